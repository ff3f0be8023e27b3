/*
 * A callback contract for progress: a failure, progress as done and total doubles, and completion.
 * It defines three double constants: the smallest positive double, the largest double, and
 * positive infinity.
 */
package jc.lib.observer;

public interface IJcProgressListener {

	public static double UNKNOWN = Double.MIN_VALUE;
	public static double KNOWN = Double.MAX_VALUE;
	public static double INFINITE = Double.POSITIVE_INFINITY;
	public void iJcProgress_exception(final Throwable pT);
	public void iJcProgress_progress(double pDone, final double pTotal);
	public void iJcProgress_complete(final double pTotal);
}
