/*
 * Declares an empty public class in the jc.lib package.
 */
package jc.lib;

public class Jc {
	
}
