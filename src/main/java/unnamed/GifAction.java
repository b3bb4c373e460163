package unnamed;

/**
 * A view that plays what a GifDecoder decodes; parseOk receives the decoder's progress.
 */
public interface GifAction extends GifFrameListener {
    void parseOk(boolean parseStatus, int frameIndex);

    @Override
    default void onDecodeProgress(boolean parseStatus, int frameIndex) {
        parseOk(parseStatus, frameIndex);
    }
}
