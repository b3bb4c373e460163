package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Equality, hashing and printing all depend on c(), a() and getType().
 */
public abstract class TypeProjectionBase2 implements xb2 {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof xb2)) {
            return false;
        }
        xb2 typeProjection = (xb2) o;
        if (c() != typeProjection.c()) {
            return false;
        }
        if (a() != typeProjection.a()) {
            return false;
        }
        return getType().equals(typeProjection.getType());
    }

    @Override
    public int hashCode() {
        int iHashCode = a().hashCode();
        // Special types hash from a() alone, so unequal special types still collide.
        if (TypeChecks.isSpecialType(getType())) {
            return (iHashCode * 31) + 19;
        }
        // When c() is true, 17 replaces the type's hash, yet equals still compares the types.
        return (iHashCode * 31) + (c() ? 17 : getType().hashCode());
    }

    @Override
    public String toString() {
        // When c() is true, only "*" is printed, with no variance or type.
        if (c()) {
            return "*";
        }
        if (a() == Variance.INVARIANT) {
            return getType().toString();
        }
        return a() + " " + getType();
    }
}
