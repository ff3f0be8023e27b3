/*
 * Lays components out in a single horizontal row inside the container's insets, as a JcBaseLayout.
 * layoutContainer converts the children to JcLayoutItem objects and lets
 * JcBoxLayout.doTheLayoutCalc size them against the inner width and height. It then places them
 * left to right, each at its item width and height and offset down from the top inset by its
 * secondary position. The size methods sum child widths, keep the tallest height and add the
 * insets, so they report the container's outer size.
 */
package jc.lib.gui.layouts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.border.LineBorder;

public class JcXLayout extends JcBaseLayout {
	private static final long serialVersionUID = -6073205358560924646L;
	
	public static void main(String[] pArgs) {
		final JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setTitle("X");
		f.setBounds(300, 300, 300, 300);
		final GL x = GL.xbox();
		x.setBorder(new LineBorder(Color.GREEN));
		// JFrame.add forwards to the content pane, so the components added below become children
		// of x.
		f.setContentPane(x);
		final JButton a = new JButton("a");
		f.add(a);
		a.setAlignmentY(0.5f);
		f.add(GL.xstrut(10));
		final JButton b = new JButton("bdasdasdsa");
		f.add(b);
		b.setAlignmentY(1.0f);
		f.add(GL.xglue());
		final JButton c = new JButton("c");
		f.add(c);
		c.setAlignmentY(0.8f);
		f.add(GL.xglue());
		f.setVisible(true);
	}
	
	// Places the components side by side, each shifted vertically by its calculated secondary position
	@Override
	public void layoutContainer(Container pTarget) {
		final Insets ins = pTarget.getInsets();
		// The inner area passed to the item calculation excludes the insets, while placement below
		// starts at ins.left and ins.top.
		final int w = pTarget.getWidth() - ins.left - ins.right;
		final int h = pTarget.getHeight() - ins.top - ins.bottom;
		JcLayoutItem[] items = JcLayoutItem.createArray(pTarget.getComponents(), false);
		
		items = JcBoxLayout.doTheLayoutCalc(items, w, h);
		
		int x = ins.left;
		// Items are placed in the order doTheLayoutCalc returns them, and x advances by each width
		// with no gap: widths 30, 10 and 90 from a left inset of 1 start at 1, 31 and 41.
		for (final JcLayoutItem item : items) {
			final int y = ins.top + item.getSecPos();
			final Component c = item.getComponent();
			final int cw = item.getWidth(), ch = item.getHeight();
			c.setBounds(x, y, cw, ch);
			x += cw;
		}
	}
	
	@Override
	public Dimension minimumLayoutSize(Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMinimumSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		final Insets ins = pTarget.getInsets();
		// Example: minimum sizes 30x25, 10x0 and 60x20 with insets of 1 on every side give 102 by
		// 27.
		final Dimension ret = new Dimension(w + ins.left + ins.right, h + ins.top + ins.bottom);
		return ret;
	}
	
	@Override
	public Dimension preferredLayoutSize(Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getPreferredSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		final Insets ins = pTarget.getInsets();
		final Dimension ret = new Dimension(w + ins.left + ins.right, h + ins.top + ins.bottom);
		return ret;
	}
	
	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		int w = 0;
		int h = 0;
		for (final Component c : pTarget.getComponents()) {
			final Dimension size = c.getMaximumSize();
			w += size.width;
			h = Math.max(h, size.height);
		}
		final Insets ins = pTarget.getInsets();
		final Dimension ret = new Dimension(w + ins.left + ins.right, h + ins.top + ins.bottom);
		return ret;
	}
}
