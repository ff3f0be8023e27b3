/*
 * Dimension subclass with a constructor that offsets another dimension's size, so 100x50 with
 * offsets (10, 5) gives 110x55.
 */
package jc.lib.container;

import java.awt.Dimension;

public class JcDim extends Dimension {
	private static final long serialVersionUID = -2963488797551016L;

	public JcDim() {
		super();
	}
	public JcDim(final Dimension pD) {
		super(pD);
	}
	public JcDim(final int pWidth, final int pHeight) {
		super(pWidth, pHeight);
	}
	public JcDim(final Dimension pOther, final int pAddX, final int pAddY) {
		super(pOther.width + pAddX, pOther.height + pAddY);
	}
}
