/*
 * Builds a right-aligned row holding an OK and a Cancel button, and passes each button's action on
 * to every registered listener. The constructor lays the row out on a horizontal box: glue pushes
 * the buttons to the right, and 10-pixel struts sit between them and after Cancel. Listeners are
 * kept in a list and called in the order they were added. Null listeners are dropped.
 */
package jc.lib.gui.panels;

import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.Box;

import jc.lib.gui.controls.JcGButton;

public class JcOkCancelPanel extends JcPanel {
	private static final long serialVersionUID = 5869962622118787967L;

	public enum EOkCanel { OK, CANCEL }

	public interface IJcOkCancelPanelListener {
		public void btnOk_Click();
		public void btnCancel_Click();
	}

	private final LinkedList<IJcOkCancelPanelListener> mListeners = new LinkedList<>();
	private JcGButton btnOk;
	private JcGButton btnCancel;

	public JcOkCancelPanel(IJcOkCancelPanelListener pListener) {
		// Elayout.X gives this panel a horizontal BoxLayout and no custom layout, so each add
		// below goes straight into Swing's add.
		super(Elayout.X);

		add(Box.createHorizontalGlue());
		add(btnOk = new JcGButton("OK") {		private static final long serialVersionUID = 7454341851298846093L;  @Override protected void action() { btnOk_Click();}  });
		add(Box.createHorizontalStrut(10));
		add(btnCancel = new JcGButton("Cancel") {	private static final long serialVersionUID = 4581842066293317828L;  @Override protected void action() { btnCancel_Click();}  });
		add(Box.createHorizontalStrut(10));

		// The no-argument constructor passes null here, which addActionListener ignores.
		addActionListener(pListener);
	}

	public JcOkCancelPanel() {
		this(null);
	}

	public void addActionListener(IJcOkCancelPanelListener pListener) {
		// Duplicates are not checked, so a listener added twice is called twice per click.
		if (pListener!=null) mListeners.add(pListener);
	}

	public void removeActionListener(IJcOkCancelPanelListener pListener) {
		mListeners.remove(pListener);
	}

	@Override public Dimension getPreferredSize() {
		final Dimension ok = btnOk.getPreferredSize();
		final Dimension cancel = btnCancel.getPreferredSize();

		// The extra 20 pixels cover the two 10-pixel struts, and the glue adds no preferred width.
		// For example, 75 + 80 + 20 = 175.
		final int w = ok.width + cancel.width + 20;
		final int h = Math.max(ok.height, cancel.height);

		return new Dimension(w, h);
	}

	@Override public Dimension getMaximumSize() {
		final Dimension ok = btnOk.getPreferredSize();
		final Dimension cancel = btnCancel.getPreferredSize();

		final int h = Math.max(ok.height, cancel.height);

		// Short.MAX_VALUE lets an enclosing box stretch the row as wide as it likes, while its
		// height stays at the taller button's height.
		return new Dimension(Short.MAX_VALUE, h);
	}

	protected void btnOk_Click() {
		for (final IJcOkCancelPanelListener l:mListeners) l.btnOk_Click();
	}

	protected void btnCancel_Click() {
		for (final IJcOkCancelPanelListener l:mListeners) l.btnCancel_Click();
	}
}
