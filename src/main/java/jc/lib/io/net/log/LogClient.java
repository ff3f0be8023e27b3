/*
 * Declares a public class that has no fields or methods.
 */
package jc.lib.io.net.log;

public class LogClient {
}
