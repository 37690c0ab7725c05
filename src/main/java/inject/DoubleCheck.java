/*
 * Memoizing provider wrapper. The first get calls the delegate once under double-checked locking,
 * caches the result, and then drops the delegate.
 */
package inject;

public final class DoubleCheck implements Za.a_2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile Za.a_2 provider;
    public volatile Object value;

    /**
     * An already-wrapped provider is returned as is, so it never gets a second layer.
     */
    public static Za.a_2 provider(Za.a_2 delegate) {
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck check = new DoubleCheck();
        check.value = UNINITIALIZED;
        check.provider = delegate;
        return check;
    }

    @Override // Za.a_2
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        // Fast path: a single volatile read skips the lock once a value is cached. A null result
        // is also cached, since null differs from UNINITIALIZED.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.provider.get();
                    Object obj3 = this.value;
                    // synchronized is reentrant, so a nested get from inside provider.get can
                    // store a value first. If that value differs from this result, the call fails
                    // instead of keeping two instances.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.value = obj;
                    // Clearing the delegate ensures it is never called again and releases it once
                    // the value is set.
                    this.provider = null;
                }
            }
        }
        return obj;
    }
}
