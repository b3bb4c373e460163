/*
 * Mirrors resource ids from R in nested classes named drawable, id and layout, grouped the same
 * way R groups them. A caller writes ResIds.id.tao_loading_view just as it would write
 * R.id.tao_loading_view.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class ResIds {
    /**
     * Two drawable ids, each equal to the R.drawable field of the same name.
     */
    public static final class drawable {
        public static final int app_net_no = R.drawable.app_net_no;
        public static final int app_server_error = R.drawable.app_server_error;
    }

    /**
     * Fifteen view ids, each equal to the R.id field of the same name. They are read from R, so a
     * rebuild that renumbers the generated ids carries over here.
     */
    public static final class id {
        public static final int img_stats_cancel = R.id.img_stats_cancel;
        public static final int load_failure_txt_1 = R.id.load_failure_txt_1;
        public static final int load_failure_txt_2 = R.id.load_failure_txt_2;
        public static final int load_part_failure = R.id.load_part_failure;
        public static final int tao_home_fragment_bg = R.id.tao_home_fragment_bg;
        public static final int tao_home_fragment_bg_parent = R.id.tao_home_fragment_bg_parent;
        public static final int tao_home_fragment_layer = R.id.tao_home_fragment_layer;
        public static final int tao_loading_layout = R.id.tao_loading_layout;
        public static final int tao_loading_view = R.id.tao_loading_view;
        public static final int tao_no_data_net = R.id.tao_no_data_net;
        public static final int tao_no_layout = R.id.tao_no_layout;
        public static final int tao_tag_fragment_float_controller = R.id.tao_tag_fragment_float_controller;
        public static final int tao_tag_fragment_layer = R.id.tao_tag_fragment_layer;
        public static final int tao_tag_fragment_load_parent = R.id.tao_tag_fragment_load_parent;
        public static final int tao_tag_fragment_pullrefreshrecyclerview = R.id.tao_tag_fragment_pullrefreshrecyclerview;
    }

    /**
     * The one layout id in this holder.
     */
    public static final class layout {
        public static final int tao_tag_fragment_layout = R.layout.tao_tag_fragment_layout;
    }
}
