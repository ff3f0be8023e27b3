/*
 * Wraps Swing's BoxLayout so that every layout-manager call is printed to standard output before
 * the inherited behaviour runs. Each line carries a short tag plus the arguments, so the output
 * shows when, and in what order, Swing asks a box layout for sizes, alignment and placement.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;

public class JcTestBoxLayout extends BoxLayout {
	private static final long serialVersionUID = -4445564749456571843L;
	
	/**
	 * BoxLayout is bound to the target given here; installing this instance on a different
	 * container makes the inherited methods throw an AWTError.
	 */
	public JcTestBoxLayout(Container pTarget, int pAxis) {
		super(pTarget, pAxis);
	}
	
	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {
		// The line is printed before delegating, so it appears even when the inherited call fails,
		// and the tags let the log be read as a call sequence.
		System.out.println("%addLC: " + pComp + ", " + pConstraints);
		super.addLayoutComponent(pComp, pConstraints);
		
	}
	@Override
	public synchronized float getLayoutAlignmentX(Container pTarget) {
		System.out.println("%gLaX: " + pTarget);
		return super.getLayoutAlignmentX(pTarget);
	}
	@Override
	public synchronized float getLayoutAlignmentY(Container pTarget) {
		System.out.println("%gLaY: " + pTarget);
		return super.getLayoutAlignmentY(pTarget);
	}
	@Override
	public synchronized void invalidateLayout(Container pTarget) {
		System.out.println("%invL: " + pTarget);
		super.invalidateLayout(pTarget);
	}
	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		System.out.println("%maxLAS: " + pTarget);
		return super.maximumLayoutSize(pTarget);
	}
	@Override
	public void addLayoutComponent(String pName, Component pComp) {
		System.out.println("%addLC: " + pName + ", " + pComp);
		super.addLayoutComponent(pName, pComp);
	}
	@Override
	public void layoutContainer(Container pTarget) {
		System.out.println("%layoutC: " + pTarget);
		super.layoutContainer(pTarget);
	}
	@Override
	public Dimension minimumLayoutSize(Container pTarget) {
		System.out.println("%minLAS: " + pTarget);
		return super.minimumLayoutSize(pTarget);
	}
	@Override
	public Dimension preferredLayoutSize(Container pTarget) {
		System.out.println("%prefLAS: " + pTarget);
		return super.preferredLayoutSize(pTarget);
	}
	@Override
	public void removeLayoutComponent(Component pComp) {
		System.out.println("%remLC: " + pComp);
		super.removeLayoutComponent(pComp);
	}

}
