/*
 * Stream helpers: a close that swallows any exception, and a copy that moves data in 32 KB chunks
 * until end of stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO utility methods.
 */
public final class IoUtils {
    /**
     * A null argument throws inside the try and is swallowed as well.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Neither stream is flushed or closed here; the caller keeps ownership of both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        final int BUFFER_SIZE = 32 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int count = in.read(buffer, 0, BUFFER_SIZE);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
        }
    }
}
