/*
 * Shows the update state of an application in a horizontal panel made of a fixed 10x10 color
 * square and a status label. checkUpdateT starts a background thread that runs running(), which
 * builds an AutoUpdater2 for the first app name and the current version, checks the server and
 * passes the result to statusUpdate. The panel is also handed to the updater as its listener, so
 * intermediate states can arrive through statusUpdate as well. An UPDATE_AVAILABLE status appends
 * a download button; clicking it updates the further app names and then the main application with
 * restart, through the updater that running() stored.
 */
package jc.lib.io.net.autoupdater.client.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

import jc.lib.gui.controls.JcGButton;
import jc.lib.gui.controls.JcLabel;
import jc.lib.gui.panels.JcPanel;
import jc.lib.gui.window.dialog.JcMessage;
import jc.lib.io.net.autoupdater.client.AutoUpdater2;
import jc.lib.io.net.autoupdater.client.AutoUpdater2.EAutoUpdaterStatus;

public class AutoUpdaterPanelT extends JcPanel implements AutoUpdater2.IAutoUpdaterListener {

	private static final long	serialVersionUID	= -3948795463908671429L;
	private final JcLabel		labStatus;
	/**
	 * Index 0 is the main application checked in running(); later entries are extra applications
	 * updated before it in btnUpdate_Click. With no names, running() throws on index 0, and that
	 * exception is only printed.
	 */
	private final String[]		mAppNames;
	private final int			mCurrentVersion;
	private AutoUpdater2		mAutoUpdater;
	private JPanel				labColor;
	public final static String	STATUS	= "Status: ";

	public AutoUpdaterPanelT(int pCurrentVersion, String... pAppNames) {
		super("Update", Elayout.X);
		mAppNames = pAppNames;
		mCurrentVersion = pCurrentVersion;
		add(Box.createHorizontalStrut(5));
		add(this.labColor = new JPanel());
		// Equal minimum, preferred and maximum sizes keep the color square at 10x10 pixels, so the
		// layout neither stretches nor shrinks it.
		final Dimension d = new Dimension(10, 10);
		this.labColor.setMinimumSize(d);
		this.labColor.setPreferredSize(d);
		this.labColor.setMaximumSize(d);
		add(Box.createHorizontalStrut(5));
		add(this.labStatus = new JcLabel("Status:"));
	}

	/**
	 * The check runs on its own named thread, so the caller is not blocked while the server is
	 * contacted.
	 */
	public void checkUpdateT() {
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				AutoUpdaterPanelT.this.running();
			}
		});
		t.setName("AutoUpdaterPanel");
		t.start();

	}

	@Override
	public void statusUpdate(EAutoUpdaterStatus pStatus) {
		// Only some states recolor the square: green for up to date, yellow for update available,
		// orange for failures. The others call setStatus without a color, so the square keeps its
		// previous color.
		switch (pStatus) {
		case NOT_REACHABLE:
			setStatus("Server nicht errichbar!", Color.ORANGE);
			break;
		case UP_TO_DATE:
			setStatus("Anwendung auf dem neuesten Stand! (v" + this.mCurrentVersion + ")", Color.GREEN);
			break;
		case UPDATE_AVAILABLE:
			setStatus("Update verf\u00fcgbar.", Color.YELLOW);
			// The glue pushes the button to the right edge, and updateUI refreshes the panel after
			// the new components are added. Each further UPDATE_AVAILABLE report appends another
			// glue and button.
			add(Box.createHorizontalGlue());
			add(new JcGButton("Herunterladen") {
				private static final long serialVersionUID = 5102182644540463195L;

				@Override
				protected void action() {
					btnUpdate_Click();
				}
			});
			this.updateUI();
			break;
		case NO_UPDATE_AVAILABLE:
			setStatus("Kein Update verf\u00fcgbar", Color.ORANGE);
			break;
		case UPDATING:
			setStatus("Update...");
			break;
		case CONTACTING_UPDATE_SERVER:
			setStatus("Kontaktiere den Update-Server...");
			break;
		case SEARCHING_APPLICATION:
			setStatus("Suche Anwendung...");
			break;
		case ILLEGAL_FILE_REQUESTED:
			setStatus("Falsche Anfrage an den Server", Color.ORANGE);
			break;
		case AWAITING_USER_DECISION:
			setStatus("Warte auf Entscheidung des Benutzers...");
			break;
		case USER_DECLINED_UPDATE:
			setStatus("Benutzer hat Update abgelehnt");
			break;
		case RETRIEVING_DOWNLOAD_PORT:
			setStatus("Suche Download-Port");
			break;
		case PROBLEM_WHILE_RETRIEVING:
			setStatus("Probelm beim Herunterladen");
			break;
		case VERIFYING_DOWNLOAD:
			setStatus("Verifiziere neue Version");
			break;
		case DOWNLOADED_FILE_VALID:
			setStatus("Heruntergeladene Datei OK");
			break;
		case SEARCHING_INSTALLATION_SERVICE:
			setStatus("Suche Installationsservice...");
			break;
		case RESTARTING:
			setStatus("Starte neu...");
			break;
		case FILE_SIZES_DO_NOT_MATCH:
			setStatus("Dateigr\u00f6\u00dfe falsch", Color.ORANGE);
			break;
		case MD5_DOES_NOT_MATCH:
			setStatus("Falscher MD5-Wert", Color.ORANGE);
			break;
		case ERROR:
			setStatus("Es trat ein Fehler auf", Color.ORANGE);
			break;
		case UPDATE_SERVICE_NOT_FOUND:
			setStatus("Updateservice konnte nicht gefunden werden!");
			break;
		case UPDATE_DISABLED:
			setStatus("Deaktiviert, zwei Instanzen laufen!");
			break;
		case UPDATE_COMPLETE:
			setStatus("Update erfolgreich abgeschlossen!");
			break;
		default:
			break;
		}
	}

	protected final void running() {
		try {
			// If any step below throws, the exception is only printed, and the label keeps the
			// last text that was set.
			setStatus("Checking for updates...");
			this.mAutoUpdater = new AutoUpdater2(this.mAppNames[0], this.mCurrentVersion, this);
			final EAutoUpdaterStatus status = this.mAutoUpdater.checkForNewUpdate();
			statusUpdate(status);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected void btnUpdate_Click() {
		try {
			// update the additional applications first, then the main one with restart
			for (int c = 1; c < this.mAppNames.length; c++) {
				final String appName = this.mAppNames[c];
				// Extra applications get version 0. checkForNewUpdate runs before runUpdate(false)
				// on each one, the same order the main updater follows through running().
				final AutoUpdater2 updater = new AutoUpdater2(appName, 0, this);
				updater.checkForNewUpdate();
				updater.runUpdate(false);
			}
			// The main application goes last with restart set to true. It relies on mAutoUpdater,
			// which running() assigns before the check that can produce the button.
			this.mAutoUpdater.runUpdate(true);
		} catch (final Exception e) {
			// The first failure skips all remaining updates and is shown in an error dialog.
			JcMessage.error("Beim Update trat folgender Fehler auf:", "Update Fehler", e);
		}
	}

	private void setStatus(String pStatus, Color pColor) {
		this.labStatus.setText(pStatus);
		// A null color leaves the square's background unchanged.
		if (pColor != null) {
			this.labColor.setBackground(pColor);
		}
	}

	private void setStatus(String pStatus) {
		setStatus(pStatus, null);
	}

}
