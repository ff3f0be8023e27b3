package jc.lib.gui.window.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the real modal dialogs that the programs open, as a user would.
 */
public class DialogDriver {

	public static final long TIMEOUT_MS = 20 * 1000;

	/** Waits for a showing window that holds a component of the type, then acts on it on the EDT. */
	public static <T extends Component> void answer(final Class<T> pType, final Consumer<T> pAction) throws Exception {
		// One deadline covers both waiting for the dialog and answering it again.
		final long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			for (final Window w : Window.getWindows()) {
				// Skips windows that are no longer showing, such as dialogs answered earlier.
				if (!w.isShowing()) continue;
				final T found = find(w, pType);
				if (found == null) continue;
				// a JOptionPane clears its value when its shown event comes: act again while the window stays up
				do {
					// The action runs on the EDT because it touches Swing components.
					SwingUtilities.invokeAndWait(() -> pAction.accept(found));
					// Waits up to 10 x 50 ms for the window to close before acting again.
					for (int c = 0; c < 10 && w.isShowing(); c++) Thread.sleep(50);
				} while (w.isShowing() && System.currentTimeMillis() < end);
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog with a " + pType.getSimpleName() + " showed up");
	}

	public static void chooseFile(final File pFile) throws Exception {
		answer(JFileChooser.class, fc -> {
			fc.setSelectedFile(pFile);
			fc.approveSelection();
		});
	}

	public static void cancelFileChooser() throws Exception {
		answer(JFileChooser.class, fc -> fc.cancelSelection());
	}

	/** Types pInput (if not null) and presses the option, e.g. JOptionPane.YES_OPTION. */
	public static void answerOptionPane(final String pInput, final int pOption) throws Exception {
		answer(JOptionPane.class, op -> {
			if (pInput != null) op.setInputValue(pInput);
			// Setting the value closes the option pane with that option.
			op.setValue(Integer.valueOf(pOption));
		});
	}

	private static <T extends Component> T find(final Component pComp, final Class<T> pType) {
		// Depth first, and the window itself counts as a match; the first match found is used.
		if (pType.isInstance(pComp)) return pType.cast(pComp);
		if (!(pComp instanceof Container)) return null;
		for (final Component c : ((Container) pComp).getComponents()) {
			final T found = find(c, pType);
			if (found != null) return found;
		}
		return null;
	}
}
