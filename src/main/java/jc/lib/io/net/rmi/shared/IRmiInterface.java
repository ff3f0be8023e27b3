/*
 * Declares a remote interface with no methods of its own.
 */
package jc.lib.io.net.rmi.shared;

import java.rmi.Remote;

public interface IRmiInterface extends Remote {
}
