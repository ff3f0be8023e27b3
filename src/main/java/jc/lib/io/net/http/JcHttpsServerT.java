/*
 * Runs an HTTPS server. The constructor configures SSL through JcSsl, opens the server socket on
 * the given port and starts a listener thread. That thread accepts connections in a loop and hands
 * each socket to a new JcHttpsHandlerT together with the shared listener. stop clears mMayRun and
 * closes the server socket, which ends a blocked accept with an exception.
 */
package jc.lib.io.net.http;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import jc.lib.io.net.ssl.JcSsl;

public class JcHttpsServerT {

    public static final String EOL = "\r\n";
    
	private final SSLServerSocket mSSocket;
	
	private final IHttpsServerListener mListener;
	
	private boolean mMayRun;

	public JcHttpsServerT( IHttpsServerListener pListener, int pPort ) throws IOException {
		mListener = pListener;
		
		System.out.println( "Configuring use of SSL... " );
		JcSsl.setUp();
        System.out.println( "\tSSL configured." );

        System.out.println( "Registering Socket on port " + pPort + "... " );
        mSSocket = JcSsl.createServerSocket( pPort );
        System.out.println( "\tSocket registered." );
        
    	final Thread listenerThread = new Thread( new Runnable( ) { @Override public void run( ) { run_listener( ); } } );
    	listenerThread.setName( "Listener Thread" );
    	listenerThread.start( );
	}
	//--o--
	public void stop( ) {
		mMayRun = false;
		try {
			mSSocket.close( );
		} catch( final IOException e ) {
			// ignored
		}
	}
	//--o--
	protected void run_listener() {
		System.out.println( "HTTPS Server running" );

		try {
			mMayRun = true;
			while (mMayRun) {
				final SSLSocket sock = (SSLSocket) mSSocket.accept();
				new JcHttpsHandlerT( mListener, sock );
			}
		} catch (final SocketException e) {
			// A SocketException with message exactly "socket closed" is treated as a normal
			// shutdown. Other exceptions are printed and also end the loop.
			if(!"socket closed".equals( e.getMessage() )) e.printStackTrace();
		} catch( final IOException ioe ) { ioe.printStackTrace( ); } 

		System.out.println( "HTTPS Server terminated!" );
	}
	//--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--|--	
	public interface IHttpsServerListener {
		/** is called if a https-request was received.
		 * 
		 * @param pRequest the receivec request
		 * @return the http-response as String. If null a "Bad Request" will be send.
		 */
		String HttpsServer_newRequestReceived(JcHttpRequest pRequest);		
	}
}
