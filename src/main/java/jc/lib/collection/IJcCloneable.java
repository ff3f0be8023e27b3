/*
 * Declares a typed clone that returns the implementing type itself.
 */
package jc.lib.collection;

public interface IJcCloneable<T>{
	public T clone() throws CloneNotSupportedException;
}
