package jc.lib.io.net.autoupdater.restart;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import jc.lib.io.net.JcNetInfos;
import jc.lib.io.net.autoupdater.shared.IAutoUpdaterFullProtocol;

/**
 * Small jar file to remote clean the hashes from the server.
 */
public class AutoUpdaterRestarter {

	/**
	 * @param args
	 *            not needed
	 * @throws NotBoundException
	 * @throws RemoteException
	 */
	public static void main(String[] args) throws RemoteException, NotBoundException {
		System.out.print("Trying to connect... ");
		// The port and service name come from JcNetInfos and must match what the server binds, or
		// lookup throws NotBoundException.
		final Registry registry = LocateRegistry.getRegistry("updates.example", JcNetInfos.AUTO_UPDATER_PORT);
		final IAutoUpdaterFullProtocol service = (IAutoUpdaterFullProtocol) registry.lookup(JcNetInfos.AUTO_UPDATER_SERVICE_NAME);
		System.out.println("OK");
		System.out.print("Cleaning... ");
		// Runs on the server over RMI; a RemoteException ends the program before "OK" is printed.
		service.cleanHashes();
		System.out.println("OK");
		System.out.println("All done!");
	}
}
