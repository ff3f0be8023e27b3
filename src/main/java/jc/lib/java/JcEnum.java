/*
 * Looks up an enum constant by its ordinal and prints each ordinal it checks; main resolves
 * ordinal 1 of Xyz and prints b.
 */
package jc.lib.java;

public class JcEnum {

	public static void main(String[] args) {
		final var x = Xyz.a;
		final Xyz val = resolve(x, 1);
		System.out.println("val is " + val);
	}

	public static<T extends Enum<T>> T resolve(final T pValue, final int pIntValue) {
		final Class<T> clazz = pValue.getDeclaringClass();
		var ec = clazz.getEnumConstants();
		for (T o : ec) {
			System.out.println("o:" + o.ordinal());
			if (o.ordinal() == pIntValue)
				return o;
		}
		// No constant has that ordinal, e.g. a negative value or one past the last constant.
		return null;
	}


}
