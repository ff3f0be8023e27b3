/*
 * Replaces the application file args[0] with the downloaded file args[1], then restarts it. It
 * aborts if the temporary file is missing, retries the delete and then the rename, and launches
 * the result with "java -jar".
 */
package jc.lib.io.net.autoupdater.client.renamer;

import java.io.File;
import java.io.IOException;

import jc.lib.thread.JcThread;

public class Renamer {

	public static void main(String[] args) throws IOException {
		final File app = new File(args[0]);
		final File tmpApp = new File(args[1]);
		System.out.println("Tyring to replace " + app + " with " + tmpApp);
		if (!tmpApp.exists()) {
			System.out.println("Temporary file does not exist! Aborting.");
			return;
		}
		System.out.print("Waiting until " + app + " can be deleted... ");
		// Up to 20 delete attempts 300 ms apart, about 6 seconds, end as soon as the file is gone.
		for (int c = 0; c < 20; c++) {
			final boolean succ = app.delete();
			if (succ || !app.exists()) {
				break;
			} else {
				JcThread.sleep(300);
			}
		}
		System.out.println("OK");
		System.out.print("Waiting until " + app + " can be replaced by " + tmpApp + "... ");
		for (int c = 0; c < 20; c++) {
			final boolean succ = tmpApp.renameTo(app);
			if (succ) {
				break;
			}
			JcThread.sleep(300);
		}
		// The rename counts as done when the temporary file no longer exists.
		System.out.println(tmpApp.exists() ? "failed!" : "OK");
		// A restart is attempted only if the target file exists.
		if (!app.exists()) return;
		System.out.println("Restarting " + app + "...");
		Runtime.getRuntime().exec(new String[] { "java", "-jar", app.toString() });
	}

}
