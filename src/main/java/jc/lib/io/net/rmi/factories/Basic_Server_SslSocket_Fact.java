/*
 * Supplies RMI with SSL server sockets from the default SSLServerSocketFactory, which takes its
 * keystore from the javax.net.ssl system properties.
 */
package jc.lib.io.net.rmi.factories;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ssl.SSLServerSocketFactory;

public class Basic_Server_SslSocket_Fact implements RMIServerSocketFactory {
	@Override
	public ServerSocket createServerSocket( final int pPort ) throws IOException {
		return SSLServerSocketFactory.getDefault().createServerSocket( pPort );
	}
}
