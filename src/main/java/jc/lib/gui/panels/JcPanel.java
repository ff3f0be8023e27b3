/*
 * Provides a JPanel base that sets its layout from an enum, can add a titled border, and sends add
 * and wrap calls to a custom IJcLayout when one was chosen. It also offers helpers: pinning its
 * size to its children, hooks for resize and close, spring grids, short factories for box parts,
 * and validation of the topmost container.
 */
package jc.lib.gui.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jc.lib.gui.layouts.ColumnLayout;
import jc.lib.gui.layouts.IJcLayout;
import jc.lib.gui.layouts.LineLayout;

import edu.umd.cs.findbugs.gui2.SpringUtilities;

public class JcPanel extends JPanel implements IJcLayout {
	private static final long serialVersionUID = -30838288483513402L;

	/**
	 * VERTICAL and Y give the same layout, and so do HORIZONTAL and X. NO_CHANGE and JCFLOW both
	 * keep the panel's existing layout.
	 */
	public enum Elayout {		NO_CHANGE,	VERTICAL,	HORIZONTAL,	FLOW,	X, 	Y, 	JCLINE, COLUMN, SPRING, NULL, JCFLOW,BORDER 	}

	/**
	 * Set only for JCLINE and COLUMN. When it is set, add and newWrap go through it, not through
	 * the Swing container.
	 */
	private final IJcLayout mLayoutManager;
	/**
	 * Guards validateWindow against nested calls.
	 */
	boolean mInvalidating = false;

	public JcPanel() {
		mLayoutManager = null;
	}

	public JcPanel(String pTitle) {
		if (pTitle!=null) setBorder(new TitledBorder(pTitle));
		mLayoutManager = null;
	}

	public JcPanel(String pTitle, Elayout pLayout) {

		if (pTitle!=null) setBorder(new TitledBorder(pTitle));

		// A temporary is used because the final field must be assigned exactly once, after the
		// switch.
		IJcLayout tmpLayout = null;
		switch(pLayout)	{
		case VERTICAL:
		case Y:						setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); break;
		case HORIZONTAL:
		case X:						setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); break;
		case FLOW:					setLayout(new FlowLayout()); break;
		case JCLINE:				tmpLayout = new LineLayout(this); break;
		case COLUMN:				tmpLayout = new ColumnLayout(this); break;
		case SPRING:				setLayout(new SpringLayout()); break;
		case NULL:					setLayout(null); break;
		case BORDER:				setLayout(new BorderLayout()); break;
		case NO_CHANGE: break;
		default: break;
		}
		mLayoutManager = tmpLayout;
	}

	public JcPanel(Elayout pLayout) {
		this(null, pLayout);
	}

	/**
	 * Uses the children's current bounds, so call it after they have been laid out. It takes the
	 * largest right and bottom edges and adds the right and bottom insets. For example, children
	 * ending at x=120 and x=90 with a right inset of 4 give a width of 124. Expects at least one
	 * child.
	 */
	public void minimze(boolean pMinX, boolean pMinY) {
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (final Component c : getComponents()) {
			final int x = c.getX() + c.getWidth();
			final int y = c.getY() + c.getHeight();

			if (maxX<x) maxX = x;
			if (maxY<y) maxY = y;
		}

		maxX += getInsets().right;
		maxY += getInsets().bottom;

		// An axis that is not minimized keeps the panel's current width or height.
		if (!pMinX) maxX = getWidth();
		if (!pMinY) maxY = getHeight();

		final Dimension d = new Dimension(maxX, maxY);
		setMinimumSize(d);
		setPreferredSize(d);
		setMaximumSize(d);
		setSize(d);
	}

	public void minimze() {
		minimze(true, true);
	}

	@Override
	public Component add(Component pComponent) {
		if (mLayoutManager != null) return mLayoutManager.add(pComponent);
		return super.add(pComponent);
	}

	@Override
	public Component addAndWrap(Component pComponent, int pDistance) {
		// With no custom layout newWrap does nothing, so this is then just a plain add.
		final Component ret = add(pComponent);
		newWrap(pDistance);
		return ret;
	}

	@Override
	public Component addAndWrap(Component pComponent) {
		return addAndWrap(pComponent, 0);
	}

	@Override
	public void newWrap(int pDistance) {
		if (mLayoutManager != null)	mLayoutManager.newWrap(pDistance);
	}

	@Override public final void paintComponents(Graphics pG) {super.paintComponents(pG); }

	protected void activate_ResizeCatch() {
		// A new listener is added on each call, so calling this twice makes jcPanel_Resized run
		// twice per resize.
		super.addComponentListener(new ComponentListener() {
			@Override public void componentShown(final ComponentEvent e) {}
			@Override public void componentResized(final ComponentEvent e) { jcPanel_Resized(); }
			@Override public void componentMoved(final ComponentEvent e) {}
			@Override public void componentHidden(final ComponentEvent e) {}
		});
	}

	protected void activate_CloseCatch() {		addAncestorListener(new AncestorListener() {
			// Swing also fires ancestorRemoved when the panel or an ancestor is made invisible, so
			// jcPanel_Close can run on hide as well as on removal.
			@Override public void ancestorRemoved(final AncestorEvent pEvent) { jcPanel_Close(); }
			@Override public void ancestorMoved(final AncestorEvent pEvent) {}
			@Override public void ancestorAdded(final AncestorEvent pEvent) {}
		});
	}


	/**
	 * Both grid helpers cast the layout to SpringLayout, so the panel must have been built with
	 * SPRING. Rows times columns should match the number of children.
	 */
	protected void makeCompactGrid(int pRows, int pCols, int pInitialX, int pInitialY, int pXPad, int pYPad) {
		SpringUtilities.makeCompactGrid(this, pRows, pCols, pInitialX, pInitialY, pXPad, pYPad);
	}
	protected void makeGrid(int pRows, int pCols, int pInitialX, int pInitialY, int pXPad, int pYPad) {
		SpringUtilities.makeGrid(this, pRows, pCols, pInitialX, pInitialY, pXPad, pYPad);
	}

	// walks up to the enclosing window, or the topmost parent if there is none
	protected Component getTopParent() {
		// A panel with no parent returns itself.
		Component ret = this;
		Container tmp;
		while (( tmp = ret.getParent() )!=null) {
			ret = tmp;
			if (tmp instanceof Window)	return tmp;
		}
		return ret;
	}

	protected void validateWindow() {
		// Stops a validate that leads back here from recursing. The flag is cleared once the top
		// container has validated.
		if (mInvalidating) return;
		mInvalidating = true;
		final Component p = getTopParent();
		p.validate();
		mInvalidating = false;
	}

	protected void jcPanel_Resized() {}
	protected void jcPanel_Close() {}

	/**
	 * With pAdd set, the part goes in through this class's add, so a custom layout also receives
	 * it. Without pAdd, the caller has to place it.
	 */
	protected Box chb(boolean pAdd) {	final Box c = Box.createHorizontalBox();		if (pAdd) this.add(c);		return c;	}
	protected Box chb() { return chb(false); }

	protected Box cvb(boolean pAdd) {final Box c = Box.createVerticalBox();		if (pAdd)	this.add(c);		return c;	}
	protected Box cvb() { return cvb(false); }

	protected Component chg(boolean pAdd) {	final Component c = Box.createHorizontalGlue();		if (pAdd) this.add(c); return c;	}
	protected Component chg() { return chg(false); }

	protected Component cvg(boolean pAdd) {	final Component c = Box.createVerticalGlue(); if (pAdd) this.add(c); return c; }
	protected Component cvg() { return cvg(false); }

	protected Component chs(int pSize, boolean pAdd) {	final Component c = Box.createHorizontalStrut(pSize);		if (pAdd) add(c); return c;	}
	protected Component chs(int pSize) { return chs(pSize, false); }

	protected Component cvs(int pSize, boolean pAdd) {	final Component c = Box.createVerticalStrut(pSize);		if (pAdd) add(c); return c;	}
	protected Component cvs(int pSize) { return cvs(pSize, false); }

	@Override
	public Insets getInsets() {
		final Insets i = super.getInsets();

		// Moves 3 pixels of a titled border's inset from the top to the bottom. For example, top
		// 20 and bottom 5 become 17 and 8.
		if (getBorder() instanceof TitledBorder)
			i.set(i.top-3, i.left, i.bottom+3, i.right);

		return i;
	}
}
