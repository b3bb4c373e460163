package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class LimitedBuyResources {
    public static final class id {
        public static final int icon_money = R.id.icon_money;
        public static final int share_layout = R.id.share_layout;
        public static final int title_right_share_iv = R.id.title_right_share_iv;
    }
}
