/*
 * Adds components in lines: add fills the current line, and newWrap ends it so the next add starts
 * another.
 */
package jc.lib.gui.layouts;

import java.awt.Component;

public interface IJcLayout {
	public Component add(Component pComponent);
	public Component addAndWrap(Component pComponent, int pDistance);
	public Component addAndWrap(Component pComponent);
	public void newWrap(int pDistance);
}
