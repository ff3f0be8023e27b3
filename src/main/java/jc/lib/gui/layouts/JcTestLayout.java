/*
 * Subclasses BoxLayout to trace its calls with one-tab-indented lines, also printing the returned
 * value for alignment and size queries. preferredLayoutSize departs from BoxLayout: it reuses this
 * class's minimumLayoutSize and then widens the result to Short.MAX_VALUE. The container therefore
 * requests the full short range horizontally while keeping its minimum height.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;

public class JcTestLayout extends BoxLayout {

	private static final long serialVersionUID = -6078813339419185786L;

	public JcTestLayout(Container pTarget, int pAxis) {
		super(pTarget, pAxis);
		System.out.println("\tJcTestLayout");
	}
	
	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {
		System.out.println("\tJcTestLayout.addLayoutComponent()");
		super.addLayoutComponent(pComp, pConstraints);
	}

	@Override
	public synchronized float getLayoutAlignmentX(Container pTarget) {
		System.out.println("\tJcTestLayout.getLayoutAlignmentX()");
		// Kept in a local so the value can be printed after the inherited call has finished.
		final float ret = super.getLayoutAlignmentX(pTarget);
		System.out.println("\tReturning " + ret);
		return ret;
	}

	@Override
	public synchronized float getLayoutAlignmentY(Container pTarget) {
		System.out.println("\tJcTestLayout.getLayoutAlignmentY()");
		final float ret = super.getLayoutAlignmentY(pTarget);
		System.out.println("\tReturning " + ret);
		return ret;
	}

	@Override
	public synchronized void invalidateLayout(Container pTarget) {
		System.out.println("\tJcTestLayout.invalidateLayout()");
		super.invalidateLayout(pTarget);
	}

	@Override
	public void addLayoutComponent(String pName, Component pComp) {
		System.out.println("\tJcTestLayout.addLayoutComponent()");
		super.addLayoutComponent(pName, pComp);
	}

	@Override
	public void layoutContainer(Container pParent) {
		System.out.println("\tJcTestLayout.layoutContainer()");
		super.layoutContainer(pParent);
	}

	@Override
	public Dimension minimumLayoutSize(Container pParent) {
		System.out.println("\tJcTestLayout.minimumLayoutSize()");
		final Dimension ret = super.minimumLayoutSize(pParent);
		System.out.println("\tReturning " + ret);
		return ret;
	}

	@Override
	public Dimension preferredLayoutSize(Container pParent) {
		System.out.println("\tJcTestLayout.preferredLayoutSize()");
		// Calling the overridden minimumLayoutSize rather than super means its own trace and
		// "Returning" lines appear nested inside this call's output.
		final Dimension ret = minimumLayoutSize(pParent);
		// The value printed here is still the minimum size; the width is replaced only on the next
		// line.
		System.out.println("\tReturning " + ret);
		// Height is passed back unchanged, so a minimum of 120x30 becomes 32767x30.
		ret.setSize(Short.MAX_VALUE, ret.getHeight());
		return ret;
	}

	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		System.out.println("\tJcTestLayout.maximumLayoutSize()");
		final Dimension ret = super.maximumLayoutSize(pTarget);
		System.out.println("\tReturning " + ret);
		return ret;
	}

	@Override
	public void removeLayoutComponent(Component pComp) {
		System.out.println("\tJcTestLayout.removeLayoutComponent()");
		super.removeLayoutComponent(pComp);
	}

}
