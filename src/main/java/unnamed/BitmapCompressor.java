package unnamed;

import java.io.FileNotFoundException;
import android.net.Uri;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Photo decoding and compression for uploads and shares, and the storage checks before them. */
public class BitmapCompressor extends BitmapUtil {

    private static final long LOW_SPACE = 10L * 1024 * 1024;

    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() { return hasStorage(); }

    private static long freeBytes() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            return 0;
        }
        StatFs fs = new StatFs(dir.getPath());
        return fs.getAvailableBytes();
    }

    /** Less than 10 MB free on external storage. */
    public static boolean isStorageLow() { return hasStorage() && freeBytes() < LOW_SPACE; }
    public static boolean isStorageFull() { return isStorageLow(); }

    /** Decodes the file with its longer side reduced (by powers of two) towards maxWH. */
    public static Bitmap decodeFromFile(File file, int maxWH) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        int sample = 1;
        int longer = Math.max(o.outWidth, o.outHeight);
        while (longer / (sample * 2) >= maxWH) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o);
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxWH) {
        return compressBitmapWithDefaultLimit(bitmap, maxWH);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        saveBitmapToFile(bitmap, file);
    }

    /** Scaled to maxWH and compressed to at most maxBytes. */
    public static byte[] compressBitmap(Bitmap bitmap, int maxWH, int maxBytes, boolean recycle) {
        return compressBitmapToBytes(bitmap, maxWH, maxBytes, recycle);
    }

    /** Decodes the picture behind the URI, scaled towards maxWH. */
    public static Bitmap decodeFromUri(ContentResolver cr, Uri uri, int maxWH) throws FileNotFoundException {
        return loadScaledBitmap(cr, uri, maxWH);
    }
}
