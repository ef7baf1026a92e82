/*
 * Defines an unchecked exception type with a fixed serial version and no added members.
 */
package unnamed;

public final class ImException extends RuntimeException {
    private static final long serialVersionUID = -6298857009889503852L;
}
