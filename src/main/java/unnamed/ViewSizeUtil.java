package unnamed;

import android.content.Context;

/**
 * Sizes of a flash-sale page's fixed parts: the header row over a list is as tall as the title bar
 * laid over it.
 */
public class ViewSizeUtil {
    private static ViewSizeUtil instance;
    private final int headerHeight;

    private ViewSizeUtil(Context context) {
        headerHeight = context.getResources().getDimensionPixelSize(DimenRes3.title_bg_height);
    }

    public static ViewSizeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ViewSizeUtil(context.getApplicationContext());
        }
        return instance;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }
}
