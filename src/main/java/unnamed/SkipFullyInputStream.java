/*
 * Wraps a stream so that skip keeps calling the inner skip until n bytes are passed or the data
 * ends; a zero or negative n returns 0 at once.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkipFullyInputStream extends FilterInputStream {

    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long bytesSkipped = 0;
        while (bytesSkipped < n) {
            long current = in.skip(n - bytesSkipped);
            // Zero progress need not mean end of stream, so one byte is read. A result of -1 ends
            // the skip with the partial count.
            if (current == 0) {
                // Fall back to reading a single byte when skip makes no progress.
                int nextByte = read();
                if (nextByte < 0) {
                    return bytesSkipped;
                } else {
                    current = 1;
                }
            }
            bytesSkipped += current;
        }
        return bytesSkipped;
    }
}
