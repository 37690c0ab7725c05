/*
 * Exposes one int through getValue and offers no setter.
 */
package thrift.exception;

public interface ValueHolder {
    int getValue();
}
