package unnamed;

import java.security.MessageDigest;

/**
 * Single shared instance, obtained through c().
 */
public final class EmptySignature implements ci {
    public static final EmptySignature b = new EmptySignature();

    public static EmptySignature c() {
        return b;
    }

    /**
     * Writes no bytes into the digest.
     */
    @Override
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
