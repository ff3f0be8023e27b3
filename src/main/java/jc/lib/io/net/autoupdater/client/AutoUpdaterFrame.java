/*
 * Shows a small, fixed-size window with a read-only text field for progress text. The window
 * becomes visible as soon as it is constructed. showProgress limits how often that text changes.
 */
package jc.lib.io.net.autoupdater.client;

import java.util.ConcurrentModificationException;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class AutoUpdaterFrame extends JFrame {
	private static final long serialVersionUID = -718542920988393142L;
	public final JTextField txtInfo;
	AutoUpdaterFrame() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Auto Updater");
		setResizable(false);
		setLocationRelativeTo(null);

		final Box x = Box.createHorizontalBox();
		x.add(new JLabel("Progress: "));
		this.txtInfo = new JTextField("Current Progress Current Progress");
		this.txtInfo.setEditable(false);
		x.add(this.txtInfo);

		add(x);

		pack();
		setVisible(true);
	}

	/**
	 * Starts at construction time, so messages in the first 200 ms are dropped. After that, a
	 * message arriving less than 200 ms after the last shown one is ignored. For example, one
	 * arriving 150 ms later is dropped, while one at 200 ms is shown.
	 */
	long mLastUpdate = System.currentTimeMillis();

	public void showProgress(final String pMessage) {

		final long time = System.currentTimeMillis();

		// throttle updates to at most one every 200 ms
		if (time < this.mLastUpdate + 200) return;

		try {
			this.txtInfo.setText(pMessage);
			this.mLastUpdate = time;
		} catch (final ConcurrentModificationException e) {
			e.printStackTrace();
		}
	}
}
