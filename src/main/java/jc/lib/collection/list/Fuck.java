/*
 * Declares a generic class, Fuck, that implements IJcCloneable for its own type; its clone returns
 * null.
 */
package jc.lib.collection.list;

import jc.lib.collection.IJcCloneable;

public class Fuck<T> implements IJcCloneable<Fuck<T>>{
	public static void main(String[] args) {

		Fuck<String> lol = null;
		Fuck<String> c = lol.clone();
		
		c.clone();
				
	}
	
	@Override
	public Fuck<T> clone() {
		return null;
	}
}
