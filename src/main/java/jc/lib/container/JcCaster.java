package jc.lib.container;

import java.util.ArrayList;
import java.util.List;

public class JcCaster {

	/**
	 * Copies the list, casting each element unchecked to the target type.
	 */
	@SuppressWarnings("unchecked")
	public static <T, U> List<T> castFrom (List<U> pFrom) {
		// The casts are unchecked, so a wrong element type fails only when an element is later
		// read as T.
		final List<T> ret = new ArrayList<T> (pFrom.size());
		for (U u : pFrom) {
			ret.add ((T) u);
		}
		return ret;
	}

}
