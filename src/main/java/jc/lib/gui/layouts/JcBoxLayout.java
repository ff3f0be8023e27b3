package jc.lib.gui.layouts;

import java.awt.Component;

import javax.swing.SizeRequirements;

public class JcBoxLayout {

	/**Shares pWidth out along the line from the items' min/pref/max widths and sets each height
	 * and vertical position (secondary position) within pHeight from the items' alignmentY, as BoxLayout does on its X axis.*/
	public static JcLayoutItem[] doTheLayoutCalc(final JcLayoutItem[] pItems, final int pWidth, final int pHeight) {
		// An empty array gives an empty result.
		final int n = pItems.length;
		final SizeRequirements[] xReqs = new SizeRequirements[n];
		final SizeRequirements[] yReqs = new SizeRequirements[n];
		for (int i = 0; i < n; i++) {
			final JcLayoutItem item = pItems[i];
			final Component c = item.getComponent();
			xReqs[i] = new SizeRequirements(item.minW(), item.prefW(), item.maxW(), c.getAlignmentX());
			yReqs[i] = new SizeRequirements(item.minH(), item.prefH(), item.maxH(), c.getAlignmentY());
		}
		// The aligned total over all heights is what calculateAlignedPositions needs to place each
		// item by its alignmentY.
		final SizeRequirements yTotal = SizeRequirements.getAlignedSizeRequirements(yReqs);

		final int[] xOffsets = new int[n], xSpans = new int[n];
		final int[] yOffsets = new int[n], ySpans = new int[n];
		// Widths are laid end to end within pWidth. Below the preferred total they shrink toward
		// their minimums; above it they grow toward their maximums.
		SizeRequirements.calculateTiledPositions(pWidth, null, xReqs, xOffsets, xSpans);
		SizeRequirements.calculateAlignedPositions(pHeight, yTotal, yReqs, yOffsets, ySpans);

		for (int i = 0; i < n; i++) {
			final JcLayoutItem item = pItems[i];
			// The width and height go into the item's tmp size, and the vertical offset goes into
			// secPos.
			item.setTmpW(xSpans[i]);
			item.setTmpH(ySpans[i]);
			item.setSecPos(yOffsets[i]);
		}
		// Returns the same array it was given, now filled in.
		return pItems;
	}
}
