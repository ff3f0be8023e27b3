/*
 * Accepts TCP connections on a port in a background loop and passes each accepted socket, wrapped
 * as a JcSocket, to the receiver through a new Connection. Each Connection runs the callback on
 * its own thread. The constructor opens the port and starts the loop at once.
 */
package jc.lib.io.net.autoserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import jc.lib.io.net.JcSocket;
import jc.lib.thread.RunnerST;

public class AutoServer extends RunnerST {
	final ServerSocket mSock;
	final IConnectionReceiver mConnRec;

	/**
	 * Opens the server socket and starts accepting connections right away.
	 *
	 * @param pPort
	 * @param pConnRec
	 */
	public AutoServer(final int pPort, final IConnectionReceiver pConnRec) throws IOException {
		this.mSock = new ServerSocket(pPort);
		this.mConnRec = pConnRec;
		start("AutoServer");
	}

	@Override
	protected void running() {
		while (this.mMayRun) {
			try {
				final Socket s = this.mSock.accept();
				final JcSocket js = new JcSocket(s);
				new Connection(js, this.mConnRec);
			} catch (final IOException e) {}
		}
	}

	@Override
	public void stop() {
		super.stop();
		try {
			// Closing the socket makes a blocked accept throw. The loop swallows that exception
			// and then rechecks mMayRun.
			this.mSock.close();
		} catch (final IOException e) {}
	}

	public interface IConnectionReceiver {
		void iConnectionReceiver_newConnection(JcSocket pSock);
	}

}
