/*
 * Draws a single line from the centre toward one of pSteps equally spaced points on a circle. Each
 * notify_work call moves to the next point and repaints. pSteps must be positive, because the step
 * wraps modulo it.
 */
package jc.lib.gui.panels;

import java.awt.Graphics;

import javax.swing.JPanel;

public class JcWorkIndicator extends JPanel  {
	private static final long serialVersionUID = 298225218041613600L;

	private final int mSteps;
	private final float[] mX;
	private final float[] mY;

	private int mStep = 0;

	public JcWorkIndicator(int pSteps) {
		mSteps = pSteps;

		mX = new float[mSteps];
		mY = new float[mSteps];

		// With 4 steps the points are (1,0), (0,1), (-1,0) and (0,-1). Screen y grows downward, so
		// the line turns clockwise.
		float arc = 0, arcAdd = (float)((2*Math.PI)/mSteps);
		for (int c=0;c<mSteps;c++) {
			mX[c] = (float)Math.cos(arc);
			mY[c] = (float)Math.sin(arc);
			arc += arcAdd;
		}
	}

	public void notify_work() {
		mStep = (mStep + 1) % mSteps;
		repaint();
	}

	@Override protected void paintChildren(Graphics g) {
		super.paintChildren(g);

		final int w = getWidth();
		final int h = getHeight();

		final int l = w /2;
		final int t = h /2;
		// The radius is half the smaller side, so the line stays inside the panel.
		final int s = Math.min(l,t);

		final int x = (int)(mX[mStep] * s);
		final int y = (int)(mY[mStep] * s);

		g.drawLine(l, t, l+x, t+y);
	}


}
