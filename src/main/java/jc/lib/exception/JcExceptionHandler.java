/*
 * Installs one handler that prints any uncaught throwable to standard output.
 * registerExceptionHandler sets it as the default for all threads and also puts the class name in
 * the sun.awt.exception.handler property.
 */
package jc.lib.exception;

public class JcExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static void registerExceptionHandler() {
        System.out.print("Registering Exception Handler... ");
        Thread.setDefaultUncaughtExceptionHandler(new JcExceptionHandler());
        System.setProperty("sun.awt.exception.handler",JcExceptionHandler.class.getName());
        System.out.println("OK");
    }


    @Override
    public void uncaughtException(Thread pThread, Throwable pThrowable){
        // Any Throwable raised while printing is swallowed, so the handler itself never throws.
        try {
            System.out.println("Uncaught Exception was detected: "+pThrowable);
        } catch (Throwable exX) {
        }
    }

}
