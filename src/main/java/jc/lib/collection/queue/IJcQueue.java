package jc.lib.collection.queue;

import java.util.Queue;

import jc.lib.collection.IJcCollection;

/**
 * FIFO
 * Adds set of abstracting methods & functions to the java-Queue
 */
public interface IJcQueue <T> extends Queue<T>, IJcCollection<T> {
	
}
