/*
 * RMI remote interface of the update server: clients can ask for an application's data and for a
 * port to download it from. Every call can fail with RemoteException.
 */
package jc.lib.io.net.autoupdater.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

import jc.lib.io.net.autoupdater.server.Application;

/**
 * What the "Auto Update Server" offers over RMI.
 */
public interface IAutoUpdaterFullProtocol extends Remote {
	public Application getApplication(String pAppName) throws RemoteException;
	public Integer getPortForDownload(String pAppName) throws RemoteException;
	public void cleanHashes() throws RemoteException;
}
