/*
 * Arranges components left to right at their preferred sizes and starts a new row when the next
 * one would pass the container's width. The placement runs in invalidateLayout, which
 * layoutContainer calls, so each layout pass recomputes every position. maximumLayoutSize instead
 * sums widths taken from the RCList grouping of the children and adds the insets. Each method
 * prints a marker to standard output.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import jc.lib.gui.layouts.tools.RCList;
import jc.lib.gui.layouts.tools.Wrap;

public class JcXFlowLayout implements LayoutManager2 {
	
	private static final long serialVersionUID = -1404669930010214795L;
	
	@Deprecated
	public JcXFlowLayout() {
		System.out.println("11111111111");
	}
	
	@Override
	public void layoutContainer(Container pParent) {
		System.out.println("2");
		
		invalidateLayout( pParent );
	}
	
	@Override
	public void addLayoutComponent(String pName, Component pComp) {
		System.out.println("3");
	}
	
	@Override
	public Dimension minimumLayoutSize(Container pParent) {
		System.out.println("4");
		return null;
	}
	
	@Override
	public Dimension preferredLayoutSize(Container pParent) {
		System.out.println("5");
		return null;
	}
	
	@Override
	public void removeLayoutComponent(Component pComp) {
		System.out.println("6");
		// nothing to do
		
	}
	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {
		System.out.println("7");
		// nothing to do
		
	}
	
	@Override
	public float getLayoutAlignmentX(Container pTarget) {
		System.out.println("8");
		return 0;
	}
	
	@Override
	public float getLayoutAlignmentY(Container pTarget) {
		System.out.println("9");
		return 0;
	}
	
	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		System.out.println("11");
		int x = pTarget.getInsets().left;
		int y = 0;
		
		// Width adds up the maxW of every Wrap that RCList yields and height keeps the largest
		// maxH, before the insets on both sides are added.
		final RCList l = new RCList( pTarget.getComponents(), Wrap.EinitMode.MAX );
		for (Wrap w2 : l) {
			
			x += w2.maxW();
			y = Math.max(y, w2.maxH());
			
		}
		x += pTarget.getInsets().right;
		y += pTarget.getInsets().top + pTarget.getInsets().bottom;
		
		System.out.println("maxLaySiz: "+x+"/"+y);
		return new Dimension(x, y);
	}

	
	@Override
	public void invalidateLayout(Container pTarget) {
		System.out.println("12");
		int x = pTarget.getInsets().left; 
		int y = pTarget.getInsets().top; 
		int tmpY = 0;
		// This is the full width, insets included, so the wrap test below does not hold back the
		// right inset.
		int w = pTarget.getWidth();
		for (Component c : pTarget.getComponents()) {
			
			
			int tmpW = c.getPreferredSize().width;
			int tmpH = c.getPreferredSize().height;
			// Example: with width 100 and no insets, preferred widths 40, 40 and 40 put the third
			// at 80+40=120>100, so it moves to x 0 and y grows by the previous row's tallest
			// height.
			if (x + tmpW > w) {
				System.out.println("REASON: " + (x + tmpW) + ">" + w);
				x = pTarget.getInsets().left;
				// If the first component of a row is already too wide, tmpY is still 0 here, so it
				// stays on the same row at its full width.
				y += tmpY;
				tmpY = 0;
			}
			tmpY = Math.max(tmpH, tmpY);
			c.setBounds(x, y, tmpW, tmpH);
			x += tmpW;
			
			System.out.println("** new bounds = " + tmpW + "/" + tmpH + " on " + c);
		}
		System.out.println("WE ARE NOW " + x + "/" + y + tmpY);
		
	}

}
