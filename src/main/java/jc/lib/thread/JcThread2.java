/*
 * Starts, in its constructor, a thread with the given name that runs the subclass's running
 * method.
 */
package jc.lib.thread;

public abstract class JcThread2 {

	protected JcThread2( final String pThreadName ) {

		final Thread thread = new Thread( new Runnable() {

			@Override
			public void run() {
				JcThread2.this.running();
			}
		} );

		thread.setName( pThreadName );
		thread.start();
	}

	protected abstract void running();
}
