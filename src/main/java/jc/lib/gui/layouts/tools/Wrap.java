/*
 * Wraps one AWT component for layout code, holding a working size and position that can be
 * adjusted before being written onto the component. The working width and height start from the
 * component's minimum, preferred or maximum size, chosen by EinitMode. The min, pref and max
 * getters read the component again on each call. The apply methods write the working values back
 * through setBounds; until one is called, the component's bounds are untouched.
 */
package jc.lib.gui.layouts.tools;

import java.awt.Component;

public class Wrap {
	public enum EinitMode { MIN, PREF, MAX };
	
	private final Component mComp;
	/**
	 * Working size, changed through setTmpW/setTmpH and read by the apply variants, never by the
	 * min/pref/max getters.
	 */
	private int mTmpWidth, mTmpHeight;
	/**
	 * -1 marks that no working position was set, and apply() then keeps the component's current
	 * coordinate for that axis.
	 */
	private int mTmpX=-1, mTmpY=-1;

	public Wrap(final Component pComp, final EinitMode pInitMode) {
		mComp = pComp;
		// For example, PREF with a preferred size of 80x20 starts the working size at 80/20.
		switch (pInitMode) {
		case MIN:			mTmpWidth = mComp.getMinimumSize ().width;		mTmpHeight = mComp.getMinimumSize ().height;		break;
		case PREF:		mTmpWidth = mComp.getPreferredSize ().width;	mTmpHeight = mComp.getPreferredSize ().height;	break;
		case MAX:			mTmpWidth = mComp.getMaximumSize ().width;		mTmpHeight = mComp.getMaximumSize ().height;		break;
		}
	}
	
	public int W() { return mComp.getWidth(); }
	public int H() { return mComp.getHeight(); }
	
	public int minW() { return mComp.getMinimumSize().width; }
	public int minH() { return mComp.getMinimumSize().height; }

	public int prefW() { return mComp.getPreferredSize().width; }
	public int prefH() { return mComp.getPreferredSize().height; }

	public int maxW() { return mComp.getMaximumSize().width; }
	public int maxH() { return mComp.getMaximumSize().height; }
	
	public int getTmpW() { return mTmpWidth; }
	public int getTmpH() { return mTmpHeight; }
	
	public void setTmpW(final int pWidth) { mTmpWidth = pWidth; }
	public void setTmpH(final int pHeight) { mTmpHeight = pHeight; }

	public void setTmpX(final int pX) { mTmpX = pX; }
	public void setTmpY(final int pY) { mTmpY = pY; }
	
	/**
	 * True once the working width is at or below the current minimum, e.g. tmp 40 against a
	 * minimum of 50.
	 */
	boolean isMinW() { if (mTmpWidth<=minW()) return true; return false; }
	boolean isMinH() { if (mTmpHeight<=minH()) return true; return false; }
	
	boolean isMaxW() { if (mTmpWidth>=maxW()) return true; return false; }
	boolean isMaxH() { if (mTmpHeight>=maxH()) return true; return false; }
	
	public Component getComp() { return mComp; }
	
	/**
	 * Writes the given bounds directly and ignores all working values.
	 */
	public void apply(final int pX, final int pY, final int pW, final int pH) { mComp.setBounds(pX, pY, pW, pH); }
	
	/**Applies W/H/X/Y, using the current X/Y where no tmp X/Y was set.*/
	public void apply() {
		// Each axis falls back on its own, so setting only X still keeps the current Y.
		final int x = mTmpX!=-1 ? mTmpX : mComp.getX();
		final int y = mTmpY!=-1 ? mTmpY : mComp.getY();
		apply(x, y);
	}
	
	/**Applies tmp W/H at the given X/Y. */
	public void apply(final int pX, final int pY) { mComp.setBounds(pX, pY, mTmpWidth, mTmpHeight); }
	
	/**
	 * Only the width comes from the working values; Y and height stay as the component has them.
	 */
	public void applyX(final int pX) { mComp.setBounds(pX, mComp.getY(), mTmpWidth, mComp.getHeight()); }
	
	public void applyY(final int pY) {  mComp.setBounds(mComp.getX(), pY, mComp.getWidth(), mTmpHeight); }
	
	@Override
	public String toString() {
		// Gives e.g. "-1/-1, 80/20 c:JButton" when no working position was set.
		return new StringBuilder().append(mTmpX).append('/')
															.append(mTmpY).append(", ")
															.append(mTmpWidth).append('/')
															.append(mTmpHeight).append(" c:").append(mComp.getClass().getSimpleName())
															.toString();
	}

	public void validate() { mComp.validate(); }

	public void setPos(int pX, int pY) { mComp.setLocation(pX, pY); }

}
