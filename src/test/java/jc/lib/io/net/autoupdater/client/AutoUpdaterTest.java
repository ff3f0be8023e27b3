/*
 * Runs the auto-updater clients against an AutoUpdateServer that serves a temporary repository.
 * This class is also the program being updated. writeJar makes a jar with no classes whose
 * manifest names this class as main and whose class path points at this JVM's class path entries.
 * A version 1 jar started in mDir therefore runs main, updates itself from the served version 2,
 * and the relaunched program writes a "started" marker. Child JVMs get the same jdk.net.hosts.file
 * property as this JVM so host names resolve the same way. serve must run before any test that
 * needs the server, and stopServer ends it after each test.
 */
package jc.lib.io.net.autoupdater.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.controls.JcGButton;
import jc.lib.gui.controls.JcLabel;
import jc.lib.gui.window.dialog.DialogDriver;
import jc.lib.io.net.autoupdater.client.AutoUpdater2.EAutoUpdaterStatus;
import jc.lib.io.net.autoupdater.client.gui.AutoUpdaterPanelT;
import jc.lib.io.net.autoupdater.restart.AutoUpdaterRestarter;
import jc.lib.io.net.autoupdater.server.AutoUpdateServer;
import jc.lib.math.conversion.JcHasher;

/** The auto-updater clients (AutoUpdater, AutoUpdater2, AutoUpdaterPanelT, AutoUpdaterRestarter) against the stand-in server (stubs/); updates.example is 127.0.0.1 by pom.xml's hosts file. */
class AutoUpdaterTest {

	/**
	 * Name both of the served application and of the local jar that the clients replace.
	 */
	private static final String APP = "app.jar";

	/**
	 * mRepo is the folder the server serves. mDir is the child JVM's working directory, where the
	 * old jar lives.
	 */
	@TempDir Path mRepo;
	@TempDir Path mDir;
	private AutoUpdateServer mServer;

	/** The program in app.jar: "1" updates itself by AutoUpdater, "2" by AutoUpdater2; no argument: the new version started. */
	public static void main(final String[] pArgs) throws Exception {
		// Without arguments this is the relaunch after an update: it leaves a marker in its
		// working directory for the test to find.
		if (pArgs.length == 0) {
			Files.writeString(Path.of("started"), "");
			return;
		}
		// Answers the update's yes/no dialog from another thread while the main thread runs the
		// updater.
		Executors.newSingleThreadExecutor().submit(() -> {
			DialogDriver.answer(JOptionPane.class, op -> {});
			Thread.sleep(500); // a JOptionPane resets its value when shown: answer after that
			DialogDriver.answerOptionPane(null, JOptionPane.YES_OPTION);
			return null;
		});
		if (pArgs[0].equals("1")) {
			// Version 1 is below the served version 2, so an update is offered.
			new AutoUpdater(APP, 1).checkForNewUpdate();
		} else {
			final AutoUpdater2 au = new AutoUpdater2(APP, 1, s -> {});
			au.checkForNewUpdate();
			// The result is printed so that the test can look for UPDATE_COMPLETE in the child's
			// output.
			System.out.println("runUpdate: " + au.runUpdate(false));
		}
		// The executor's thread is not a daemon, so without System.exit the child JVM would not
		// end.
		System.exit(0);
	}

	/** A runnable jar of the program above, on this JVM's class path. */
	private static void writeJar(final Path pJar, final String pVersion) throws IOException {
		final Manifest mf = new Manifest();
		final Attributes a = mf.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.put(Attributes.Name.IMPLEMENTATION_VERSION, pVersion);
		a.put(Attributes.Name.MAIN_CLASS, AutoUpdaterTest.class.getName());
		final StringBuilder cp = new StringBuilder();
		// Class-Path entries are URLs separated by spaces. toURI gives absolute file URLs, so they
		// resolve wherever the jar is placed.
		for (final String e : System.getProperty("java.class.path").split(File.pathSeparator)) cp.append(new File(e).toURI()).append(' ');
		a.put(Attributes.Name.CLASS_PATH, cp.toString().trim());
		// The jar holds only the manifest, so all code comes through Class-Path.
		new JarOutputStream(Files.newOutputStream(pJar), mf).close();
	}

	/** Serves version 2 of app.jar and the renamer jar that the build makes. */
	private void serve() throws Exception {
		writeJar(mRepo.resolve(APP), "2");
		// The version file holding 2 makes a client at version 2 up to date and one at version 1
		// out of date.
		Files.writeString(mRepo.resolve(APP + ".version"), "2\n");
		// The renamer jar is taken from the build's target folder, and Files.copy throws if the
		// build has not produced it.
		Files.copy(Path.of("target", "jc.lib-1.0-renamer.jar"), mRepo.resolve("AutoUpdater_Renamer.jar"));
		mServer = new AutoUpdateServer(mRepo.toFile());
		mServer.start();
	}

	@AfterEach
	void stopServer() throws Exception {
		if (mServer != null) mServer.stop();
	}

	/** Runs version 1 of app.jar in a child JVM in mDir (the clients work there and may exit), returns its output. */
	private String runOldVersion(final String pMode) throws Exception {
		writeJar(mDir.resolve(APP), "1");
		// java -jar starts the Main-Class from the manifest, with the hosts-file property passed
		// on.
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"), "-jar", APP, pMode)
				.directory(mDir.toFile()).redirectErrorStream(true).start();
		// A child still running after 60 seconds is killed, and whatever it wrote until then is
		// returned.
		if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
		return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void autoUpdater2ComparesWithTheServedVersion() throws Exception {
		serve();
		// The same version gives UP_TO_DATE, a lower one UPDATE_AVAILABLE, and a name the server
		// does not serve NO_UPDATE_AVAILABLE.
		assertEquals(EAutoUpdaterStatus.UP_TO_DATE, new AutoUpdater2(APP, 2, s -> {}).checkForNewUpdate());
		assertEquals(EAutoUpdaterStatus.UPDATE_AVAILABLE, new AutoUpdater2(APP, 1, s -> {}).checkForNewUpdate());
		assertEquals(EAutoUpdaterStatus.NO_UPDATE_AVAILABLE, new AutoUpdater2("unknown.jar", 1, s -> {}).checkForNewUpdate());
	}

	@Test
	void autoUpdater2WithoutServerFindsNoService() {
		// Without serve() nothing answers, so the client reports UPDATE_SERVICE_NOT_FOUND.
		assertEquals(EAutoUpdaterStatus.UPDATE_SERVICE_NOT_FOUND, new AutoUpdater2(APP, 1, s -> {}).checkForNewUpdate());
	}

	@Test
	void autoUpdater2DownloadsTheServedFile() throws Exception {
		serve();
		final String out = runOldVersion("2");
		assertTrue(out.contains("runUpdate: UPDATE_COMPLETE"), out);
		// The downloaded jar must be byte for byte the served one.
		assertArrayEquals(Files.readAllBytes(mRepo.resolve(APP)), Files.readAllBytes(mDir.resolve(APP)));
	}

	@Test
	void autoUpdaterReplacesItsJarThroughTheRenamerAndRestarts() throws Exception {
		serve();
		final String out = runOldVersion("1");
		assertTrue(out.contains("Restarting now."), out);
		final Path started = mDir.resolve("started");
		// The relaunch happens after the child JVM exits, so this polls up to 300 × 100 ms = 30 s
		// for its marker.
		for (int i = 0; i < 300 && !Files.exists(started); i++) Thread.sleep(100);
		assertTrue(Files.exists(started), out);
		assertArrayEquals(Files.readAllBytes(mRepo.resolve(APP)), Files.readAllBytes(mDir.resolve(APP)));
	}

	@Test
	void autoUpdaterKeepsNoRenamerThatFailsItsCheck() throws Exception {
		serve();
		// Asking first makes the server record the original renamer's size and hash. The file then
		// changes, so the download no longer matches and must not be kept.
		mServer.getApplication("AutoUpdater_Renamer.jar"); // the server keeps its size and hash
		Files.writeString(mRepo.resolve("AutoUpdater_Renamer.jar"), "changed");
		final String out = runOldVersion("1");
		assertFalse(Files.exists(mDir.resolve("AutoUpdater_Renamer.jar")), out);
	}

	@Test
	void restarterMakesTheServerForgetItsHashes() throws Exception {
		serve();
		final String oldHash = mServer.getApplication(APP).mMd5Hash;
		Files.writeString(mRepo.resolve(APP), "changed");
		// The hash does not follow the changed file until AutoUpdaterRestarter.main runs. After
		// that it equals a fresh MD5 of the file.
		assertEquals(oldHash, mServer.getApplication(APP).mMd5Hash);
		AutoUpdaterRestarter.main(new String[0]);
		assertEquals(JcHasher.getHash(mRepo.resolve(APP).toFile(), JcHasher.EhashMode.MD5), mServer.getApplication(APP).mMd5Hash);
	}

	@Test
	void panelShowsTheUpdateAndItsButton() throws Exception {
		serve();
		final AutoUpdaterPanelT panel = new AutoUpdaterPanelT(1, APP);
		final JFrame frame = new JFrame();
		frame.add(panel);
		frame.setSize(400, 80);
		frame.setVisible(true);
		try {
			panel.checkUpdateT();
			// The panel is filled only after checkUpdateT returns, so this polls up to 200 × 50 ms
			// = 10 s for at least six components.
			for (int i = 0; i < 200 && panel.getComponentCount() < 6; i++) Thread.sleep(50);
			final List<Component> comps = Arrays.asList(panel.getComponents());
			assertTrue(comps.stream().anyMatch(c -> c instanceof JcGButton b && b.getText().equals("Herunterladen")), comps.toString());
			assertTrue(comps.stream().anyMatch(c -> c instanceof JcLabel l && l.getText().equals("Update verf\u00fcgbar.")), comps.toString());
		} finally {
			frame.dispose();
		}
	}
}
