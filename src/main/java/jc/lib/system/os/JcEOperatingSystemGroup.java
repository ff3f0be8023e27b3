/*
 * Coarse operating system families; $INVALID$ marks anything outside them.
 */
package jc.lib.system.os;

public enum JcEOperatingSystemGroup {
	
	$INVALID$,
	
	UNIX, MAC_OS, WINDOWS,
	
};
