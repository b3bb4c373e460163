package unnamed;

import android.widget.ImageView;

/** Loads a list or grid item's picture. */
public class ItemImageLoader {

    public static void load(ImageView view, String url, boolean isGrid) {
        ImageLoader.loadImage(view, url, isGrid);
    }
}
