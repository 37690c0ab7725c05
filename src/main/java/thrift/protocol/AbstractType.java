/*
 * Base for type objects whose equality depends on nullability plus the abbreviation compared under
 * the default rule; the hash is cached in hashCache.
 */
package thrift.protocol;

import java.util.List;

public abstract class AbstractType implements annotations.Annotated, markers.TypeMarker {
    // Cached hash code; zero means not computed yet.
    public int hashCache;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractType)) {
            return false;
        }
        AbstractType abstractType = (AbstractType) obj;
        // Nullability is checked first, so a nullable type and a non-nullable type with equal
        // abbreviations are unequal.
        if (isMarkedNullable() != abstractType.isMarkedNullable()) {
            return false;
        }
        return TypeUtils.areEqual(checking.EqualityRule.DEFAULT, getAbbreviation(), abstractType.getAbbreviation());
    }

    @Override
    public final annotations.Annotations getAnnotations() {
        return AnnotationConverter.convert(getAnnotationSet());
    }

    @Override
    public final int hashCode() {
        // A computed hash of 0 is never treated as cached, so a type whose hash is 0 recomputes it
        // on every call.
        int cached = this.hashCache;
        if (cached != 0) {
            return cached;
        }
        int hashCode;
        if (TypeUtils.usesIdentityHash(this)) {
            hashCode = super.hashCode();
        } else {
            // Example: a constructor hash of 2, an arguments hash of 5 and nullable give
            // (2*31+5)*31+1 = 2078. Identity-hashed types skip this and use Object.hashCode.
            int constructorHash = getConstructor().hashCode() * 31;
            int argumentsHash = (getArguments().hashCode() + constructorHash) * 31;
            hashCode = (isMarkedNullable() ? 1 : 0) + argumentsHash;
        }
        this.hashCache = hashCode;
        return hashCode;
    }

    public abstract scopes.ScopeSpec getKind();

    public abstract List getArguments();

    public abstract TypeAttributes getAnnotationSet();

    public abstract TypeConstructor getConstructor();

    public abstract boolean isMarkedNullable();

    public abstract AbstractType transform(checking.TypeTransform typeTransform);

    public abstract BaseType getAbbreviation();
}
