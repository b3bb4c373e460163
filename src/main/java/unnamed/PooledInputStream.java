/*
 * Wraps another InputStream so that read and skip calls do not throw. An IOException is stored,
 * the call returns -1 or 0, and callers check getException afterwards. Wrappers are reused through
 * a shared queue: obtain takes one from the queue or makes a new one and attaches the stream, and
 * recycle clears both fields and puts the wrapper back. Access to the queue is synchronized on the
 * queue; the wrapper itself has no such guard.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    public static final Queue<PooledInputStream> POOL = Utils2.createQueue(0);
    public IOException exception;
    public InputStream stream;

    public static PooledInputStream obtain(InputStream inputStream) {
        PooledInputStream pooledInputStream;
        synchronized (POOL) {
            pooledInputStream = POOL.poll();
        }
        if (pooledInputStream == null) {
            pooledInputStream = new PooledInputStream();
        }
        pooledInputStream.setStream(inputStream);
        return pooledInputStream;
    }

    public IOException getException() {
        return this.exception;
    }

    public int available() throws IOException {
        return this.stream.available();
    }

    /**
     * Once recycled, the wrapper must not be used: its stream is null and another caller may
     * obtain it. Recycling does not close the wrapped stream.
     */
    public void recycle() {
        this.exception = null;
        this.stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    public void close() throws IOException {
        this.stream.close();
    }

    public void setStream(InputStream inputStream) {
        this.stream = inputStream;
    }

    public void mark(int i) {
        this.stream.mark(i);
    }

    public boolean markSupported() {
        return this.stream.markSupported();
    }

    public int read(byte[] bArr) {
        try {
            return this.stream.read(bArr);
        } catch (IOException e) {
            // A failed read looks the same as end of stream; only getException tells the two
            // apart.
            this.exception = e;
            return -1;
        }
    }

    public synchronized void reset() throws IOException {
        this.stream.reset();
    }

    public long skip(long j) {
        try {
            return this.stream.skip(j);
        } catch (IOException e) {
            this.exception = e;
            return 0;
        }
    }

    public int read(byte[] bArr, int i, int i2) {
        try {
            return this.stream.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public int read() {
        try {
            return this.stream.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
}
