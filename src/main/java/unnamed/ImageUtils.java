package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

/** The image helpers of {@link BitmapUtil} (inherited) plus the byte-array forms the upload code uses. */
public class ImageUtils extends BitmapUtil {

    public static Bitmap readScaled(ContentResolver cr, Uri uri, int maxWH) throws FileNotFoundException {
        return loadScaledBitmap(cr, uri, maxWH);
    }

    /** The picture scaled to maxWH and compressed to JPEG bytes. */
    public static byte[] loadScaledBytes(ContentResolver cr, Uri uri, int maxWH) throws FileNotFoundException {
        return compressBitmapWithDefaultLimit(loadScaledBitmap(cr, uri, maxWH), maxWH);
    }

    public static byte[] compress(Bitmap bitmap, int maxWH) {
        return compressBitmapWithDefaultLimit(bitmap, maxWH);
    }

    public static byte[] compressBytes(byte[] data, int maxWH) {
        return compressBitmapWithDefaultLimit(BitmapFactory.decodeByteArray(data, 0, data.length), maxWH);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        saveBitmapToFile(bitmap, file);
    }
}
