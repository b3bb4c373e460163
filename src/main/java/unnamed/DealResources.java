/*
 * Holds the ids of the deal row's views under one nested class, so code names them as
 * DealResources.id.x instead of R.id.x. Each constant takes its value from the matching R.id field
 * when the class loads. Nothing else is kept here, and no method reads or changes these values.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class DealResources {
    /**
     * Named id so a call site reads DealResources.id.x just as it would read R.id.x, and moving
     * between the two changes only the holder's name.
     */
    public static final class id {
        public static final int image = R.id.image;
        public static final int iv_top_tab = R.id.iv_top_tab;
        public static final int left_pic = R.id.left_pic;
        public static final int price_performance = R.id.price_performance;
        public static final int rl_first_line = R.id.rl_first_line;
        public static final int rl_right_text = R.id.rl_right_text;
        public static final int rl_second_line = R.id.rl_second_line;
        public static final int rl_third_line = R.id.rl_third_line;
        public static final int tv_baoyou = R.id.tv_baoyou;
        public static final int tv_brand_num = R.id.tv_brand_num;
        public static final int tv_first_activity = R.id.tv_first_activity;
        public static final int tv_first_line = R.id.tv_first_line;
        public static final int tv_first_right = R.id.tv_first_right;
        public static final int tv_lingquan = R.id.tv_lingquan;
        public static final int tv_rmb_symbol = R.id.tv_rmb_symbol;
        public static final int tv_second_deal_source = R.id.tv_second_deal_source;
        public static final int tv_second_left = R.id.tv_second_left;
        public static final int tv_second_line = R.id.tv_second_line;
        public static final int tv_second_right = R.id.tv_second_right;
        public static final int tv_third_left = R.id.tv_third_left;
        public static final int tv_third_line = R.id.tv_third_line;
        public static final int tv_third_right = R.id.tv_third_right;
    }
}
