package unnamed;

/**
 * The app's image loader under the name the brand views use: ImageHelper.getInstance() is the
 * shared ImageLoader, and loadImage(url, view) shows the image of url in view.
 */
public class ImageHelper extends ImageLoader {
}
