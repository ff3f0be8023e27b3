/*
 * Defines keyboard focus order as an explicit list of components, in the order they were added,
 * and cycles through it in both directions. Lookups find the given component's position and wrap
 * past either end through correct.
 */
package jc.lib.gui.lookandfeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.LinkedList;

public class JcFocusTraversalPolicy extends FocusTraversalPolicy {

	private final LinkedList<Component> mComps = new LinkedList<Component>();
	private int mIndex = 0;
	
	public Component add(final Component pC) { mComps.add(pC); return pC; }
	public void add(final Component... pC) { for ( final Component c: pC ) mComps.add(c); }
	
	@Override
	public Component getComponentAfter(final Container pAContainer, final Component pAComponent) {
		// With three components, the last one gives correct(3) = (3+3)%3 = 0, the first; an
		// unlisted component gives indexOf -1, so index 0 follows.
		mIndex = correct(mComps.indexOf(pAComponent)+1);
		return mComps.get(mIndex);
	}

	@Override
	public Component getComponentBefore(final Container pAContainer, final Component pAComponent) {
		// Before the first element, -1 wraps to (-1+n)%n = n-1; an empty list makes the modulo
		// divide by zero.
		mIndex = correct(mComps.indexOf(pAComponent)-1);
		return mComps.get(mIndex );
	}

	@Override
	public Component getDefaultComponent(final Container pAContainer) {
		return mComps.get(0);
	}

	@Override
	public Component getFirstComponent(final Container pAContainer) {
		return mComps.get(0);
	}

	@Override
	public Component getLastComponent(final Container pAContainer) {
		return mComps.get(mComps.size()-1);
	}
	
	/**Wraps the index around into the range of the list.*/
	int correct(int pIndex) { return (pIndex+mComps.size()) % mComps.size(); }
	
}
