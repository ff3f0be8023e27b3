/*
 * Remote contract shared by client and server, including the registry port and name both sides
 * use.
 */
package jc.lib.io.net.rmi.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRmi extends Remote {
	final int		RMI_REG_PORT = 8005;
	final String	RMI_REG_NAME = "Basic RMI Service";

	String getMessageExt( String pMsg ) throws RemoteException;
	void   shutDown( String pBye )      throws RemoteException;
}
