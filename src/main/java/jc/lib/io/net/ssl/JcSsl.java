/*
 * Points the JSSE keystore system properties at a server keystore file found by searching a fixed
 * list of relative paths. Then createServerSocket hands out SSL server sockets from the default
 * factory. setUp has to run before the first SSL use, because the default SSL context is built
 * from these properties.
 */
package jc.lib.io.net.ssl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class JcSsl {
	/**
	 * Base file name, appended to each search location.
	 */
	static final String FILENAME = "jcSrvKeyStore";

	public static void main( String[] pArgs ) throws IOException {
		setUp();
	}

	public static void setUp () throws IOException {
		final File file = findKeyStore();
		// No listed location had the file, so the properties are left unset.
		if ( file == null )
			throw new FileNotFoundException( "jcSrvKeyStore could not be found!");
		System.out.println( "\t=>Key found: " +file );
		System.setProperty( "javax.net.ssl.keyStore",         file.getCanonicalPath() );
		System.setProperty( "javax.net.ssl.keyStorePassword", "KEYSTORE_PASSWORD"     );
	}

	public static SSLServerSocket createServerSocket(int pPort)
	throws IOException{
		final SSLServerSocketFactory sslserversocketfactory = (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
	   	return (SSLServerSocket) sslserversocketfactory.createServerSocket( pPort );
	 }

	/**
	 * Paths resolve against the working directory and are tried in order, the first existing one
	 * winning; e.g. the empty prefix checks "jcSrvKeyStore" in the working directory itself.
	 * Returns null when none exists.
	 */
	private static File findKeyStore() {
		final String[] locations = { "", "key/", "../key/", "../JcLib_Info/key/", "../../JcLib_Info/key/", "lololol/rofl" };

		for ( String loc : locations ) {
			final String filename = loc + FILENAME;
			final File file = new File(filename);
			// Logs each absolute path tried together with true or false.
			System.out.print( "\tLooking for "+file.getAbsolutePath() + "... " );
			System.out.println( file.exists() );
			if ( file.exists() ) return file;

		}
		return null;
	}
}
