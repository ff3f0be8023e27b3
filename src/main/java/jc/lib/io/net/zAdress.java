/*
 * Holds an address string and a port as public final fields; the fixed serialVersionUID keeps
 * serialized forms compatible.
 */
package jc.lib.io.net;

import java.io.Serializable;

public class zAdress implements Serializable {
	private static final long	serialVersionUID	= 5143252892458139772L;
	public final String			Adress;
	public final int			Port;

	public zAdress(final String pAdress, final int pPort) {
		super();
		this.Adress = pAdress;
		this.Port = pPort;
	}
}
