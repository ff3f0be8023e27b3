/*
 * Gives RMI client sockets a connect timeout of AutoUpdater.MAX_CONN_TO_MS, two seconds. It
 * returns null instead of throwing when the connect fails or times out.
 */
package jc.lib.io.net.autoupdater.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.rmi.server.RMIClientSocketFactory;

class SockFact implements RMIClientSocketFactory {
	@Override
	public Socket createSocket(final String pHost, final int pPort) throws IOException {
		final Socket ret = new Socket();
		final SocketAddress endpoint = new InetSocketAddress(pHost, pPort);
		try {
			ret.connect(endpoint, AutoUpdater.MAX_CONN_TO_MS);
			return ret;
		} catch (final IOException e) {
			return null;
		}
	}
}
