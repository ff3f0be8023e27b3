/*
 * Gives a panel whose whole paint chain is final, so subclasses can draw only by overriding
 * paintDrawings. paintComponent calls paintDrawings after the normal background paint, and the
 * getDraw methods give the area inside the insets.
 */
package jc.lib.gui.panels;

import java.awt.Graphics;

import javax.swing.JPanel;

public class JcPaintPanel extends JPanel {
	private static final long serialVersionUID = -2423882475867839195L;

	public int getDrawX() {	return getInsets().left; }
	public int getDrawY() {	return getInsets().top; }
	/**
	 * A panel 200 pixels wide with left and right insets of 5 gives a drawing width of 190.
	 */
	public int getDrawW() {	return getWidth() - getInsets().left - getInsets().right; }
	public int getDrawH() {	return getHeight() - getInsets().top - getInsets().bottom; }

	@Override
	public final void paint(Graphics pG) {	super.paint(pG);	}

	@Override
	public final void paintAll(Graphics pG) {	super.paintAll(pG);	}

	protected void paintDrawings(Graphics pG) {}

	@Override
	protected final void paintBorder(Graphics pG) {	super.paintBorder(pG);	}

	@Override
	protected final void paintChildren(Graphics pG) { super.paintChildren(pG); }

	@Override
	protected final void paintComponent(Graphics pG) { super.paintComponent(pG); paintDrawings(pG); }

	@Override
	public final void paintComponents(Graphics pG) {super.paintComponents(pG); }

}
