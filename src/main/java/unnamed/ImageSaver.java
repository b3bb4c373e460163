package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves bitmaps as JPEG files (to the album or a given path), compresses and rotates photos. */
public class ImageSaver {

    private static File albumDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves to the album folder and tells the media scanner; returns the file path, or null. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        File file = new File(albumDir(context), System.currentTimeMillis() + ".jpg");
        if (!write(bitmap, file, 100)) {
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(bitmap, context) != null;
    }

    public static boolean save(Context context, Bitmap bitmap) {
        return saveBitmap(bitmap, context) != null;
    }

    /** Writes the bitmap to the path; returns the path, or null. */
    public static String saveBitmap(String path, Bitmap bitmap) {
        if (!write(bitmap, new File(path), 100)) {
            return null;
        }
        return path;
    }

    /** The path with its parent folder created. */
    public static String resolvePath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return path;
    }

    /** A JPEG at quality 80 in the cache folder; returns its path (the original on failure). */
    public static String compressImage(String path, Context context) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        File out = new File(context.getCacheDir(), "compressed_" + new File(path).getName());
        return write(bitmap, out, 80) ? out.getAbsolutePath() : path;
    }

    /** Rotation the camera recorded in the photo's EXIF data, in degrees. */
    public static int readDegree(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
