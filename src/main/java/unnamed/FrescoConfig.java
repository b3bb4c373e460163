package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Shared image loading settings: the image shown when a load fails.
 */
public class FrescoConfig {

    private static final FrescoConfig INSTANCE = new FrescoConfig();

    public static FrescoConfig getInstance() {
        return INSTANCE;
    }

    public Drawable getDefaultImage() {
        return new ColorDrawable(Color.parseColor("#F2F2F2"));
    }
}
