/*
 * Serves one accepted socket with two threads that share a pipe and the mMayRun flag. The transfer
 * thread copies raw socket input into the pipe, while the handler thread parses a JcHttpRequest
 * from the other end, asks the listener for a response and writes it back. Both threads call stop
 * when they finish. stop closes the socket, both socket streams and both pipe ends, so each
 * connection carries one request and one reply.
 */
package jc.lib.io.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import jc.lib.io.JcCloser;

class JcHttpsHandlerT {
	private final JcHttpsServerT.IHttpsServerListener	mListener;	
	private final Socket		mSocket;
	private final InputStream			mSIS;
	private final OutputStream			mSos;
	private final PipedInputStream		mPis;
	private final PipedOutputStream		mPos;
	
	protected boolean mMayRun = true;
  
  
  //--o--
	public JcHttpsHandlerT( JcHttpsServerT.IHttpsServerListener pListener, Socket pSocket ) throws IOException {		  	
  	this.mListener = pListener;
  	this.mSocket = pSocket;
	  
  	mSIS = mSocket.getInputStream( );
  	mSos = mSocket.getOutputStream( );
  	mPis = new PipedInputStream( );
  	// The pipe is connected before either thread starts, since the transfer thread writes to mPos
  	// while the handler reads from mPis.
  	mPos = new PipedOutputStream( mPis );
  	
  	final Thread transferThread = new Thread( new Runnable( ) { @Override public void run( ) { run_transfer( ); } } );
  	transferThread.setName( "Auto Transfer Thread" );
  	transferThread.start( );
  	
  	final Thread handlerThread = new Thread( new Runnable( ) { @Override public void run( ) { run_handler( ); } } );
  	handlerThread.setName( "Handler Thread" );
  	handlerThread.start( );
	}
  //--o--
	public void stop( ) {
		mMayRun = false;
		JcCloser.closeAll( this.mSocket, this.mSIS, this.mPis, this.mSos, this.mPos );
	}
  protected void run_handler() {
  	try {
  		System.out.println( "---> Handler Started" );
  		final JcHttpRequest req = new JcHttpRequest( mPis, mSocket.getRemoteSocketAddress( ) );
  		if( ! req.isValid( ) ) return;
  		
  		final String ans = mListener.HttpsServer_newRequestReceived( req );
  		final String reply;
  		// A null answer from the listener yields a 404 reply with a short body. Any other string
  		// is sent after a 200 OK status line and a blank line.
  		if( ans == null ) {
  			System.out.println( "-> Bad request" );
  			final String header = "HTTP/1.0 404" + JcHttpsServerT.EOL + JcHttpsServerT.EOL;
  			final String text = "<body>Bad request</body>";
  			reply = header + text;
  		} else {
  			final String header = "HTTP/1.0 200 OK" + JcHttpsServerT.EOL + JcHttpsServerT.EOL;
  			final String text= ans;
  			reply = header + text;
  		}
  		// getBytes uses the platform default charset.
  		this.mSos.write( reply.getBytes( ) );
  		this.mSos.flush(); 			
  	} catch (final SSLHandshakeException e) {
  		System.err.println( "SSL Handshake failed." );
  		e.printStackTrace();
  	} catch (final SSLException e) {
  		if("Unrecognized SSL message, plaintext connection?".equals( e.getMessage() )) {
  			System.err.println( "No SSL connection, abort." );
  		} else e.printStackTrace( );
  	} catch (final SocketException e) {
  		System.err.println( "Socket closed prematurely!" );
  		e.printStackTrace( );
  	} catch (final IOException e) { e.printStackTrace( ); } 
  	finally { 
  		// Runs also when the request was invalid or a write failed, so the connection is closed on
  		// every path.
  		stop( );
  		System.out.println( "---> Handler Ended" );
  	}
  }
	protected void run_transfer() {
  	System.out.println( "---> Transfer Started" );		
  	final byte[] buf = new byte[20*1024];
  	try {
  		while(mMayRun) {
  			System.out.println( "***" );
  			// Blocks until socket data arrives; a negative count means end of stream, which ends
  			// the transfer.
  			final int bytes = mSIS.read( buf );
  			if(bytes < 0) {
  				stop( );
  				return;
  			}
  			this.mPos.write( buf, 0, bytes );
  			System.out.println( "Transferred " + bytes + " bytes" );
  		}		
  	} catch (final SSLHandshakeException e) {
  		// ignored
  	} catch (final Exception e) {
  		// An exception whose message is exactly "socket closed" is taken as a normal end and not
  		// printed.
  		if(!"socket closed".equals( e.getMessage() ))
  		e.printStackTrace();
  	} finally {
  		stop( );
  	}
  	System.out.println( "---> Transfer Ended" );
  }
}
