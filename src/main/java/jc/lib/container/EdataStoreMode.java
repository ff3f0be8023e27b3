package jc.lib.container;

enum EdataStoreMode {
	SINGLE_VALUE,
	QUEUE,
	STACK
}
