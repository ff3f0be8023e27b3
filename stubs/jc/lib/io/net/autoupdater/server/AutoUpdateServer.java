package jc.lib.io.net.autoupdater.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;

import jc.lib.io.net.JcNetInfos;
import jc.lib.io.net.autoupdater.shared.IAutoUpdaterFullProtocol;
import jc.lib.math.conversion.JcHasher;

/**
 * STAND-IN for the real "Auto Update Server", which is not in the tree: just enough of it for the auto-updater
 * clients, by hand and in the tests. Serves the files of a repository folder: file <name>, its version in
 * <name>.version (0 if there is none). RMI registry on port 4008, object bound as "Auto Update Server".
 * Start: java -Djava.rmi.server.hostname=127.0.0.1 -cp target/classes:target/test-classes
 * jc.lib.io.net.autoupdater.server.AutoUpdateServer <repoDir>
 */
public class AutoUpdateServer implements IAutoUpdaterFullProtocol {

	public static final int		PORT			= JcNetInfos.AUTO_UPDATER_PORT;
	public static final String	SERVICE_NAME	= JcNetInfos.AUTO_UPDATER_SERVICE_NAME;

	private final File							mRepo;
	private final HashMap<String, Application>	mHashes	= new HashMap<>();
	private Registry							mRegistry;

	public static void main(final String[] pArgs) throws RemoteException {
		new AutoUpdateServer(new File(pArgs[0])).start();
		System.out.println(SERVICE_NAME + " (stand-in) serves " + pArgs[0] + " on port " + PORT);
	}

	public AutoUpdateServer(final File pRepo) {
		mRepo = pRepo;
	}

	public void start() throws RemoteException {
		mRegistry = LocateRegistry.createRegistry(PORT);
		mRegistry.rebind(SERVICE_NAME, UnicastRemoteObject.exportObject(this, PORT));
	}

	/** Unexports the object and the registry, then waits until port 4008 is free (RMI closes its listener late). */
	public void stop() throws RemoteException, InterruptedException {
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(mRegistry, true);
		for (int i = 0; i < 50; i++) {
			try (ServerSocket ss = new ServerSocket(PORT)) {
				return;
			} catch (final IOException e) {
				Thread.sleep(100);
			}
		}
	}

	@Override public synchronized Application getApplication(final String pName) throws RemoteException {
		final File file = new File(mRepo, pName);
		if (pName.contains("/") || pName.contains("\\") || !file.isFile()) return null;
		try {
			Application app = mHashes.get(pName);
			if (app == null) {
				app = new Application();
				app.mName = pName;
				app.mFileSize = file.length();
				app.mMd5Hash = JcHasher.getHash(file, JcHasher.EhashMode.MD5);
				mHashes.put(pName, app);
			}
			final File version = new File(mRepo, pName + ".version");
			app.mVersion = Integer.valueOf(version.isFile() ? Files.readString(version.toPath()).trim() : "0");
			System.out.println("getApplication(" + pName + "): version " + app.mVersion + ", " + app.mFileSize + " bytes, md5 " + app.mMd5Hash);
			return app;
		} catch (final IOException e) {
			throw new RemoteException("Cannot read " + file, e);
		}
	}

	/** Opens a one-shot listener that writes the file's bytes to the first client and closes. */
	@Override public Integer getPortForDownload(final String pName) throws RemoteException {
		if (getApplication(pName) == null) return null;
		try {
			final ServerSocket ss = new ServerSocket(0);
			ss.setSoTimeout(60 * 1000);
			new Thread(() -> {
				try (ss; Socket s = ss.accept(); OutputStream os = s.getOutputStream()) {
					Files.copy(new File(mRepo, pName).toPath(), os);
				} catch (final IOException e) {
					System.out.println("Download of " + pName + " failed: " + e);
				}
			}, "download " + pName).start();
			System.out.println("getPortForDownload(" + pName + "): " + ss.getLocalPort());
			return Integer.valueOf(ss.getLocalPort());
		} catch (final IOException e) {
			throw new RemoteException("No download port", e);
		}
	}

	@Override public synchronized void cleanHashes() {
		mHashes.clear();
		System.out.println("cleanHashes()");
	}
}
