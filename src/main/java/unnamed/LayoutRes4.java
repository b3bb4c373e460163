/*
 * Collects sixteen layout ids in one final class whose constants are only read.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes4 {
    public static final int activity_sign_save = R.layout.activity_sign_save;
    public static final int item_sign_foot_view = R.layout.item_sign_foot_view;
    /**
     * The three no-data layouts are distinct resources, each with its own id; choosing one is left
     * to the caller.
     */
    public static final int item_sign_no_data = R.layout.item_sign_no_data;
    public static final int item_sign_no_data_view = R.layout.item_sign_no_data_view;
    public static final int item_sign_sort_no_data = R.layout.item_sign_sort_no_data;
    public static final int layer_followweixin = R.layout.layer_followweixin;
    public static final int layer_sign_layout_v2_new = R.layout.layer_sign_layout_v2_new;
    public static final int pintuan_dialog_tuan_discount = R.layout.pintuan_dialog_tuan_discount;
    /**
     * The discount item variants differ only by suffix; each suffix is part of its resource name,
     * not a key looked up at run time.
     */
    public static final int pintuan_item_discount_bottom = R.layout.pintuan_item_discount_bottom;
    public static final int pintuan_item_discount_quan = R.layout.pintuan_item_discount_quan;
    public static final int pintuan_item_discount_tuan = R.layout.pintuan_item_discount_tuan;
    public static final int pintuan_item_pintuan_group = R.layout.pintuan_item_pintuan_group;
    public static final int sign_activity_zhe = R.layout.sign_activity_zhe;
    public static final int sign_calendar = R.layout.sign_calendar;
    public static final int sign_normal_nologin_dlg = R.layout.sign_normal_nologin_dlg;
    /**
     * If a layout file is removed, this holder fails at compile time.
     */
    public static final int sign_recycler_item = R.layout.sign_recycler_item;
}
