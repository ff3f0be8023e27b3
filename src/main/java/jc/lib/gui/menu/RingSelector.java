/*
 * Popup menu subclass that logs each paint entry point to standard output; main shows one with
 * three items over a small frame. The border, children and component painting steps draw a fixed
 * text at 10,10 instead of calling the superclass, so the menu's own background, border and item
 * rendering from those steps is not drawn. The other paint methods log and then delegate to the
 * superclass.
 */
package jc.lib.gui.menu;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class RingSelector extends JcPopUpMenu {
	private static final long serialVersionUID = 6561765093737484278L;

	public RingSelector(final String pString) { super(pString); }

	@Override
	public void paint(final Graphics pG) {
		System.out.println("RingSelector.paint()"); //$NON-NLS-1$
		super.paint(pG);
	}
	
	@Override
	public void paintAll(final Graphics pG) {
		System.out.println("RingSelector.paintAll()"); //$NON-NLS-1$
		super.paintAll(pG);
	}
	
	@Override
	protected void paintBorder(final Graphics pG) {
		System.out.println("RingSelector.paintBorder()"); //$NON-NLS-1$
		// All three replaced steps draw at the same point, so their texts overlap.
		pG.drawString("fuck off b", 10, 10); //$NON-NLS-1$
	}
	
	@Override
	protected void paintChildren(final Graphics pG) {
		System.out.println("RingSelector.paintChildren()"); //$NON-NLS-1$
		pG.drawString("fuck off c", 10, 10); //$NON-NLS-1$
	}
	
	@Override
	protected void paintComponent(final Graphics pG) {
		System.out.println("RingSelector.paintComponent()"); //$NON-NLS-1$
		pG.drawString("fuck off", 10, 10); //$NON-NLS-1$
	}
	
	@Override
	public void paintImmediately(final int pX, final int pY, final int pW, final int pH) {
		System.out.println("RingSelector.paintImmediately()"); //$NON-NLS-1$
		super.paintImmediately(pX, pY, pW, pH);
	}
	
	@Override
	public void paintImmediately(final Rectangle pR) {
		System.out.println("RingSelector.paintImmediately()"); //$NON-NLS-1$
		super.paintImmediately(pR);
	}
	
	@Override
	public void paintComponents(final Graphics pG) {
		System.out.println("RingSelector.paintComponents()"); //$NON-NLS-1$
		super.paintComponents(pG);
	}
	
	public static void main(String[] args) {
		final RingSelector r = new RingSelector("casdf"); //$NON-NLS-1$
		final JFrame f = new JFrame();
		f.setSize(100, 100);
		// The frame is made visible before the popup is shown, because show needs the invoker on
		// screen to compute the popup's location.
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		r.addMenuItem(new JMenuItem("Peter"), null); //$NON-NLS-1$
		r.addMenuItem(new JMenuItem("Hans"), null); //$NON-NLS-1$
		r.addMenuItem(new JMenuItem("Zenzi"), null); //$NON-NLS-1$
		r.show(f, 0, 0);
	}


}
