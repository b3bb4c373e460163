package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class TmailResources {
    public static final class id {
        public static final int image = R.id.image;
    }

    public static final class layout {
        public static final int tao_item_big_img = R.layout.tao_item_big_img;
        public static final int tao_item_deal = R.layout.tao_item_deal;
    }
}
