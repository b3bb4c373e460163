package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Ids {
    public static final int ad_container = R.id.ad_container;
    public static final int close_btn = R.id.close_btn;
    public static final int content_tv = R.id.content_tv;
    public static final int iv_tvbg = R.id.iv_tvbg;
    public static final int iv_user_tuijian = R.id.iv_user_tuijian;
    public static final int right_arrow_tuijian = R.id.right_arrow_tuijian;
    public static final int rl_tuijian_layout = R.id.rl_tuijian_layout;
    public static final int tv_recommend = R.id.tv_recommend;
    public static final int tv_tuijian = R.id.tv_tuijian;
}
