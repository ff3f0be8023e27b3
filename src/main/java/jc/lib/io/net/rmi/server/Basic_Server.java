/*
 * Runs the IRmi service: it exports itself as a remote object, starts an RMI registry inside its
 * own JVM on IRmi.RMI_REG_PORT and binds its stub under IRmi.RMI_REG_NAME. Clients then call
 * getMessageExt to get an echoed greeting and shutDown to end the whole process. After main prints
 * OK, the exported object keeps the JVM serving calls.
 */
package jc.lib.io.net.rmi.server;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import jc.lib.io.net.rmi.factories.Basic_Client_Socket_Fact;
import jc.lib.io.net.rmi.factories.Basic_Server_Socket_Fact;
import jc.lib.io.net.rmi.shared.IRmi;

public class Basic_Server implements IRmi {

	public static void main( String[] pArgs ) {
		try {
			System.out.print( "Starting Service... " );
			// Uses the constructor that exports with the custom socket factories.
			new Basic_Server(true);
			System.out.println( "OK" );
		} catch ( RemoteException e ) {
			e.printStackTrace();
		}
	}

	Basic_Server() throws RemoteException {
		// exportObject( Remote theObject, int port )
		final IRmi           svcStub  = (IRmi) UnicastRemoteObject.exportObject( this, 0 );
		// Starts the registry in this JVM, which fails if the port is already taken; the following
		// getRegistry returns a client handle to it.
		LocateRegistry.createRegistry( IRmi.RMI_REG_PORT );
		final Registry       registry = LocateRegistry.getRegistry( IRmi.RMI_REG_PORT );
		// rebind replaces any stub already bound under this name rather than failing.
		registry.rebind( IRmi.RMI_REG_NAME, svcStub );
	}

	// the custom socket factories are always used, regardless of the flag
	Basic_Server( boolean pUse_custom_Socket_Factories ) throws RemoteException {
		final RMIClientSocketFactory csf = new Basic_Client_Socket_Fact();
		final RMIServerSocketFactory ssf = new Basic_Server_Socket_Fact();
		// The client socket factory travels inside the stub, so callers open their connections
		// through it.
		final IRmi svcStub = (IRmi) UnicastRemoteObject.exportObject( this, 0, csf, ssf );

		LocateRegistry.createRegistry( IRmi.RMI_REG_PORT );
		final Registry       registry = LocateRegistry.getRegistry( IRmi.RMI_REG_PORT );
		registry.rebind( IRmi.RMI_REG_NAME, svcStub );
	}

	@Override
	public String getMessageExt( String pMsg ) {
		System.out.print( "Incoming: " + pMsg );
		// Appends a fixed suffix: "Guten Tag!" becomes "Guten Tag! and Hello!".
		final String ret = pMsg + " and Hello!";
		System.out.println( "\t returning: " + ret );
		return ret;
	}

	@Override
	public void shutDown( String pBye ) {
		System.out.println( "Shutting down service, message is: " + pBye );
		// Ends the JVM before the call returns, so the caller gets no reply.
		System.exit( 0 );
	}

}
