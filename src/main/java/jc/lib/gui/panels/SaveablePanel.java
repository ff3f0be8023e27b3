/*
 * Gives an abstract base for panels that load their state when built and run panel_close when
 * removed. Its settings are keyed by the given class and tag.
 */
package jc.lib.gui.panels;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jc.lib.settings.JcSettings;

public abstract class SaveablePanel extends JPanel implements AncestorListener {
	private static final long serialVersionUID = -7914377911544262579L;
	protected final JcSettings _settings;

	/**
	 * @param pChild	identifier
	 * @param pTitle	(optional) border title for this panel
	 * @param pTag 		identifier
	 */
	public SaveablePanel(Class<?> pChild, String pTitle, String pTag) {
		_settings = new JcSettings(pChild, pTag);
		addAncestorListener(this);
		if (pTitle!=null) setBorder(new TitledBorder(pTitle));
		// panel_load runs inside this constructor, before the subclass's field initializers, so
		// those fields are still unset when it runs.
		panel_load();
	}

	public SaveablePanel(Class<?> pChild) {
		this(pChild, null, null);
	}

	protected abstract void panel_load();
	protected abstract void panel_close();

	@Override public void ancestorAdded(AncestorEvent pEvent) {}
	@Override public void ancestorMoved(AncestorEvent pEvent) {}
	/**
	 * This also fires when the panel is hidden, so panel_close may run more than once.
	 */
	@Override public void ancestorRemoved(AncestorEvent pEvent) { panel_close(); }

}
