/*
 * Request codes travel as enum ordinals, so constant order fixes wire values.
 */
package jc.lib.io.net.updates;

public class UpdateProtocol {
	public static enum ERequests{
		/**
		 * Holds ordinal 0, so VERSION is 1, DOWNLOAD 2 and CLOSE 3.
		 */
		$INVALID$,
		VERSION,
		DOWNLOAD,
		CLOSE,
	}
}
