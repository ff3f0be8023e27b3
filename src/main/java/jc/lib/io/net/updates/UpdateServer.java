/*
 * Serves version numbers and jar files out of a repository directory to UpdateClient over port
 * 4008. Each connection loops reading int request codes: VERSION returns the int stored in
 * "<name>.jar.version", DOWNLOAD sends a length followed by the bytes of "<name>.jar", and
 * anything else closes the socket. Names are checked by isIllegalFileName before any path is
 * built.
 */
package jc.lib.io.net.updates;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jc.lib.io.files.JcFile;
import jc.lib.io.net.JcSocket;
import jc.lib.io.net.autoserver.AutoServer;

public class UpdateServer implements AutoServer.IConnectionReceiver {

	/**
	 * Repository directory prefixed to every requested name.
	 */
	final String		mRepo;
	final AutoServer	mAutoServer;

	public static void main( String[] pArgs ) throws IOException {
		new UpdateServer( pArgs[0] );
	}

	public UpdateServer( String pRepository ) throws IOException {
		mRepo = pRepository;
		// Listens on the same port the client connects to and passes this object as the connection
		// receiver.
		mAutoServer = new AutoServer( 4008, this );
	}

	@Override
	public void iConnectionReceiver_newConnection( final JcSocket pSock ) {
		try{
			// 10 * 60 * 1000 = 600000, ten minutes.
			pSock.setTimeOut( 10 * 60 * 1000 ); // outlasts the client's confirm dialog
			for( ;; ){
				final int req = pSock.readInt();
				// Request handlers leave the socket open, so one connection can carry VERSION and
				// then DOWNLOAD.
				if ( req == UpdateProtocol.ERequests.DOWNLOAD	.ordinal() ){	handle_download	( pSock );	continue;	}
				if ( req == UpdateProtocol.ERequests.VERSION	.ordinal() ){	handle_version	( pSock );	continue;	}
				pSock.close();	return; // CLOSE, end of stream or any other value
			}
		} catch ( final IOException e ){	pSock.close();	}
	}

	private void handle_version ( JcSocket pSock ) throws IOException {
		String fileName = pSock.readString();
		if (isIllegalFileName(fileName)) return;

		// E.g. repository "/srv" and name "app" give "/srv/app.jar.version".
		fileName = mRepo + "/" + fileName + ".jar.version";
		final JcFile file = new JcFile(fileName);
		try {
			// parseInt accepts only an optional sign and digits, so any other content gives -1.
			final int version = Integer.parseInt(file.loadToString());
			pSock.writeInt(version);
		} catch (NumberFormatException e) {
			pSock.writeInt(-1);
		}
	}

	private void handle_download ( JcSocket pSock ) throws IOException {
		String fileName = pSock.readString();
		if (isIllegalFileName(fileName)) return;

		fileName = mRepo + "/" + fileName + ".jar";
		final File file = new File(fileName);
		if (!file.exists()) {
			// Length 0 tells the client there is nothing to install.
			pSock.writeLong(0);
			return;
		}

		final long total = file.length();
		long done = 0;
		// The length goes first, and the client reads until it has received exactly this many
		// bytes.
		pSock.writeLong(total);

		final int bufSize = 2000;
		final byte[] buf = new byte[bufSize];

		final FileInputStream fis = new FileInputStream(file);
		try {
			while (done < total){
				final int read = fis.read(buf);
				// Stops early if the file is shorter than the length already sent.
				if (read == -1) break;
				pSock.write(buf, 0, read);
				done += read;
			}
		} finally {
			fis.close();
		}
	}

	private boolean isIllegalFileName( final String pFileName ) {
		// Rejects null, any "..", any ":" and a leading "/"; e.g. "../x" is refused and "app"
		// passes.
		if ( pFileName == null || pFileName.contains( ".." ) || pFileName.contains( ":" ) || pFileName.startsWith( "/" ) ) {
			System.out.println( "Illegal acces tried: " + pFileName );
			return true;
		}
		return false;
	}



}
