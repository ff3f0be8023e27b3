package jc.lib.io.net;

import java.io.Serializable;

/**
 * Holds a host and port and extracts them from the text of an HTTP request header. resolve looks
 * at the Host: lines first, then falls back to the target in the request line. It returns null
 * when neither source yields a host.
 */
public class JcAddress implements Serializable {
	private static final long	serialVersionUID		= -7979463838570967917L;

	static final String			HOST_ID					= "Host: ";
	/**
	 * 80 serves both as the default port and as the marker that no port was found, so an explicit
	 * port 80 still triggers the request-line fallback.
	 */
	static final int			PORT_ESCAPE				= 80;
	static final String			PROTOCOL_SEPARATOR		= "://";
	static final String			HTTP_PREFIX				= "http://";

	public final String			mHost;
	public final int			mPort;

	public JcAddress(final String pHost, final int pPort) {
		super();
		this.mHost = pHost;
		this.mPort = pPort;
	}

	public String getHost() {
		return this.mHost;
	}
	public int getPort() {
		return this.mPort;
	}

	@Override
	public String toString() {
		return this.mHost + ":" + this.mPort;
	}

	public static JcAddress resolve(final String pHeader) {
		String host = null;
		int port = PORT_ESCAPE;

		final String[] lines = pHeader.replace("\r\n", "\n").split("\n");
		String hostLine = null;
		// Every matching line is parsed, so the last Host line with a non-empty host wins; a
		// non-numeric port throws NumberFormatException.
		for (final String s : lines)
			if (s.startsWith(HOST_ID)) {
				hostLine = s.substring(HOST_ID.length());
				final String[] info = hostLine.split(":");
				if (info.length > 0 && info[0].length() > 0) {
					host = info[0];
					if (info.length > 1)
						port = Integer.parseInt(info[1]);
				}
			}
		if (host == null || port == PORT_ESCAPE) {
			final String[] word = lines[0].split(" ");
			String possibleHost = null;
			final String w = word[0];
			// For these methods the target is the second word; otherwise the first word is tried
			// as an address.
			if (w.equals("GET") || w.equals("CONNECT") || w.equals("POST"))
				possibleHost = word[1];
			else
				possibleHost = word[0];
			final String[] wordSplit = possibleHost.split(PROTOCOL_SEPARATOR);
			// A target beginning with "/" is a plain path and gives no host.
			if (wordSplit.length != 0 && !possibleHost.startsWith("/"))
				if (wordSplit.length == 1) {
					final String[] aSplit = wordSplit[0].split(":");
					// Without a protocol, only the host or port that is still missing is filled
					// in.
					if (host == null && aSplit.length >= 1)
						host = aSplit[0];
					if (port == PORT_ESCAPE && aSplit.length >= 2)
						port = Integer.parseInt(aSplit[1]);
				} else {
					final String protocolName = wordSplit[0];
					final String possHostAddress = wordSplit[1];

					final String[] hostPort = possHostAddress.split("/")[0].split(":");
					host = hostPort[0];
					port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : getDefaultPort(protocolName);

				}
		}

		if (host == null)
			return null;

		return new JcAddress(host, port);
	}
	public static int getDefaultPort(final String protocolName) {
		final String x = protocolName.toUpperCase();
		// Only HTTP is mapped; any other protocol is reported on standard output and also gets 80.
		if (x.equals("HTTP"))
			return 80;
		System.out.println("Protocol name " + protocolName + " could not be mapped!");

		return 80;
	}

}
