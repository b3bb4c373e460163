package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class ShareR {
    public static final class drawable {
        public static final int imageviewerr = R.drawable.imageviewerr;
    }

    public static final class id {
        public static final int photoview = R.id.photoview;
        public static final int progress = R.id.progress;
    }

    public static final class layout {
        public static final int image_preview_item = R.layout.image_preview_item;
    }
}
