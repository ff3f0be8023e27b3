/*
 * Three constants with ordinals 0, 1 and 2, used by JcEnum's demo.
 */
package jc.lib.java;

enum Xyz {
	a,b,c;
}
