/*
 * Pairs a string key with one item as the leaf kind of tree-map link; the item is final, while the
 * key can still be changed through the base class.
 */
package jc.lib.collection.map;

class JcTreeMapLeaf <T> extends JcTreeMapLink {

	//######################
	//### Fields ###
	//##################
	private final T mItem;
	//###############
	//### STARTUP ###
	//###############
	public JcTreeMapLeaf (String pKey, T pItem) {
		super(pKey);
		this.mItem = pItem;
	}
	//#########################
	//### Getter und Setter ###
	//#########################
	public T getItem () {
		return mItem;
	}
	@Override public boolean isLeaf () { return true; }
}
