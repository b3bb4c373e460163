/*
 * Gathers fourteen view ids from the app's generated R.id class into one holder; every field only
 * copies the R value, so the holder adds no lookup or logic, and removing or renaming one of these
 * ids in the resources makes this class fail to compile.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdRes {
    /**
     * These tao_ prefixed ids are distinct R.id entries from the loading_layout and loading_view
     * ids in IdRes2, so they are different numbers.
     */
    public static final int tao_loading_layout = R.id.tao_loading_layout;
    public static final int tao_loading_tip = R.id.tao_loading_tip;
    public static final int tao_loading_view = R.id.tao_loading_view;
    public static final int tao_no_data_net = R.id.tao_no_data_net;
    public static final int tao_no_layout = R.id.tao_no_layout;
    public static final int tao_tag_home_fragment_container = R.id.tao_tag_home_fragment_container;
    public static final int tao_tag_home_fragment_head = R.id.tao_tag_home_fragment_head;
    public static final int tao_tag_home_fragment_pageslidingindicator = R.id.tao_tag_home_fragment_pageslidingindicator;
    public static final int tao_tag_home_fragment_tag_all = R.id.tao_tag_home_fragment_tag_all;
    public static final int tao_tag_home_fragment_tag_all_line_red = R.id.tao_tag_home_fragment_tag_all_line_red;
    public static final int tao_tag_home_fragment_tag_all_line_shelter = R.id.tao_tag_home_fragment_tag_all_line_shelter;
    public static final int tao_tag_home_fragment_title = R.id.tao_tag_home_fragment_title;
    public static final int tao_tag_home_fragment_viewpager = R.id.tao_tag_home_fragment_viewpager;
    public static final int tao_tag_pageslidingindicator_layout = R.id.tao_tag_pageslidingindicator_layout;
}
