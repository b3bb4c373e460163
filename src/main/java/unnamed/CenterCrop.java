package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends lm {
    /**
     * These bytes go into the digest in a(); changing the string changes every key this transform
     * contributes.
     */
    public static final byte[] ID =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(ci.a);

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public Bitmap c(dk pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        // All instances are equal, so one constant hash stays consistent with equals.
        return -599754482;
    }
}
