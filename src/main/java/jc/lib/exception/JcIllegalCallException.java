/*
 * Unchecked exception for a method that must not be called; the no-argument constructor supplies a
 * fixed message.
 */
package jc.lib.exception;

public class JcIllegalCallException extends RuntimeException {
    private static final long serialVersionUID = 2075433206621114934L;

    public JcIllegalCallException(String pText) {
        super(pText);
    }

    public JcIllegalCallException() {
        this("You should not call this method!");
    }
}
