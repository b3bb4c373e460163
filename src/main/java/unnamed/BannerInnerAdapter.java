package unnamed;

import android.app.Activity;

/**
 * The banner pages of a Taobao header pager (TaoAutoLoopViewPager), made for its activity.
 */
public class BannerInnerAdapter extends TaoBannerAdapter {
    public Activity activity;

    public BannerInnerAdapter(Activity activity) {
        this.activity = activity;
    }
}
