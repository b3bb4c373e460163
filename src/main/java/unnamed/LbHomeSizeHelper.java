package unnamed;

import android.content.Context;

/**
 * Heights of a flash-sale list page's parts (status and tab bars, a banner row, a deal row, the
 * footer) that the page adds up to size the filler row that keeps its list as tall as the screen.
 */
public class LbHomeSizeHelper {
    private static LbHomeSizeHelper instance;

    public final int statusBarHeight;
    public final int tabBarHeight;
    public final int bannerHeight;
    public final int dealHeight;
    public final int footerHeight;
    public final int headerMargin;
    public final int footerMargin;
    public final int topMargin;
    public final int bottomMargin;

    private LbHomeSizeHelper(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        tabBarHeight = context.getResources().getDimensionPixelSize(DimenRes3.title_bg_height);
        bannerHeight = DensityUtil.dip2px(context, 100);
        dealHeight = DensityUtil.dip2px(context, 135);
        footerHeight = DensityUtil.dip2px(context, 40);
        headerMargin = tabBarHeight;
        footerMargin = 0;
        topMargin = statusBarHeight;
        bottomMargin = 0;
    }

    public static LbHomeSizeHelper instance(Context context) {
        if (instance == null) {
            instance = new LbHomeSizeHelper(context.getApplicationContext());
        }
        return instance;
    }
}
