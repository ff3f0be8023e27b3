/*
 * Declares a public class that has no fields, constructors or methods of its own.
 */
package jc.lib.container.buffer.universal;

public class JcUniversalBufferInputStream {
}
