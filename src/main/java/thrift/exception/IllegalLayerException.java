/*
 * Exception declared by the ProtocolInfo read and write methods and extended by
 * ApplicationException; each constructor passes its message and cause unchanged to
 * errors.BaseException.
 */
package thrift.exception;

public class IllegalLayerException extends errors.BaseException {
    private static final long serialVersionUID = 1L;

    public IllegalLayerException() {
    }

    public IllegalLayerException(String str) {
        super(str);
    }

    public IllegalLayerException(String str, Throwable th) {
        super(str, th);
    }

    public IllegalLayerException(Throwable th) {
        super(th);
    }
}
