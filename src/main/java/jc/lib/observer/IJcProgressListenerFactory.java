/*
 * Returns the given listener unchanged. When it is null, it returns an anonymous listener whose
 * three callbacks do nothing, so the result can be called without a null check.
 */
package jc.lib.observer;

public class IJcProgressListenerFactory {

	public static IJcProgressListener getNotNull(final IJcProgressListener pListener) {
		if (pListener != null) return pListener;
		return new IJcProgressListener() {			
			@Override public void iJcProgress_exception(final Throwable pT) { }			
			@Override public void iJcProgress_progress(final double pDone, final double pTotal) { }			
			@Override public void iJcProgress_complete(final double pTotal) { }
		};		
	}	
}
