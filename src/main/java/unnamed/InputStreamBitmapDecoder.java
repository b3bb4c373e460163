/*
 * Glide decoder that takes an InputStream, reads it fully into a ByteBuffer and decodes it to a
 * Bitmap through the platform ImageDecoder. Sizing and options are handled by Glide's
 * BitmapImageDecoderResourceDecoder.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;
import com.bumptech.glide.util.ByteBufferUtil;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final BitmapImageDecoderResourceDecoder bitmapDecoder = new BitmapImageDecoderResourceDecoder();

    /**
     * No header check is made, so this decoder accepts every stream it is offered and leaves any
     * format check to decoding.
     */
    @Override
    public boolean handles(InputStream inputStream, Options options) throws IOException {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
        // The whole stream is buffered in memory before ImageDecoder reads it.
        return this.bitmapDecoder.decode(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), width, height, options);
    }
}
