/*
 * Kinds of file-system object, plus a marker for an invalid one.
 */
package jc.lib.io.files;

public enum EfileObjectType {
	$INVALID$, FILE, DIRECTORY

}
