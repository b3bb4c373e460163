/*
 * A single shared instance stores each entry as a file, named by its key, in a resource_cache
 * folder under the app's cache directory. getBytes reads the whole file into memory, getBitmap
 * decodes those bytes, and putBytes writes them. The byte methods share the instance lock, so
 * within this class a read never overlaps a write.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Downloaded images (gif bytes, bitmaps) kept under a key in the app's cache directory, so they
 * show at once the next time; a missing or unreadable entry gives null.
 */
public class ResourceCache {
    private static ResourceCache instance;
    private final File dir;

    private ResourceCache(Context context) {
        // The folder is not created here; putBytes creates it when it first needs it.
        dir = new File(context.getApplicationContext().getCacheDir(), "resource_cache");
    }

    public static synchronized ResourceCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceCache(context);
        }
        return instance;
    }

    public synchronized byte[] getBytes(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap getBitmap(String key) {
        byte[] bytes = getBytes(key);
        // decodeByteArray returns null for bytes it cannot decode, so an unreadable entry also
        // gives null.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public synchronized void putBytes(String key, byte[] bytes) {
        // Nothing is written when bytes is null or the folder cannot be created.
        if (bytes == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        // A file already stored under the key is overwritten; a failed write is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
