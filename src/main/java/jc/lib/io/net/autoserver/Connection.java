/*
 * Runs the receiver callback for one accepted socket on a fresh thread named
 * AutoServer-Connection. The constructor starts that thread, so a slow handler does not hold up
 * the accept loop.
 */
package jc.lib.io.net.autoserver;

import jc.lib.io.net.JcSocket;

public class Connection implements Runnable {
	final JcSocket mSock;
	final AutoServer.IConnectionReceiver mConnRec;

	Connection(final JcSocket pSock, final AutoServer.IConnectionReceiver pConnRec) {
		this.mSock = pSock;
		this.mConnRec = pConnRec;
		final Thread t = new Thread(this);
		t.setName("AutoServer-Connection");
		t.start();
	}

	@Override
	public void run() {
		this.mConnRec.iConnectionReceiver_newConnection(this.mSock);
	}
}
