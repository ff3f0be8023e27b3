package jc.lib.gui.layouts;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jc.lib.gui.panels.JcPanel;

// Rows stacked top to bottom; never calls mPanel.add(Component), which would come back here
public class LineLayout implements IJcLayout {

	private final JcPanel	mPanel;
	private Box				mRow;

	public LineLayout(final JcPanel pPanel) {
		mPanel = pPanel;
		mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.Y_AXIS));
	}

	@Override
	public Component add(final Component pComponent) {
		if (mRow == null) {
			mRow = Box.createHorizontalBox();
			mRow.setAlignmentX(Component.LEFT_ALIGNMENT);
			mPanel.add(mRow, null);
		}
		return mRow.add(pComponent);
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
		if (pDistance > 0) mPanel.add(Box.createVerticalStrut(pDistance), null);
		mRow = null;
	}
}
