/*
 * RMI client socket factory that opens plain sockets from the default SocketFactory; it is
 * Serializable so it can travel to the client with the stub.
 */
package jc.lib.io.net.rmi.factories;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.SocketFactory;

public class Basic_Client_Socket_Fact implements RMIClientSocketFactory, Serializable {
	private static final long serialVersionUID = 2546915325069215845L;

	@Override
	public Socket createSocket( final String pHost, final int pPort ) throws IOException {
		return SocketFactory.getDefault().createSocket( pHost, pPort );
	}

	// stubs compare their factories, so all instances are the same
	@Override
	public boolean equals( final Object pObj ) {
		// Any two instances are equal, so hashCode must depend only on the class, as it does
		// below.
		return pObj != null && pObj.getClass() == getClass();
	}
	@Override
	public int hashCode() {
		return getClass().hashCode();
	}
}
