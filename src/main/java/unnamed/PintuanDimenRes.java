package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class PintuanDimenRes {
    public static final int pintuan_group_title_font_size = R.dimen.pintuan_group_title_font_size;
    public static final int pintuan_recommend_title_font_size = R.dimen.pintuan_recommend_title_font_size;
}
