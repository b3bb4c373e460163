package unnamed;

/**
 * Told by a GifView when its GIF has been decoded far enough to be shown.
 */
public interface ParseOkListener {
    void onParseOk();
}
