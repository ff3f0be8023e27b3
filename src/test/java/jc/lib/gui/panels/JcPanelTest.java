/*
 * Tests `JcPanel`'s wrap-based line and column layouts and its Spring grids, along with
 * `JcOkCancelPanel` and `JcProgressPanel`. Layout checks run on the EDT inside a packed throwaway
 * frame, and positions are converted to panel coordinates before they are compared. The OK/Cancel
 * test finds the buttons by their text and clicks them. The progress test paints into an image and
 * reads back pixels.
 */
package jc.lib.gui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

import jc.lib.gui.controls.JcGButton;
import jc.lib.gui.panels.JcPanel.Elayout;

class JcPanelTest {

	@Test
	void lineAndColumnLayoutsWrapIntoRowsAndColumns() throws Throwable {
		onEdt(() -> {
			for (final Elayout layout : new Elayout[] { Elayout.JCLINE, Elayout.COLUMN }) {
				final JcPanel p = new JcPanel(layout);
				final JButton a = new JButton("a"), b = new JButton("bbb"), c = new JButton("c"), d = new JButton("d"), e = new JButton("e");
				p.add(a);
				// Adds b and then starts a new line or column with a 7-pixel gap.
				p.addAndWrap(b, 7);
				p.add(c);
				// Two wraps in a row with gap 0 leave no empty line: c is followed directly by d.
				p.newWrap(0);
				p.newWrap(0);
				// Without a gap argument, d and e still follow each other with no space between
				// them, as the checks show.
				p.addAndWrap(d);
				p.add(e);
				inFrame(p, () -> {
					final Point pa = at(a, p), pb = at(b, p), pc = at(c, p), pd = at(d, p), pe = at(e, p);
					if (layout == Elayout.JCLINE) { // rows: [a b] 7px [c] [d] [e]
						assertEquals(pa.y, pb.y);
						assertEquals(pa.x + a.getWidth(), pb.x);
						assertEquals(pb.y + b.getHeight() + 7, pc.y);
						assertEquals(pc.y + c.getHeight(), pd.y);
						assertEquals(pd.y + d.getHeight(), pe.y);
						assertTrue(pa.x == pc.x && pc.x == pd.x && pd.x == pe.x);
					} else { // columns: [a b] 7px [c] [d] [e]
						assertEquals(pa.x, pb.x);
						assertEquals(pa.y + a.getHeight(), pb.y);
						assertEquals(pa.x + b.getWidth() + 7, pc.x);
						assertEquals(pc.x + c.getWidth(), pd.x);
						assertEquals(pd.x + d.getWidth(), pe.x);
						assertTrue(pa.y == pc.y && pc.y == pd.y && pd.y == pe.y);
					}
				});
			}
		});
	}

	@Test
	void springGridsPlaceCellsByColumnAndRow() throws Throwable {
		onEdt(() -> {
			for (final boolean compact : new boolean[] { true, false }) {
				final JcPanel p = new JcPanel(Elayout.SPRING);
				final JLabel a = new JLabel("a"), b = new JLabel("bbbbbbbb"), c = new JLabel("cccc"), d = new JLabel("d");
				p.add(a);
				p.add(b);
				p.add(c);
				p.add(d);
				// The arguments are 2 rows, 2 columns, a start at (5, 6) and paddings of 3 and 4,
				// as the location checks show.
				if (compact) p.makeCompactGrid(2, 2, 5, 6, 3, 4);
				else p.makeGrid(2, 2, 5, 6, 3, 4);
				inFrame(p, () -> {
					// The compact grid sizes each column by its own widest cell, so column one
					// takes "cccc". The plain grid gives every cell the overall widest width,
					// which is "bbbbbbbb".
					final int colW = compact ? c.getPreferredSize().width : b.getPreferredSize().width;
					assertEquals(new Point(5, 6), a.getLocation());
					assertEquals(new Point(5 + colW + 3, 6), b.getLocation());
					assertEquals(new Point(5, 6 + a.getHeight() + 4), c.getLocation());
					assertEquals(new Point(b.getX(), c.getY()), d.getLocation());
					assertEquals(colW, c.getWidth());
					assertEquals(b.getPreferredSize().width, d.getWidth()); // widest of its column
				});
			}
		});
	}

	@Test
	void okCancelButtonsReachTheListener() throws Throwable {
		final StringBuilder calls = new StringBuilder();
		onEdt(() -> {
			final JcOkCancelPanel p = new JcOkCancelPanel(new JcOkCancelPanel.IJcOkCancelPanelListener() {
				@Override public void btnOk_Click() { calls.append("ok "); }
				@Override public void btnCancel_Click() { calls.append("cancel "); }
			});
			// Cancel is clicked before OK, so the recorded calls must come in that order.
			for (final String text : new String[] { "Cancel", "OK" }) {
				for (final Component c : p.getComponents()) {
					if (c instanceof JcGButton && text.equals(((JcGButton) c).getText())) ((JcGButton) c).doClick(0);
				}
			}
		});
		assertEquals("cancel ok ", calls.toString());
	}

	@Test
	void progressShowsTheLastValueInsideTheBorder() throws Throwable {
		final JcProgressPanel p = new JcProgressPanel();
		p.setBorder(new LineBorder(Color.BLUE, 3));
		p.setSize(100, 20);
		p.update(0.2f, "");
		// The second update comes inside the throttle time, yet painting must still show 1f, the
		// last value.
		p.update(1f, ""); // right after: within the throttle time
		final BufferedImage img = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		p.paint(img.getGraphics());
		// With a 3-pixel border on a 100-pixel width, pixels 0 to 2 and 97 to 99 are border. The
		// bar fills 3 to 96 completely.
		assertEquals(Color.BLUE.getRGB(), img.getRGB(1, 1));
		assertEquals(Color.GREEN.getRGB(), img.getRGB(3, 10));
		assertEquals(Color.GREEN.getRGB(), img.getRGB(96, 10));
		assertEquals(Color.BLUE.getRGB(), img.getRGB(98, 10));
	}

	/**
	 * Converts the component's origin into the panel's coordinates, so nested components can be
	 * compared.
	 */
	private static Point at(final Component pC, final Component pPanel) {
		return SwingUtilities.convertPoint(pC, 0, 0, pPanel);
	}

	/**
	 * `pack` lays out the panel before the check runs. The frame is disposed even if the check
	 * fails.
	 */
	private static void inFrame(final JcPanel pPanel, final Runnable pCheck) {
		final JFrame f = new JFrame();
		try {
			f.add(pPanel);
			f.pack();
			pCheck.run();
		} finally {
			f.dispose();
		}
	}

	/**
	 * Rethrows the cause of an `InvocationTargetException`, so an assertion failure on the EDT
	 * fails the test as itself.
	 */
	private static void onEdt(final Runnable pRun) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(pRun);
		} catch (final InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
