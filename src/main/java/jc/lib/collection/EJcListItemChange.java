/*
 * Kinds of change passed to collection listeners: added, removed or changed.
 */
package jc.lib.collection;

public enum EJcListItemChange {
	ADDED,
	REMOVED,
	CHANGED
}
