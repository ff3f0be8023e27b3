/*
 * Inner tree-map link that answers false to isLeaf and owns a fixed array of 256 slots, created
 * from Object[] through an unchecked cast.
 */
package jc.lib.collection.map;

class JcTreeMapNode <T> extends JcTreeMapLink {

	//######################
	//### Fields ###
	//##################
	private final T[] mList = (T[]) new Object [256];
	//###############
	//### STARTUP ###
	//###############
	public JcTreeMapNode (String pKey) {
		super (pKey);
	}
	//#########################
	//### Getter und Setter ###
	//#########################
	@Override public boolean isLeaf () { return false; }
}
