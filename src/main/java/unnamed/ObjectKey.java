package unnamed;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A default implementation of {@link Key} that just wraps an
 * {@link Object} and calls {@link Object#toString()} on the object in
 * {@link #updateDigest(java.security.MessageDigest)}.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Null is rejected because equals, hashCode and updateDigest all dereference the object.
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The digest comes from toString, so unequal objects with the same string produce the same
        // digest.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return this.object.equals(other.object);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Delegates to the wrapped object, which keeps hashCode consistent with equals.
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
