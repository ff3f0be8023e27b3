/*
 * A bare lightweight AWT component that prints a line for each size, alignment, bounds, location,
 * visibility, orientation and listener call it receives, then defers to Component's own handling.
 * Its two-tab prefix nests its lines under the one-tab lines of JcTestLayout and the unindented
 * lines of JcTestPanel when they are used together. The combined output then reads as a call tree.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ComponentListener;

public class JcTestComponent extends Component {

	private static final long serialVersionUID = 5478479998122517038L;

	@Override
	public synchronized void addComponentListener(ComponentListener pListener) {
		System.out.println("\t\tJcTestComponent.addComponentListener()");
		super.addComponentListener(pListener);
	}

	@Override
	public void applyComponentOrientation(ComponentOrientation pOrientation) {
		System.out.println("\t\tJcTestComponent.applyComponentOrientation()");
		super.applyComponentOrientation(pOrientation);
	}

	@Override
	public float getAlignmentX() {
		System.out.println("\t\tJcTestComponent.getAlignmentX()");
		return super.getAlignmentX();
	}

	@Override
	public float getAlignmentY() {
		System.out.println("\t\tJcTestComponent.getAlignmentY()");
		return super.getAlignmentY();
	}

	/**
	 * A plain Component has no size of its own, so width and height report 0 until a layout or
	 * caller sets its bounds.
	 */
	@Override
	public int getHeight() {
		System.out.println("\t\tJcTestComponent.getHeight()");
		return super.getHeight();
	}

	@Override
	public int getWidth() {
		System.out.println("\t\tJcTestComponent.getWidth()");
		return super.getWidth();
	}

	@Override
	public Dimension getMinimumSize() {
		System.out.println("\t\tJcTestComponent.getMinimumSize()");
		return super.getMinimumSize();
	}

	@Override
	public Dimension getPreferredSize() {
		System.out.println("\t\tJcTestComponent.getPreferredSize()");
		return super.getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize() {
		System.out.println("\t\tJcTestComponent.getMaximumSize()");
		return super.getMaximumSize();
	}

	@Override
	public void setBounds(int pX, int pY, int pWidth, int pHeight) {
		// Arguments are printed before Component.setBounds stores them, so the position and size a
		// layout computed can be read straight from the log.
		System.out.println("\t\tJcTestComponent.setBounds() " + pX + " " + pY + " " + pWidth + " " + pHeight);
		super.setBounds(pX, pY, pWidth, pHeight);
	}

	@Override
	public void setLocation(int pX, int pY) {
		System.out.println("\t\tJcTestComponent.setLocation() " + pX + " " + pY);
		super.setLocation(pX, pY);
	}
	
	@Override
	public void setVisible(boolean pB) {
		System.out.println("\t\tJcTestComponent.setVisible()");
		super.setVisible(pB);
	}

}
