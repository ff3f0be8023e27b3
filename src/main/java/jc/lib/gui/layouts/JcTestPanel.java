/*
 * A JPanel that logs, with no indentation, each size, bounds, location and paint call before
 * running the inherited version. It forms the outer level of the trace that JcTestLayout and
 * JcTestComponent indent beneath.
 */
package jc.lib.gui.layouts;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class JcTestPanel extends JPanel {

	private static final long serialVersionUID = 2049314952474935695L;
	
	public JcTestPanel() {
		// Printed after the JPanel constructor has completed, since the implicit super call runs
		// first.
		System.out.println("JcTestPanel");
	}

	@Override
	public void setSize(Dimension pDimension) {
		System.out.println("JcTestPanel.setSize()");
		super.setSize(pDimension);
	}

	@Override
	public void setSize(int pWidth, int pHeight) {
		System.out.println("JcTestPanel.setSize()");
		// Both setSize overloads print the same text, so the log does not tell them apart; the
		// same holds for the two paintImmediately overloads, and for setLocation except that the
		// int version also prints coordinates.
		super.setSize(pWidth, pHeight);
	}

	@Override
	public void setMinimumSize(Dimension pMinimumSize) {
		System.out.println("JcTestPanel.setMinimumSize()");
		super.setMinimumSize(pMinimumSize);
	}

	@Override
	public void setPreferredSize(Dimension pPreferredSize) {
		System.out.println("JcTestPanel.setPreferredSize()");
		super.setPreferredSize(pPreferredSize);
	}

	@Override
	public void setMaximumSize(Dimension pMaximumSize) {
		System.out.println("JcTestPanel.setMaximumSize()");
		super.setMaximumSize(pMaximumSize);
	}

	@Override
	public void setBounds(int pX, int pY, int pWidth, int pHeight) {
		System.out.println("JcTestPanel.setBounds() " + pX + " " + pY + " " + pWidth + " " + pHeight);
		// The arguments are logged before the inherited call applies them, so the log shows the
		// bounds requested by the parent's layout.
		super.setBounds(pX, pY, pWidth, pHeight);
	}

	@Override
	public void paint(Graphics pG) {
		System.out.println("JcTestPanel.paint()");
		// JComponent.paint calls paintComponent, paintBorder and paintChildren in that order, so
		// one paint request normally prints four lines here.
		super.paint(pG);
	}

	@Override
	public void paintAll(Graphics pG) {
		System.out.println("JcTestPanel.paintAll()");
		super.paintAll(pG);
	}

	@Override
	protected void paintBorder(Graphics pG) {
		System.out.println("JcTestPanel.paintBorder()");
		super.paintBorder(pG);
	}

	@Override
	protected void paintChildren(Graphics pG) {
		System.out.println("JcTestPanel.paintChildren()");
		super.paintChildren(pG);
	}

	@Override
	protected void paintComponent(Graphics pG) {
		System.out.println("JcTestPanel.paintComponent()");
		super.paintComponent(pG);
	}

	@Override
	public void paintComponents(Graphics pG) {
		System.out.println("JcTestPanel.paintComponents()");
		super.paintComponents(pG);
	}

	@Override
	public void paintImmediately(int pX, int pY, int pW, int pH) {
		System.out.println("JcTestPanel.paintImmediately()");
		super.paintImmediately(pX, pY, pW, pH);
	}

	@Override
	public void paintImmediately(Rectangle pR) {
		System.out.println("JcTestPanel.paintImmediately()");
		super.paintImmediately(pR);
	}

	@Override
	public void setLocation(int pX, int pY) {
		System.out.println("JcTestPanel.setLocation() " + pX + " " + pY);
		super.setLocation(pX, pY);
	}

	@Override
	public void setLocation(Point pP) {
		System.out.println("JcTestPanel.setLocation()");
		super.setLocation(pP);
	}

}
