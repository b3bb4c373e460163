package unnamed;

/**
 * Told by GifDecoder how decoding goes: false with -1 when it failed, true with the frame count
 * as frames are decoded, and true with -1 when it has finished.
 */
public interface GifFrameListener {
    void onDecodeProgress(boolean parseStatus, int frameIndex);
}
