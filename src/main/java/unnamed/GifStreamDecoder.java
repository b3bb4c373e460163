/*
 * Decodes a GIF from an InputStream into a GifDrawable for Glide. handles checks the header type
 * using the parsers and array pool. decode then reads the whole stream into memory and passes the
 * bytes, wrapped as a ByteBuffer, to the ByteBuffer-based GIF decoder, which does the actual
 * decoding.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final ArrayPool byteArrayPool;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final List<ImageHeaderParser> headerParsers;

    public GifStreamDecoder(List<ImageHeaderParser> list, ResourceDecoder<ByteBuffer, GifDrawable> resourceDecoder, ArrayPool arrayPool) {
        this.headerParsers = list;
        this.gifDecoder = resourceDecoder;
        this.byteArrayPool = arrayPool;
    }

    /**
     * Accepts a stream only when animation is not disabled in the options and the header parsers
     * identify it as GIF; any other stream is left to other decoders.
     */
    @Override
    public boolean handles(InputStream inputStream, Options options) throws IOException {
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.headerParsers, inputStream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
        byte[] data = readBytes(inputStream);
        // A null array means the read failed, and decode then returns null instead of throwing.
        return data == null ? null : this.gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }

    /**
     * Reads until read returns -1, taking at most 16384 bytes per call. For example, a 40,000-byte
     * stream could arrive as 16384, 16384 and 7232 bytes, giving a 40,000-byte array.
     */
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Writes only the count actually read, since a read may fill just part of the
                // buffer.
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Priority 5 is Log.WARN, so the warning is written only when this tag is loggable at
            // warn level.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
    }
}
