package jc.lib.gui.layouts;

import jc.lib.gui.panels.JcPanel;

// Columns placed left to right; never calls mPanel.add(Component), which would come back here
public class ColumnLayout extends LineLayout {

	public ColumnLayout(final JcPanel pPanel) {
		// true makes LineLayout put vertical boxes side by side on an X axis.
		super(pPanel, true);
	}
}
