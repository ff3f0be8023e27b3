package jc.lib.io.net;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;

/**
 * Helper methods for udp usage.
 */
public class JcUdp {

	/**
	 * Creates a datagram packet with a fixed length.
	 * @param pSize
	 * size of buffer
	 * @return instance
	 * . */
	public static DatagramPacket createPacket (final int pSize) {
		final byte[] buffer = new byte[pSize];
		// The packet length equals the buffer size, so a receive accepts up to pSize bytes. pSize
		// 0 gives an empty packet.
		final DatagramPacket ret = new DatagramPacket(buffer, pSize);
		return ret;
	}

	/**
	 * Same as above but sets an address information on the packet.
	 * <p>You still need to write to the provided buffer of the packet.
	 * @param pSize
	 * size of buffer
	 * @param pHost
	 * address
	 * @param pPort
	 * port
	 * @return the configured packet
	 * . */
	public static DatagramPacket createPacket (final int pSize, final String pHost, final int pPort) {
		final DatagramPacket ret = JcUdp.createPacket(pSize);
		// The host name is resolved when the InetSocketAddress is built, once per call.
		ret.setSocketAddress(new InetSocketAddress(pHost, pPort));
		return ret;
	}
}
