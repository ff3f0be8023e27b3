/*
 * Lets a file or folder object report which kind it is.
 */
package jc.lib.io.files;

public interface IJcFileObject {
	public EfileObjectType getType();
}
