package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AnimRes5 {
    public static final int module_brand_category_sort_detail = R.style.module_brand_category_sort_detail;
    public static final int select_dialog_animstyle = R.style.select_dialog_animstyle;
}
