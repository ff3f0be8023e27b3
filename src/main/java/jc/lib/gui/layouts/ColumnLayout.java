package jc.lib.gui.layouts;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jc.lib.gui.panels.JcPanel;

// Columns placed left to right; never calls mPanel.add(Component), which would come back here
public class ColumnLayout implements IJcLayout {

	private final JcPanel	mPanel;
	private Box				mColumn;

	public ColumnLayout(final JcPanel pPanel) {
		mPanel = pPanel;
		mPanel.setLayout(new BoxLayout(mPanel, BoxLayout.X_AXIS));
	}

	@Override
	public Component add(final Component pComponent) {
		if (mColumn == null) {
			mColumn = Box.createVerticalBox();
			mColumn.setAlignmentY(Component.TOP_ALIGNMENT);
			mPanel.add(mColumn, null);
		}
		return mColumn.add(pComponent);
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
		if (pDistance > 0) mPanel.add(Box.createHorizontalStrut(pDistance), null);
		mColumn = null;
	}
}
