/*
 * Wraps one component for a layout pass: the size the layout computes is kept in Wrap's tmp width
 * and height, and the offset across the line in mSecPos.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.util.ArrayList;

import jc.lib.gui.layouts.tools.Wrap;

// A component with its calculated size (Wrap's tmp width/height) and its position on the secondary axis
public class JcLayoutItem extends Wrap {

	private int mSecPos;

	private JcLayoutItem(final Component pComponent) {
		super(pComponent, Wrap.EinitMode.PREF);
	}

	/**
	 * Keeps the components' order; invisible ones are skipped unless pIncludeInvisible is set, so
	 * the array can be shorter than pComponents.
	 */
	public static JcLayoutItem[] createArray(final Component[] pComponents, final boolean pIncludeInvisible) {
		final ArrayList<JcLayoutItem> ret = new ArrayList<>();
		for (final Component c : pComponents) {
			if (pIncludeInvisible || c.isVisible()) ret.add(new JcLayoutItem(c));
		}
		return ret.toArray(new JcLayoutItem[ret.size()]);
	}

	public Component getComponent() { return getComp(); }
	public int getWidth() { return getTmpW(); }
	public int getHeight() { return getTmpH(); }

	public int getSecPos() { return mSecPos; }
	/**
	 * Package-private, so only layout code in this package, such as JcBoxLayout, sets it.
	 */
	void setSecPos(final int pSecPos) { mSecPos = pSecPos; }
}
