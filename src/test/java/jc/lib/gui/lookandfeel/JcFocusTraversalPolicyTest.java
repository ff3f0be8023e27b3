/*
 * Checks that `JcFocusTraversalPolicy` steps forward and back through its components in the order
 * they were added, wrapping at both ends.
 */
package jc.lib.gui.lookandfeel;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class JcFocusTraversalPolicyTest {

	@Test
	void cyclesThroughTheComponentsInTheirOrder() {
		final JcFocusTraversalPolicy p = new JcFocusTraversalPolicy();
		final JButton a = new JButton("a"), b = new JButton("b"), c = new JButton("c");
		p.add(c);
		// Adds b and then a after c, so the order is c, b, a. The step after a wraps around to c.
		p.add(b, a);
		assertSame(b, p.getComponentAfter(null, c));
		assertSame(a, p.getComponentAfter(null, b));
		assertSame(c, p.getComponentAfter(null, a));
		assertSame(a, p.getComponentBefore(null, c));
		assertSame(b, p.getComponentBefore(null, a));
		assertSame(c, p.getFirstComponent(null));
		assertSame(c, p.getDefaultComponent(null));
		assertSame(a, p.getLastComponent(null));
	}
}
