/*
 * Base for tree-map entries: it stores a changeable string key and leaves each subclass to say,
 * through isLeaf, whether the entry carries an item or is an inner node.
 */
package jc.lib.collection.map;

abstract class JcTreeMapLink {

	//######################
	//### Fields ###
	//##################
	private String mKey;
	//###############
	//### STARTUP ###
	//###############
	public JcTreeMapLink (String pKey) {
		this.mKey = pKey;
	}
	//#########################
	//### Getter und Setter ###
	//#########################
	public void setKey (String pKey) {this.mKey = pKey;}
	public String getKey () {return this.mKey;}
	//################
	//### Internal ###
	//################
	public abstract boolean isLeaf ();
}
