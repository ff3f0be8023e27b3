/*
 * Supplies RMI with plain server sockets from the platform default ServerSocketFactory, bound to
 * the port RMI asks for.
 */
package jc.lib.io.net.rmi.factories;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ServerSocketFactory;

public class Basic_Server_Socket_Fact implements RMIServerSocketFactory {
	@Override
	public ServerSocket createServerSocket( final int pPort ) throws IOException {
		return ServerSocketFactory.getDefault().createServerSocket(pPort);
	}
}
