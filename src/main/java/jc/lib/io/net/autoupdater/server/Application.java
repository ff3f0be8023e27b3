package jc.lib.io.net.autoupdater.server;

import java.io.Serializable;

/**
 * What the update server knows of an application it offers.
 */
public class Application implements Serializable {
	/**
	 * Instances travel serialized to RMI clients, so both ends need matching field sets.
	 */
	private static final long serialVersionUID = -3547851626316813367L;

	public String	mName;
	public Integer	mVersion;
	public long		mFileSize;
	public String	mMd5Hash;
}
