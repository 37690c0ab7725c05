/*
 * Wraps a delegate with nullability fixed by variant, and copies made through copyWith keep that
 * nullability.
 */
package thrift.protocol;

public final class SimpleType extends WrappingType {
    // 0 builds a non-nullable copy, any other value a nullable one.
    public final int variant;

    public SimpleType(Delegate delegate, int variant) {
        this.variant = variant;
        super(delegate);
    }

    @Override
    public final DerivedType copyWith(Delegate delegate) {
        // Any nonzero variant becomes 1, so copying a variant 5 instance yields variant 1, which
        // is still nullable.
        switch (this.variant) {
            case 0:
                return new SimpleType(delegate, 0);
            default:
                return new SimpleType(delegate, 1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
