/*
 * Tests the library's Swing layouts. The demo row of `JcXLayout` is found among the open frames
 * and measured on the EDT. `JcXFlowLayout` and `JcTestLayout` are checked directly with `doLayout`
 * on a sized panel.
 */
package jc.lib.gui.layouts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JcXLayoutTest {

	/** The demo's row a, strut(10), b, glue, c, glue, laid out as soon as the window shows. */
	@Test
	void demoRowKeepsStrutGivesGlueTheRoomAndAlignsButtons() throws Throwable {
		// main opens its own window. The test finds it among all frames by its `GL` content pane,
		// and the finally block disposes it.
		JcXLayout.main(new String[0]);
		final JFrame[] frame = new JFrame[1];
		try {
			onEdt(() -> {
				for (final Frame f : Frame.getFrames()) {
					if (f.isDisplayable() && f instanceof JFrame && ((JFrame) f).getContentPane() instanceof GL) frame[0] = (JFrame) f;
				}
				assertNotNull(frame[0]);
				final GL box = (GL) frame[0].getContentPane();
				final Component[] c = box.getComponents();
				// The components are taken in the order the demo adds them: a, strut, b, glue, c,
				// glue.
				final Component a = c[0], strut = c[1], b = c[2], glue1 = c[3], btnC = c[4], glue2 = c[5];
				for (final Component btn : new Component[] { a, b, btnC }) {
					assertEquals(btn.getPreferredSize(), btn.getSize());
				}
				assertEquals(10, strut.getWidth());
				assertEquals(a.getX() + a.getWidth() + 10, b.getX());

				final Insets ins = box.getInsets();
				// The spare space is the inner width less the three buttons and the 10-pixel
				// strut. For example, a width of 400 with three 50-wide buttons leaves 240, which
				// the two glues share at about 120 each.
				final int spare = box.getWidth() - ins.left - ins.right - a.getWidth() - 10 - b.getWidth() - btnC.getWidth();
				assertTrue(spare > 0);
				assertTrue(Math.abs(spare - glue1.getWidth() - glue2.getWidth()) <= 1); // SizeRequirements rounds down
				assertTrue(Math.abs(glue1.getWidth() - glue2.getWidth()) <= 1);

				// the alignment points line up on one height, so each button sits by its alignmentY
				final float line = a.getY() + a.getHeight() * a.getAlignmentY();
				assertEquals(line, b.getY() + b.getHeight() * b.getAlignmentY(), 1f);
				assertEquals(line, btnC.getY() + btnC.getHeight() * btnC.getAlignmentY(), 1f);
				assertTrue(a.getY() > btnC.getY() && btnC.getY() > b.getY());
			});
		} finally {
			if (frame[0] != null) SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	@Test
	void flowPlacesChildrenLeftToRightAndWrapsToTheLeftEdge() {
		final JPanel p = new JPanel(new JcXFlowLayout());
		// Each of the 3 buttons is 40 by 20. In a 100-wide panel the first two take x 0 and 40,
		// but a third would end at 120, so it wraps to x 0, y 20.
		for (int i = 0; i < 3; i++) p.add(new JButton()).setPreferredSize(new Dimension(40, 20));
		p.setSize(100, 100);
		p.doLayout();
		assertEquals(new Point(0, 0), p.getComponent(0).getLocation());
		assertEquals(new Point(40, 0), p.getComponent(1).getLocation());
		assertEquals(new Point(0, 20), p.getComponent(2).getLocation());
	}

	@Test
	void testLayoutFollowsChildrenAddedAndRemovedAfterALayout() {
		final JPanel p = new JPanel();
		p.setLayout(new JcTestLayout(p, BoxLayout.X_AXIS));
		final JButton a = new JButton("a"), b = new JButton("b");
		p.add(a);
		p.setSize(200, 40);
		p.doLayout();
		// b is added after a layout has run, and the next `doLayout` must place it right after a
		// at its preferred width.
		p.add(b);
		p.doLayout();
		assertEquals(a.getWidth(), b.getX());
		assertEquals(b.getPreferredSize().width, b.getWidth());
		p.remove(a);
		p.doLayout();
		// Once a is removed, b moves to the left edge.
		assertEquals(0, b.getX());
	}

	/**
	 * Runs the check on the EDT and rethrows the cause of an `InvocationTargetException`, so an
	 * assertion error reaches JUnit as it is.
	 */
	static void onEdt(final Runnable pRun) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(pRun);
		} catch (final InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
