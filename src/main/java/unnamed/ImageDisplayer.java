package unnamed;

/** The image loader as the home headers and the desk widget use it. */
public class ImageDisplayer extends ImageLoader {

    private static final ImageDisplayer INSTANCE = new ImageDisplayer();

    public static ImageDisplayer getInstance() {
        return INSTANCE;
    }

    /** Fetches the image for the listener only. */
    public void displayImage(String url, ImageLoadListener listener) {
        fetchBitmap(url, listener);
    }
}
