/*
 * Checks an update server for a newer version of an application and, once the user confirms,
 * downloads its jar and replaces the local copy. The whole exchange runs inside the constructor
 * over one JcSocket on port 4008, using the UpdateProtocol codes as ints. Failures are printed and
 * never thrown.
 */
package jc.lib.io.net.updates;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import jc.lib.io.net.JcSocket;

public class UpdateClient {

	public UpdateClient (String pAppName, int pVersion) {
		this(pAppName, pVersion, "updates.example");
	}
	public UpdateClient( String pAppName, int pVersion, String pHost ) {
		System.out.println("Searching for updates...");
		// try-with-resources closes the socket on every normal or exceptional exit from the block.
		try (final JcSocket s = new JcSocket(pHost, 4008, 6000, 6000)) {
			// Sends VERSION (ordinal 1) and the app name, then reads the server's version.
			s.writeInt(UpdateProtocol.ERequests.VERSION.ordinal());
			s.writeString(pAppName);
			final int remoteVersion = s.readInt();
			// Equal or older means no update. The server's -1 for an unreadable version file also
			// lands here for any local version of -1 or more.
			if (remoteVersion <= pVersion){
				s.writeInt(UpdateProtocol.ERequests.CLOSE.ordinal());
				return;
			}
			download(pAppName, s, pVersion, remoteVersion);
		} catch (Exception e) {
			System.out.println("Warning while searching for updates:");
			e.printStackTrace();
		}
		System.out.println("Updates checked!");
	}

	private void download(String pAppName, JcSocket pSock, int pLocalVersion, int pRemoteVersion) {

		// Any answer other than Yes returns without sending CLOSE, and the caller then closes the
		// socket.
		if ( JOptionPane.showConfirmDialog(null, "New version available!\n\nCurrent version: " +pLocalVersion+ "\nNew version: " + pRemoteVersion + "\n\nDownload and install new version?") != JOptionPane.YES_OPTION )
			return;

		FileOutputStream fos = null;
		try{
			pSock.writeInt(UpdateProtocol.ERequests.DOWNLOAD.ordinal());
			pSock.writeString(pAppName);
			// A total of 0 is the server's reply for a missing jar.
			final long total = pSock.readLong();
			long done = 0;

			// Writing to a temporary file keeps an interrupted download from replacing the
			// existing jar.
			final File tmpFile = new File(pAppName + ".jar.tmp");
			fos = new FileOutputStream(tmpFile);


			final int bufSize = 2000;
			final byte[] buf = new byte[bufSize];
			// E.g. a total of 4500 with full reads arrives as 2000, 2000 and 500 bytes, ending
			// with done == 4500.
			while (done < total){
				final int read = pSock.read(buf);
				if (read == -1){
					// Early end of stream leaves the partial .tmp file and installs nothing.
					return;
				}
				fos.write(buf, 0, read);
				done += read;
			}
			if (total > 0 && done == total){
				final File trg = new File(pAppName + ".jar");
				// The old jar is removed first, since renameTo onto an existing file can fail on
				// some platforms.
				trg.delete();
				if (!tmpFile.renameTo(trg)) throw new IOException("Could not rename " + tmpFile + " to " + trg);
				pSock.writeInt(UpdateProtocol.ERequests.CLOSE.ordinal());
				JOptionPane.showMessageDialog(null, "Update to version" + pRemoteVersion + " complete. Please restart the application.");
				// The application exits right after the user dismisses the message.
				System.exit(0);
			}
		} catch (IOException e){
			System.out.println("Warning while downloading update:");
			e.printStackTrace();
		}finally {
			try {
				if (fos != null)
					fos.close();
			} catch ( IOException e ) {}
		}
	}
}
