/*
 * Combines java.util.List with the library's observable collection interface and adds no members.
 */
package jc.lib.collection.list;

import java.util.List;

import jc.lib.collection.IJcCollection;

public interface IJcList<T> extends List<T>, IJcCollection<T>{
	
}
