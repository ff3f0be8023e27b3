/*
 * Builds a panel from nested Boxes: the panel gets a BoxLayout along one axis, and each line is a
 * Box along the other, made on the first add after a wrap. Components go into the current line,
 * and newWrap adds an optional strut between lines and ends the line, so the next add opens a new
 * one.
 */
package jc.lib.gui.layouts;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jc.lib.gui.panels.JcPanel;

// Rows stacked top to bottom; never calls mPanel.add(Component), which would come back here
public class LineLayout implements IJcLayout {

	private final JcPanel	mPanel;
	private final boolean	mColumns;
	/**
	 * Current line: null until the first add and again after each newWrap.
	 */
	private Box				mLine;

	public LineLayout(final JcPanel pPanel) {
		this(pPanel, false);
	}

	// with pColumns, the lines are columns placed left to right (see ColumnLayout)
	protected LineLayout(final JcPanel pPanel, final boolean pColumns) {
		mPanel = pPanel;
		mColumns = pColumns;
		mPanel.setLayout(new BoxLayout(mPanel, mColumns ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
	}

	@Override
	public Component add(final Component pComponent) {
		if (mLine == null) {
			mLine = mColumns ? Box.createVerticalBox() : Box.createHorizontalBox();
			// Every line is aligned to the same edge, left for rows and top for columns, so lines
			// of different lengths start at the same place.
			if (mColumns) mLine.setAlignmentY(Component.TOP_ALIGNMENT);
			else mLine.setAlignmentX(Component.LEFT_ALIGNMENT);
			mPanel.add(mLine, null);
		}
		return mLine.add(pComponent);
	}

	@Override
	public Component addAndWrap(final Component pComponent, final int pDistance) {
		final Component ret = add(pComponent);
		newWrap(pDistance);
		return ret;
	}

	@Override
	public Component addAndWrap(final Component pComponent) {
		return addAndWrap(pComponent, 0);
	}

	@Override
	public void newWrap(final int pDistance) {
		// A distance of zero or less adds no strut, so the lines touch.
		if (pDistance > 0) mPanel.add(mColumns ? Box.createHorizontalStrut(pDistance) : Box.createVerticalStrut(pDistance), null);
		mLine = null;
	}
}
