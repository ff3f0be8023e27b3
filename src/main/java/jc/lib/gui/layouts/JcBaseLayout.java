package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager2;
import java.io.Serializable;

// Base of the Jc layouts: subclasses size and place; nothing is cached per component
public abstract class JcBaseLayout implements LayoutManager2, Serializable {
	private static final long serialVersionUID = 2862350617312524130L;

	/**
	 * No state is kept per component, so these do nothing, and nothing needs forgetting when a
	 * component is removed.
	 */
	@Override public void addLayoutComponent(final String pName, final Component pComp) { /* stateless */ }
	@Override public void addLayoutComponent(final Component pComp, final Object pConstraints) { /* stateless */ }
	@Override public void removeLayoutComponent(final Component pComp) { /* stateless */ }
	@Override public void invalidateLayout(final Container pTarget) { /* nothing cached */ }

	/**
	 * Containers using these layouts report centered alignment on both axes to their parents.
	 */
	@Override public float getLayoutAlignmentX(final Container pTarget) { return Component.CENTER_ALIGNMENT; }
	@Override public float getLayoutAlignmentY(final Container pTarget) { return Component.CENTER_ALIGNMENT; }
}
