package jc.lib.io.net.rmi.server;

import jc.lib.observer.IObserver;

/**
 * Declares a class that implements IObserver and has no members of its own.
 */
public class ControlServer implements IObserver {
}
