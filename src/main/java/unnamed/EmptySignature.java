package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Single shared instance, obtained through c().
 */
public final class EmptySignature implements Key {
    public static final EmptySignature b = new EmptySignature();

    public static EmptySignature c() {
        return b;
    }

    /**
     * Writes no bytes into the digest.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
