package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A utility class for Typeface. This class reads font data from file descriptors and copies a font
 * file from a resource, returning a ByteBuffer.
 */
public class TypefaceCompatUtil {

    /**
     * Swallows IOException from close so cleanup in a finally block cannot replace the method's
     * own result. A null argument is a no-op.
     */
    private static final String TAG = "TypefaceCompatUtil";

    private static final String CACHE_FILE_PREFIX = ".font";

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Copies the resource contents to a temp file and memory-maps it. The temp file is deleted
     * afterwards.
     *
     * @return a ByteBuffer containing the resource contents, or null on failure
     */
    public static ByteBuffer loadFontFromResource(Context context, Resources res, int id) {
        // Null when there is no cache dir or all 100 candidate names already exist.
        File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!writeResourceToFile(tmpFile, res, id)) {
                return null;
            }
            // Per FileChannel.map, a mapping stays valid after its channel is closed, so the
            // buffer outlives the stream that mapFileToBuffer closes.
            return mapFileToBuffer(tmpFile);
        } finally {
            // Runs on success and on failure alike, so no temp file is left in the cache dir.
            tmpFile.delete();
        }
    }

    public static boolean writeResourceToFile(
            File file, Resources resources, int id) {
        InputStream in = null;
        try {
            in = resources.openRawResource(id);
            return copyStreamToFile(file, in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies a stream to a file.
     */
    public static boolean copyStreamToFile(File file, InputStream in) {
        // Allow disk writes while copying to the file.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // Non-append mode truncates the file, so it holds only this stream's bytes.
            out = new FileOutputStream(file, false /* append */);
            byte[] buffer = new byte[1024];
            int readLen;
            // read returns -1 only at end of stream. Each pass writes just the readLen bytes it
            // filled, at most 1024.
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
            // Restored in finally so the relaxed disk-write policy never outlives this call, even
            // after an IOException.
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Create a unique temporary font file with a prefix
     *
     * @return unique temporary font file or null
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Pid and tid keep concurrent callers apart. For example, pid 1234 and tid 5678 give names
        // ".font1234-5678-0" through ".font1234-5678-99".
        String prefix = CACHE_FILE_PREFIX + Process.myPid() + "-" + Process.myTid() + "-";
        // Try up to 100 file names.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so a leftover file
                // just moves the loop on to the next index.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create the file, try next
            }
        }
        return null;
    }


    /**
     * Loads font data from the given uri.
     */
    public static ByteBuffer loadFontFromUri(Context context, CancellationSignal cancellationSignal,
                                             Uri uri) {
        ByteBuffer buffer = null;
        final ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            // A null descriptor is treated the same as a failed open.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                final FileChannel fileChannel = fis.getChannel();
                final long size = fileChannel.size();
                // Maps the whole file read-only. The mapping remains usable after the stream and
                // the descriptor close.
                buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
        return buffer;
    }

    /**
     * Maps the entire file read-only. An empty file yields a zero-capacity buffer; any IOException
     * yields null.
     */
    public static ByteBuffer mapFileToBuffer(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }
}
