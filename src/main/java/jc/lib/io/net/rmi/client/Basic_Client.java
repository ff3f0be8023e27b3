/*
 * Command-line RMI client that looks up the IRmi service in the registry at a given host, prints
 * one getMessageExt reply and then tells the server to shut down. The constructor does the
 * registry lookup, and main runs work and then shutDown on the stub it obtained.
 */
package jc.lib.io.net.rmi.client;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import jc.lib.io.net.rmi.shared.IRmi;

public class Basic_Client {
	/**
	 * Remote stub taken from the registry; every call on it is a network round trip.
	 */
	private final IRmi	mSvc;

	public static void main( String[] pArgs ) {
		// Only the registry host is passed; port and service name come from IRmi.
		if (pArgs.length != 1)
			throw new IllegalArgumentException( "Parameters: (remote adress)" );

		try {
			System.out.print( "Starting Client... " );
			final Basic_Client client = new Basic_Client( pArgs[0] );
			System.out.println( "OK" );

			final String msg = "Guten Tag!";
			/* callMessageParam */ {
				System.out.println( "\nLet Server work --------" );
				client.work( msg );
				System.out.println( "All OK ----------" );
			}

			try {
				// The server calls System.exit inside shutDown, so no reply comes back, and the
				// resulting UnmarshalException is taken to mean the server stopped.
				client.mSvc.shutDown("Babu");
			} catch ( UnmarshalException e ) {
				System.out.println("Server down.");
			}

		} catch ( RemoteException e ) {
			e.printStackTrace();
		} catch ( NotBoundException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a registry already running at pAdr on IRmi.RMI_REG_PORT, or NotBoundException if
	 * nothing is bound under RMI_REG_NAME.
	 */
	Basic_Client( String pAdr ) throws RemoteException, NotBoundException {
		final Registry registry = LocateRegistry.getRegistry( pAdr, IRmi.RMI_REG_PORT );
		mSvc = (IRmi) registry.lookup( IRmi.RMI_REG_NAME );
	}

	private void work( String pMsg ) throws RemoteException {
		// Prints the server's reply, e.g. "Guten Tag!" comes back as "Guten Tag! and Hello!".
		System.out.println( mSvc.getMessageExt( pMsg ) );
	}
}
