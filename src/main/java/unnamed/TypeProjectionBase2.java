package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Equality, hashing and printing all depend on isStarProjection(), getProjectionKind() and getType().
 */
public abstract class TypeProjectionBase2 implements TypeProjection {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) o;
        if (isStarProjection() != typeProjection.isStarProjection()) {
            return false;
        }
        if (getProjectionKind() != typeProjection.getProjectionKind()) {
            return false;
        }
        return getType().equals(typeProjection.getType());
    }

    @Override
    public int hashCode() {
        int iHashCode = getProjectionKind().hashCode();
        // Special types hash from getProjectionKind() alone, so unequal special types still collide.
        if (TypeChecks.isSpecialType(getType())) {
            return (iHashCode * 31) + 19;
        }
        // When isStarProjection() is true, 17 replaces the type's hash, yet equals still compares the types.
        return (iHashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public String toString() {
        // When isStarProjection() is true, only "*" is printed, with no variance or type.
        if (isStarProjection()) {
            return "*";
        }
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getProjectionKind() + " " + getType();
    }
}
