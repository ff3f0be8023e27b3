package jc.lib.gui.layouts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JcXLayoutTest {

	/** The demo's row a, strut(10), b, glue, c, glue, laid out as soon as the window shows. */
	@Test
	void demoRowKeepsStrutGivesGlueTheRoomAndAlignsButtons() throws Throwable {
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
				final Component a = c[0], strut = c[1], b = c[2], glue1 = c[3], btnC = c[4], glue2 = c[5];
				for (final Component btn : new Component[] { a, b, btnC }) {
					assertEquals(btn.getPreferredSize(), btn.getSize());
				}
				assertEquals(10, strut.getWidth());
				assertEquals(a.getX() + a.getWidth() + 10, b.getX());

				final Insets ins = box.getInsets();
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

	static void onEdt(final Runnable pRun) throws Throwable {
		try {
			SwingUtilities.invokeAndWait(pRun);
		} catch (final InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
