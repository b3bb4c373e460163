/*
 * Implements Glide's ImageHeaderParser without detecting any image type, since both getType
 * overloads answer UNKNOWN. It reads only the EXIF orientation, through androidx ExifInterface.
 * The ByteBuffer overload turns the buffer into a stream and reuses the stream overload, so both
 * follow the same rules.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DefaultImageHeaderParser implements ImageHeaderParser {
    @Override
    public ImageType getType(InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    public ImageType getType(ByteBuffer byteBuffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A missing Orientation tag defaults to 1; a stored 0 is returned as -1, Glide's value for
        // an unknown orientation. The array pool is not used.
        int orientation = new ExifInterface(is).getAttributeInt("Orientation", 1);
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) throws IOException {
        // Read through a stream over the buffer, with the same rules as the stream overload.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), byteArrayPool);
    }
}
