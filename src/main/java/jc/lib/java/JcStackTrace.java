/*
 * Reads the current call stack through a fresh Throwable, returning one frame or all of them, and
 * prints an exception's trace starting at the frame of the method that asked for it.
 */
package jc.lib.java;

public class JcStackTrace {
	public static StackTraceElement getCurrentMethod() {
		// Index 0 is this method itself, so 1 is its caller and 2, below, the caller's caller.
		return new Throwable().getStackTrace()[1];
	}
	public static StackTraceElement getCallingMethod() {
		return new Throwable().getStackTrace()[2];
	}
	public static String getFullST() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		final StringBuilder sb = new StringBuilder();  
		for (StackTraceElement stackTraceElement : st) {
			// The first line is getFullST's own frame.
			sb.append(stackTraceElement+"\n");
		}
		return sb.toString();
	}
	
	private static void printLastLocalCodeST(final Throwable pThrowable, final boolean pPrintRest, boolean pTo__jc_jlibs) {
		final StackTraceElement[] lst = new Throwable().getStackTrace();
		final StackTraceElement[] pst = pThrowable.getStackTrace();
		// Frames 0 and 1 are the private and public printLastLocalCodeST, so 2 is the code that
		// called the public overload.
		final StackTraceElement lastCall = lst[2];
		final String className = lastCall.getClassName();
		final String methName = lastCall.getMethodName();
		System.err.println(">>> "+pThrowable.getClass().getName()+": "+pThrowable.getLocalizedMessage());

		boolean printEnabled = false, printedMissLines = false;
		
		for (int c = 0; c < pst.length; c++) {
			final StackTraceElement tmp = pst[c];
			boolean cnEqu = className.equals(tmp.getClassName());
			boolean methEqu = methName.equals(tmp.getMethodName());
			// Matches by class and method name only, so the first frame of any overload with that
			// name starts the printout.
			if (cnEqu && methEqu) {
				printEnabled = true;
			}
			if (printEnabled) {
				if (!printedMissLines) {
					System.err.print("\tat: 0: "+pst[0].toString());
					// Frames 1 to c-1 are skipped, hence c-1; if no frame matches, only the header
					// line is printed.
					System.err.println(" (+"+(c-1)+" more calls ...)");
					printedMissLines = true;
				}
				System.err.println("\tat: "+c+": "+tmp.toString());
				if (!pPrintRest) {
					System.err.println("fds+fsd+c+sd");
					break;
				}
			}
		}
	}
	public static void printLastLocalCodeST(final Throwable pThrowable, final boolean pPrintRest) {
		printLastLocalCodeST(pThrowable, pPrintRest, false);
	}
	public static void printLastLocalCodeST(final Throwable pThrowable) {
		printLastLocalCodeST(pThrowable, true, false);
	}
	
	
}
