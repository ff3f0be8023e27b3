/*
 * Splits an update into two calls. checkForNewUpdate looks up the RMI update service and the
 * remote Application record, stores the record and returns a status. runUpdate needs that stored
 * record; it then asks the user, downloads, checks the size and the MD5, and installs. Progress
 * stages go to the listener given at construction through setStatus, while each method's return
 * value carries the final status. With pRestartAfterUpdate false, the download replaces the local
 * file in place. Otherwise a renamer jar is fetched and started, and the JVM exits.
 */
package jc.lib.io.net.autoupdater.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.JOptionPane;

import jc.lib.io.JcCloser;
import jc.lib.io.net.JcNetInfos;
import jc.lib.io.net.autoupdater.server.Application;
import jc.lib.io.net.autoupdater.shared.IAutoUpdaterFullProtocol;
import jc.lib.math.conversion.JcHasher;

public class AutoUpdater2 {


	/**
	 * Listener events and method results share this enum. For example, ILLEGAL_FILE_REQUESTED is
	 * only reported to the listener, while the caller gets NO_UPDATE_AVAILABLE.
	 */
	public enum EAutoUpdaterStatus{
		$INVALID$,
		NOT_REACHABLE,
		UP_TO_DATE,
		UPDATE_AVAILABLE,
		NO_UPDATE_AVAILABLE,
		UPDATING,
		CONTACTING_UPDATE_SERVER,
		SEARCHING_APPLICATION,
		ILLEGAL_FILE_REQUESTED,
		AWAITING_USER_DECISION,
		USER_DECLINED_UPDATE,
		RETRIEVING_DOWNLOAD_PORT,
		PROBLEM_WHILE_RETRIEVING,
		VERIFYING_DOWNLOAD,
		DOWNLOADED_FILE_VALID,
		SEARCHING_INSTALLATION_SERVICE,
		RESTARTING,
		FILE_SIZES_DO_NOT_MATCH,
		MD5_DOES_NOT_MATCH,
		ERROR,
		UPDATE_SERVICE_NOT_FOUND,
		UPDATE_DISABLED,
		UPDATE_COMPLETE,
	}

	public interface IAutoUpdaterListener{
		public void statusUpdate(EAutoUpdaterStatus pStatus);
	}

	static final int BUFFER_SIZE = 200 * 1024;
	public static final int MAX_CONN_TO_MS = 2 * 1000;

	private final String mAppName;
	private final int mCurrentVersion;
	private final File mFile;
	private final File mTmpFile;
	private final IAutoUpdaterListener mListener;
	private IAutoUpdaterFullProtocol mSvc;
	private AutoUpdaterFrame mForm;


	/**
	 * pListener must not be null, because setStatus calls it without a check at the very first
	 * step.
	 */
	public AutoUpdater2(final  String pAppName, final int pCurrentVersion, final IAutoUpdaterListener pListener) {
		this.mAppName = pAppName;
		this.mCurrentVersion = pCurrentVersion;
		this.mListener = pListener;
		this.mFile = new File(pAppName);
		this.mTmpFile = new File(pAppName + ".tmp");
	}

	/**
	 * Returns UP_TO_DATE when the server version is not newer and UPDATE_AVAILABLE when it is. It
	 * returns NO_UPDATE_AVAILABLE when the server has no record, NOT_REACHABLE on a
	 * RemoteException, and UPDATE_SERVICE_NOT_FOUND when the name is unbound or the lookup hits a
	 * NullPointerException. mRemoteApp is stored even when up to date.
	 */
	public EAutoUpdaterStatus checkForNewUpdate() {
		try {
			setStatus(EAutoUpdaterStatus.UPDATING);
			System.out.println("Updating " + this.mAppName);

			final String tmpHost = "updates.example";
			final int tmpPort = JcNetInfos.AUTO_UPDATER_PORT;
			final String tmpServiceName = JcNetInfos.AUTO_UPDATER_SERVICE_NAME;

			setStatus(EAutoUpdaterStatus.CONTACTING_UPDATE_SERVER);
			System.out.print("\tContacting update service at " + tmpHost + " on port " + tmpPort + "... ");

			final Registry registry = LocateRegistry.getRegistry(tmpHost, tmpPort, new SockFact());

			try {
				// SockFact yields null when the connect fails, and the resulting
				// NullPointerException is mapped to a missing service.
				this.mSvc = (IAutoUpdaterFullProtocol) registry.lookup(tmpServiceName);
			} catch (final NullPointerException e) {
				System.out.println("Update service not found!");
				return EAutoUpdaterStatus.UPDATE_SERVICE_NOT_FOUND;
			}

			System.out.println("OK");

			setStatus(EAutoUpdaterStatus.SEARCHING_APPLICATION);
			System.out.print("\tSearching application... ");

			this.mRemoteApp = this.mSvc.getApplication(this.mAppName);
			if (this.mRemoteApp == null) {
				setStatus(EAutoUpdaterStatus.ILLEGAL_FILE_REQUESTED);
				System.out.println("Illegal file requested.");
				return EAutoUpdaterStatus.NO_UPDATE_AVAILABLE;
			}
			// Example: current 7 and server 7 give UP_TO_DATE, while server 8 goes on to
			// UPDATE_AVAILABLE.
			if (this.mRemoteApp.mVersion.intValue() <= this.mCurrentVersion) {
				setStatus(EAutoUpdaterStatus.UP_TO_DATE);
				System.out.println("Version up to date! (current: " + this.mCurrentVersion +", on update server: " + this.mRemoteApp.mVersion.intValue() + ")");
				return EAutoUpdaterStatus.UP_TO_DATE;
			}

			System.out.println("OK");
			return EAutoUpdaterStatus.UPDATE_AVAILABLE;
		} catch (final RemoteException e) {
			return EAutoUpdaterStatus.NOT_REACHABLE;
		} catch (final NotBoundException e) {
			return EAutoUpdaterStatus.UPDATE_SERVICE_NOT_FOUND;
		}
	}
	/**
	 * Written only by checkForNewUpdate. It is null until a lookup returns a record, and runUpdate
	 * reads the version, size and MD5 from it.
	 */
	private Application mRemoteApp = null;

	/**
	 * Call checkForNewUpdate() first!
	 *
	 * @param pRestartAfterUpdate
	 */
	public EAutoUpdaterStatus runUpdate(final boolean pRestartAfterUpdate) throws UnknownHostException, IOException {
		// Enforces the call order. Without a stored record, the method throws
		// IllegalStateException before any dialog appears. It does not re-check versions, so it
		// also runs after an UP_TO_DATE result.
		if (this.mRemoteApp == null) throw new IllegalStateException("Run checkForUpdates() first!");
		setStatus(EAutoUpdaterStatus.AWAITING_USER_DECISION);
		System.out.print("\tAwaiting user decision... ");
		final String message = "Es ist eine neuere Version verf\u00fcgar.\nAlte Version: " + this.mCurrentVersion + "\nNeue Version: " + this.mRemoteApp.mVersion + "\n\nAuf neue Version aktualisieren?";
		// Only YES_OPTION continues. Any other answer, including closing the dialog, returns
		// USER_DECLINED_UPDATE.
		final int ans = JOptionPane.showConfirmDialog(null, message);
		if (ans != JOptionPane.YES_OPTION) {
			setStatus(EAutoUpdaterStatus.USER_DECLINED_UPDATE);
			System.out.println("User declined upgrade.");
			return EAutoUpdaterStatus.USER_DECLINED_UPDATE;
		}
		System.out.println("OK");
		setStatus(EAutoUpdaterStatus.RETRIEVING_DOWNLOAD_PORT);
		System.out.print("\tRetrieving download port... ");
		// A null port ends the update with PROBLEM_WHILE_RETRIEVING before any window opens.
		final Integer port = this.mSvc.getPortForDownload(this.mAppName);
		if (port == null) {
			setStatus(EAutoUpdaterStatus.PROBLEM_WHILE_RETRIEVING);
			System.out.println("Problem while retrieving remote port!");
			return EAutoUpdaterStatus.PROBLEM_WHILE_RETRIEVING;
		}
		System.out.println("OK");
		// The frame must exist before download, because download sets its title and progress text
		// on it.
		this.mForm = new AutoUpdaterFrame(); // init progress frame
		final long bytesTransferred;
		try {
			bytesTransferred = download(this.mRemoteApp, this.mTmpFile, port); // starts document transfer
		} finally {
			this.mForm.dispose();
		}
		setStatus(EAutoUpdaterStatus.VERIFYING_DOWNLOAD);
		System.out.println("\tVerifying download... ");
		System.out.print("\t\tSize check... ");
		// Catches a short transfer before hashing. For example, 500000 received against 600000
		// expected returns FILE_SIZES_DO_NOT_MATCH.
		if (bytesTransferred != this.mRemoteApp.mFileSize) {
			setStatus(EAutoUpdaterStatus.FILE_SIZES_DO_NOT_MATCH);
			System.out.println("File sizes do not match!");
			return EAutoUpdaterStatus.FILE_SIZES_DO_NOT_MATCH; // fehler beim übertragen...
		}
		System.out.println("OK");
		System.out.print("\t\tHash check... ");
		// do these checks if everything seemed to be correct
		this.mForm.setTitle("Auto Updater - Hashing file...");
		this.mForm.showProgress("Please wait...");
		// Hashes the whole temporary file. The comparison with mMd5Hash is an exact string match.
		final String hash = JcHasher.getHash(this.mTmpFile, JcHasher.EhashMode.MD5);
		if (!hash.equals(this.mRemoteApp.mMd5Hash)) {
			setStatus(EAutoUpdaterStatus.MD5_DOES_NOT_MATCH);
			System.out.println("MD5 hash values do not match!");
			return EAutoUpdaterStatus.MD5_DOES_NOT_MATCH; //hash error
		}
		System.out.println("OK");
		this.mForm.dispose();
		setStatus(EAutoUpdaterStatus.DOWNLOADED_FILE_VALID);
		System.out.println("\t\tDownloaded file is valid.");
		// Without a restart, the replacement happens in this process. The delete result is
		// ignored, so a file that could not be removed shows up as a failed rename, which returns
		// ERROR.
		if (!pRestartAfterUpdate) {
			this.mFile.delete();
			if (!this.mTmpFile.renameTo(this.mFile)) {
				setStatus(EAutoUpdaterStatus.ERROR);
				System.out.println("File " + this.mTmpFile + " could not be renamed to " + this.mFile);
				return EAutoUpdaterStatus.ERROR;
			}
			return EAutoUpdaterStatus.UPDATE_COMPLETE;
		}

		// The renamer jar is downloaded only when it is not already in the working directory, and
		// is validated the same way.
		final String renName = downloadRenamer();
		setStatus(EAutoUpdaterStatus.SEARCHING_INSTALLATION_SERVICE);
		System.out.print("\tStarting installation service... ");
		final Runtime f = Runtime.getRuntime();
		// The renamer gets the target path and then the temporary path. As a separate process, it
		// outlives the System.exit that follows.
		f.exec(new String[] { "java", "-jar", renName, this.mFile.toString(), this.mTmpFile.toString() });
		System.out.println("OK");
		setStatus(EAutoUpdaterStatus.RESTARTING);
		System.out.println("\tRestarting now.");
		if (true) System.exit(0);
		// hier solle normal eigentlich renamer das file übernommen haben...
		System.out.print("Deleting old file... ");
		final boolean succDel = this.mFile.delete();
		if (!succDel) {
			System.out.println("File " + this.mFile + " could not be deleted!");
			return EAutoUpdaterStatus.ERROR;
		}
		System.out.println("OK");
		System.out.println("Renaming file:\n\tFrom: " + this.mTmpFile.getAbsolutePath() + "\n\tTo: " + this.mFile.getAbsolutePath() + "... " );
		// rename file
		final boolean success = this.mTmpFile.renameTo(this.mFile);
		if (!success) {
			System.out.println("File " + this.mTmpFile + " could not be renamed to " + this.mFile);
			return EAutoUpdaterStatus.ERROR;
		}
		System.out.println("OK");
		JOptionPane.showMessageDialog(null, "Update beendet!\nDas Programm startet jetzt neu!");
		// TODO find a way to wait for renamer to finish process
		// TODO replace current java process with new java process
		System.out.println("Update complete!");
		final Runtime rt = Runtime.getRuntime();
		rt.exec("java -jar " + this.mFile);
		System.exit(0);
		return EAutoUpdaterStatus.ERROR;
	}

	/**
	 * Reads the stream on pUpdatePort until end of stream into pToFile, overwriting it, and
	 * returns the byte count for the caller to compare with mFileSize. The socket connects without
	 * a timeout.
	 */
	long download(final Application app, final File pToFile, final int pUpdatePort) throws IOException {
		System.out.println("\tDownloading file " + app.mName + "... ");
		this.mForm.setTitle("Auto Updater - Downloading...");
		final Socket sock = new Socket();
		InputStream sis = null;
		FileOutputStream fos = null;
		long bytesTransferred = 0;
		final long bytesTotal = app.mFileSize;
		try {
			final InetSocketAddress adr = new InetSocketAddress("updates.example", pUpdatePort);
			sock.setSoLinger(true, 6000);
			sock.connect(adr);
			sis = sock.getInputStream();
			fos = new FileOutputStream(pToFile);
			final byte[] buffer = new byte[AutoUpdater2.BUFFER_SIZE]; // 200kb
			while (true) {
				final int bytesRead = sis.read(buffer);
				if (bytesRead == -1) break; // -1 if input stream is at eof
				fos.write(buffer, 0, bytesRead);
				bytesTransferred += bytesRead;
				// Example: 204800 of 819200 bytes gives 100 * 204800 / 819200 = 25, shown as "200
				// of 800 KB (25%)". showProgress drops calls closer than 200 ms together.
				final int perc = (int) (100 * bytesTransferred / bytesTotal);
				this.mForm.showProgress(bytesTransferred / 1024 + " of " + (bytesTotal / 1024) + " KB (" + perc + "%)");
			}
			System.out.println("\t\tTransferred " + bytesTransferred + " bytes");
		} finally {
			// Runs whether the copy finished or threw. A partly written file is left on disk.
			JcCloser.closeAll(sis, fos, sock);
		}
		System.out.println("\t\tDownload complete.");
		return bytesTransferred;
	}

	private String downloadRenamer() throws IOException {
		final String		renamerName	= "AutoUpdater_Renamer.jar";
		final File			renamer		= new File(renamerName);
		final Application	renApp		= this.mSvc.getApplication(renamerName);
		final File			file		= new File(renApp.mName);

		// The check uses the fixed name, while the download goes to renApp.mName, the name the
		// server reports. On a size or MD5 mismatch, that file is deleted and an IOException is
		// thrown to runUpdate's caller.
		if (!renamer.exists()) {
			final int renPort = this.mSvc.getPortForDownload(renamerName);
			if (download(renApp, file, renPort) != renApp.mFileSize || !JcHasher.getHash(file, JcHasher.EhashMode.MD5).equals(renApp.mMd5Hash)) {
				file.delete();
				throw new IOException("Downloaded file " + file + " is not valid!");
			}
		}

		if (!renamer.exists()) System.err.println("Hm!?");

		return renamerName;
	}

	/**
	 * Calls the listener synchronously on the updating thread, so a slow listener delays each
	 * step.
	 */
	private void setStatus(final EAutoUpdaterStatus pStatus) {
		this.mListener.statusUpdate(pStatus);
	}
}
