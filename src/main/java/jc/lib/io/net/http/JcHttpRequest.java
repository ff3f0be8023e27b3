package jc.lib.io.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashSet;

/** Holds values of an http-request. Can be used by an http-server listener.
 * 
 * ATTENTION: This implementation of a httpRequest is insecure! Don't use it for production software. 
 * This implementation depends on its properties on a hashset and ignores ports, passwords and anything else but keeping it quick and simple.
 * This implemenaion IS ONLY FOR SIMPLE USERS WHERE THEFT AND HIJACKING OF SESSIONS ISN'T AN ISSUE.
 * This login method relies on the remote host name only !!! 
 */
public class JcHttpRequest {
	public static final String		EOL				= "\r\n";
	public static enum 				EMode			{ GET, POST }
	/**addresses that are logged in */
	private static final HashSet<String> _Sessions = new HashSet<>( );
	private final InetSocketAddress					mRemoteSocketAddress;
	/** contains the http-header if this is a request. Otherwise is empty. */
	private final String					mHeader;
	/** the POST body of a request, if any. Otherwise null. */
	private final String					mBody;
	
	//----o----------------------		
	public JcHttpRequest( InputStream pInputStream, SocketAddress pRemoteSocketAddress ) throws IOException{
		// Throws ClassCastException if the address is not an InetSocketAddress.
		mRemoteSocketAddress= (InetSocketAddress) pRemoteSocketAddress;
		mHeader = readRequest( pInputStream );
		// An empty header means the stream ended before any byte arrived. No body is read then,
		// and isValid returns false.
		if(mHeader.length( )< 1) {
			mBody = null;
			return;
		}
		mBody = readPost( pInputStream );
	}		
	//----o----------------------		
	public InetSocketAddress getRemoteSocketAddress() {
		return mRemoteSocketAddress;
	}
	//----o----------------------		
	public boolean isValid() {
		if(mHeader == null || mHeader.length( ) <= 0)return false;
		return true;
	}
	public String getHeader() { return mHeader; }		
	// Bsp: "GET http://127.0.0.1:25101/"
	public String getRequestedAction() { 
		// Example: "GET /index HTTP/1.1" gives "/index". Returns null if there is no space.
		final String[] parts = getSimpleHeader( ).split( " " );
		if(parts.length < 2)return null;
		return parts[1];
	}
	/** pulls the basic part out of header. For example "POST data HTTP/1.1" will create "POST data" */
	public String getSimpleHeader() {
		final int pos = mHeader.indexOf( " HTTP/" );
		// Without " HTTP/" the whole header is returned, including all later header lines.
		if(pos < 1)return mHeader;
		return mHeader.substring( 0, pos );
	}
	/** returns the body of the http-request. Can be null!
	 * 
	 * @return
	 */
	public String getBody() {
		return mBody;
	}
	/**has this recavied httpRequest a not empty POST body?
	 * 
	 * @return true if this request has a non empty body.
	 */
	public boolean hasBody() {
		if(mBody == null || mBody.length( ) <= 0)return false;
		return true;
	}		
	/**
	 * returns the value or null
	 * @param pKey
	 * @return
	 */
	public String getBodyValue(String pKey) {
		if(! hasBody( )) return null;
		try {
			// The first matching key wins, and values come back still escaped. "a=" yields null
			// because split drops trailing empty strings.
			final String[] parts = mBody.split( "&" );
			for(final String part : parts) {
				// A part that is just "=" splits to an empty array, so keyVal[0] throws and the
				// catch below turns that into null.
				final String[] keyVal = part.split( "=" );
				final String key = keyVal[0];
				final String val = keyVal.length > 1 ? keyVal[1] : null;
				if(key.equals( pKey )) return val;
			}
			return null;
		} catch (final ArrayIndexOutOfBoundsException e) {
			// malformed body, treated as missing value
		}
		
		return null;
	}
	//----o----------------------		
  private String readRequest( InputStream pInputStream ) throws IOException {
  	final StringBuilder sb = new StringBuilder( );
  	while(true) {
  		// Reads one byte at a time so that no body byte past the blank line is consumed, because
  		// readPost continues on the same stream. Each byte becomes one char in 0..255.
  		final int val  = pInputStream.read( );
  		if(val == -1) return sb.toString( );
  		sb.append( (char)val );
  		final String str = sb.toString( );
  		if(str.endsWith( EOL+EOL )) return sb.toString( );
  	}
  }
	//----o----------------------		
  private String readPost( InputStream pInputStream ) throws IOException {
  	final int contLen = getContentLength( mHeader );
  	// A missing, zero, negative or non-numeric length means no body, so this returns null.
  	if(contLen < 1) return null;
  	final ByteArrayOutputStream body = new ByteArrayOutputStream( );
  	// The buffer is at most 8192 bytes, so a 20000-byte body takes at least three reads.
  	final byte[] bodyBytes = new byte[Math.min( contLen, 8192 )];
  	int bytes = 0;
  	// the body may arrive in several chunks
  	while(bytes < contLen) {
  		final int read = pInputStream.read( bodyBytes, 0, Math.min( bodyBytes.length, contLen - bytes ) );
  		// If the stream ends before contLen bytes, the shorter body read so far is returned.
  		if(read < 0) break;
  		body.write( bodyBytes, 0, read );
  		bytes += read;
  	}
  	// Decoded with the platform default charset.
  	final String res = body.toString( );
  	return res;
  }
	//----o----------------------		
  private int getContentLength( String pRequest ) {
  	// Lower-cased so the header name matches in any letter case.
  	final String req = pRequest.toLowerCase( );
  	final String contentLengthKey  = "content-length:";
  	final int start = req.indexOf( contentLengthKey );
  	if(start < 1) return -1;
  	int end = req.indexOf( EOL, start );
  	if(end < 1) end = req.length( );
  	final String code = req.substring( start + contentLengthKey.length( ), end ).trim( );
  	
	final int contLen;
  	try {
  		contLen = Integer.parseInt( code );
  	} catch (final NumberFormatException e) {
  		return -1; // not a number: treated as no content length
  	}
  	return contLen;
  }
	//----o----------------------		
  public void login() {  	  
  	// Sessions are static and keyed by host name only. They outlive the request and are shared by
  	// every connection from that host.
  	_Sessions.add( mRemoteSocketAddress.getHostName( ) );
  }
	//----o----------------------		
  public boolean isLoggedIn() {
  	return _Sessions.contains( mRemoteSocketAddress.getHostName( ) );
  }
	//----o----------------------		
  public void logout() {
  	_Sessions.remove( mRemoteSocketAddress.getHostName( ) );
  }
	 @Override
  public String toString() {
		return mRemoteSocketAddress.getHostName()+ " Header:" + getSimpleHeader() + " LoggedIn:" + isLoggedIn();
  }
}
