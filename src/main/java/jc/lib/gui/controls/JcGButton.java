/*
 * Subclasses put their behaviour in action(); the listener added in the constructor forwards every
 * action event, such as a click, to it, so the button needs no other wiring.
 */
package jc.lib.gui.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

// A button that runs action() when clicked
public abstract class JcGButton extends JButton {
	private static final long serialVersionUID = -5405312712437718265L;

	public JcGButton(final String pText) {
		super(pText);
		addActionListener(new ActionListener() {
			@Override public void actionPerformed(final ActionEvent pE) { action(); }
		});
	}

	protected abstract void action();
}
