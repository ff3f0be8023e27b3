/*
 * Holds two values in final fields; toString prints them as (first, second), with null shown as
 * null.
 */
package jc.lib.container.pair;

public class Pair<A, B> {

	public final A	mFirst;
	public final B	mSecond;

	public Pair(final A pFirst, final B pSecond) {
		mFirst = pFirst;
		mSecond = pSecond;
	}

	@Override
	public String toString() {
		return "(" + mFirst + ", " + mSecond + ")";
	}
}
