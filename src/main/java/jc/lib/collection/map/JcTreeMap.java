package jc.lib.collection.map;

/**
 * Tree map for String keys.
 */
public class JcTreeMap <T> {
	//######################
	//### Fields ###
	//##################
	private final JcTreeMapNode<T> mRoot = new JcTreeMapNode<>(null);
	//#############
	//### LOGIC ###
	//#############
	
	public void put (String pKey, T pItem) {
	}
}
