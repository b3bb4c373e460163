/*
 * Style resource ids for callers that avoid R directly; each field holds the R.style value of the
 * same name.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleRes {
    public static final int ContentOverlay = R.style.ContentOverlay;
    public static final int ContentOverlayNoAnimation = R.style.ContentOverlayNoAnimation;
    /**
     * dialog_style, Widget_CirclePageIndicator, detailBottomDialog and detailImagePager recur in
     * other holders with the same R value, so any of them gives one id.
     */
    public static final int Widget_CirclePageIndicator = R.style.Widget_CirclePageIndicator;
    public static final int detailBottomDialog = R.style.detailBottomDialog;
    public static final int detailImagePager = R.style.detailImagePager;
    public static final int detailTopDialog = R.style.detailTopDialog;
    public static final int dialog_style = R.style.dialog_style;
    public static final int pintuan_activity_dailog = R.style.pintuan_activity_dailog;
    public static final int pintuan_coupon_dialog_anim = R.style.pintuan_coupon_dialog_anim;
    public static final int pintuan_custom_dialog = R.style.pintuan_custom_dialog;
}
