/*
 * Unchecked exception that getPlugin throws for an unregistered class.
 */
package app.platform2;

public final class ServiceNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
