/*
 * Chooses the store JcDataStore delegates to: one value, a FIFO queue or a LIFO stack.
 */
package jc.lib.container;

public enum EdataStoreMode {
	SINGLE_VALUE,
	QUEUE,
	STACK
}
