/*
 * Draws a progress bar: a green fill sized to a fraction of the inner width, with a message
 * centred over it. update stores both values. It then paints straight away on the calling thread
 * through getGraphics, at most once per 100 ms; within that time it only queues a repaint.
 */
package jc.lib.gui.panels;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class JcProgressPanel extends JPanel {
	private static final long serialVersionUID = -1796522839661839808L;

	/**
	 * 1000 / 10 gives 100 ms between direct paints.
	 */
	static final long UPDATES_PER_SECOND = 10, UPDATES_FREQ_MS = 1000/UPDATES_PER_SECOND;
	private long mLastUpdate = 0;

	private float mPercent;
	private String mMessage;

	public void update(float pPercent, String pMessage) {
		mPercent = pPercent;
		mMessage = pMessage;
		final long time = System.currentTimeMillis();
		if (time < (mLastUpdate +UPDATES_FREQ_MS) )	{ repaint(); return; }
		mLastUpdate = time;

		final Graphics g = getGraphics();
		// Any NullPointerException from painting ends the update quietly, for example while the
		// panel has no Graphics. The Graphics is disposed only when one was obtained.
		try {paint(g);} catch (final NullPointerException e) { return; } finally { if (g != null) g.dispose(); }
	}

	@Override protected void paintChildren(Graphics g) {
		if (g == null)	return;
		super.paintChildren(g);

		final Insets i = getInsets();
		final int x = i.left;
		final int y = i.top;
		final int w = getWidth () - i.left -i.right ;
		final int h = getHeight() - i.top -i.bottom;
		g.clearRect(i.left, i.top, w, h);

		// mPercent is used as a fraction: 0.5 with w 200 fills 100 pixels.
		final int drawW = (int) (w*mPercent);
		g.setColor(Color.GREEN);
		g.fillRect(x, y, drawW, h);

		final FontMetrics fm = g.getFontMetrics();
		if (fm == null) return;
		try {
			// A NullPointerException from measuring or drawing the message, such as one caused by
			// a null message, skips the text but keeps the bar.
			final Rectangle2D strBounds = fm.getStringBounds(mMessage, g);

			final int widthLeft  = w - (int) strBounds.getWidth ();
			final int strHeight  = (int) strBounds.getHeight();
			final int heightLeft = h - strHeight;

			g.setColor(Color.BLACK);
			// Centres the text horizontally: w 200 and text 60 wide start it at x+70. The baseline
			// sits half the spare height down, plus the text height.
			g.drawString(mMessage, x+widthLeft/2, y+heightLeft/2+strHeight);
		} catch (final NullPointerException e) { return; }
	}
}
