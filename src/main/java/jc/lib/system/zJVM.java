/*
 * Logs JVM memory use and thread count at a fixed interval to <name>-jvm-ram.log from a thread the
 * constructor starts. That thread stops once few threads remain and one is DestroyJavaVM, then
 * closes the file. main demonstrates it with a printing thread and a monitor named Peter polling
 * every second.
 */
package jc.lib.system;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import jc.lib.io.JcCloser;

public class zJVM implements Runnable {
	
	private static final String		APPENDIX	= "-jvm-ram";
	
	private final String			_name;
	private final int				_interval;
	private final FileOutputStream	_fos;
	
	public static void main(final String[] args) {
		try {
			final Thread depp = new Thread(new Depp());
			depp.setName("Depp");
			depp.start();
			new zJVM("Peter", 1000);
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	static class Depp implements Runnable {
		
		@Override
		public void run() {
			for (int cnt = 0; cnt < 10; ++cnt) {
				System.out.println("Hurahagl!");
				try {
					Thread.sleep(400);
				} catch (final InterruptedException e) {}
			}
			System.out.println("End!");
		}
		
	}
	
	private boolean _mayRun = true;
	
	/**
	 * @param pIntervalMS
	 *            how fast memory usage should be polled. 1000 = 1 second.
	 * @throws FileNotFoundException
	 */
	public zJVM(final String pName, final int pIntervalMS) throws FileNotFoundException {
		this._name = pName;
		this._interval = pIntervalMS;
		// Without the append flag, FileOutputStream truncates an earlier log of the same name.
		this._fos = new FileOutputStream(this._name + APPENDIX + ".log");
		// All fields are assigned before start(), so the new thread sees them.
		final Thread t = new Thread(this);
		t.setName(this._name + APPENDIX);
		t.start();
	}
	
	@Override
	protected void finalize() {
		try {
			this._fos.close();
			System.out.println("Closed!");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	private void print(final String pMSG) throws IOException {
		this._fos.write((pMSG + "\n").getBytes());
	}
	
	@Override
	public void run() {
		final Runtime rt = Runtime.getRuntime();
		while (this._mayRun) {
			try {
				print("\n" + new Date());
				// Values are whole MiB through integer division, e.g. 268435456 bytes / 1024 /
				// 1024 = 256.
				print("Free: " + rt.freeMemory() / 1024 / 1024 + "\t Total: " + rt.totalMemory() / 1024 / 1024 + "\t Max: " + rt.maxMemory() / 1024 / 1024);
				print("Threads: " + Thread.activeCount());
				Thread.sleep(this._interval);
				// stop once only the JVM shutdown thread is left
				if (Thread.activeCount() <= 2) {
					// enumerate may fill fewer slots than this count, which is why the loop below
					// skips nulls.
					final Thread[] activeThreads = new Thread[Thread.activeCount()];
					Thread.enumerate(activeThreads);
					for (final Thread t : activeThreads)
						if (t != null && t.getName().equals("DestroyJavaVM")) this._mayRun = false;
				}
			} catch (final IOException e) {
				e.printStackTrace();
				// A failed write ends polling, while an interrupt only logs and the loop goes on.
				break;
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
		JcCloser.closeAll(this._fos);
		System.out.println(this._name + APPENDIX + " exiting...");
	}
}
