/*
 * Computes pixel sizes for the list screen's layout once, from the first Activity passed to
 * getInstance, and keeps them in one shared instance. Some values come from dimension resources,
 * some from fixed dip sizes, and the rest scale with the screen width that ScreenUtil reports.
 * setWideMode later recomputes imageWidth and headerHeight in place.
 */
package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class LayoutMetrics {

    /**
     * Created lazily and never rebuilt, so later Activities get sizes measured with the first one.
     * The null check isn't synchronized.
     */
    public static LayoutMetrics instance;

    public static LayoutMetrics getInstance(Activity act) {
        if (instance == null) {
            instance = new LayoutMetrics(act);
        }
        return instance;
    }

    public LayoutMetrics(Activity act) {

        // ScreenUtil must know the display before the width-based values below are computed; a
        // width of 0 means it hasn't been set yet.
        if (ScreenUtil.getWidth() == 0)
            ScreenUtil.setDisplay(act);

        titleBarHeight = act.getResources().getDimensionPixelSize(DimenRes3.title_bg_height);
        toolbarHeight = ScreenUtil.dipToPx(act, 56.0F);
        // One extra pixel is added on top of the dimension resource.
        bottomTabHeight = act.getResources().getDimensionPixelSize(DimenRes3.bottom_tab_height_home)
                + 1;
        subHeaderHeight = ScreenUtil.dipToPx(act, 32.0F);
        statusBarHeight = ScreenUtil.getStatusBarHeight(act);
        bannerHeight = ScreenUtil.dipToPx(act, 144.0F);
        filterHeight = ScreenUtil.dipToPx(act, 40.0F);
        // Integer arithmetic truncates toward zero. On a 1080-pixel-wide screen, imageWidth is
        // 1080*244/640 = 411, itemHeight is 1080*220/624 = 380 plus one dip, and sideWidth is
        // 1080*160/624 = 276.
        imageWidth = ScreenUtil.getWidth() * 244 / 640;
        itemHeight = ScreenUtil.getWidth() * 220 / 624 + ScreenUtil.dipToPx(act, 1.0F);
        sideWidth = ScreenUtil.getWidth() * 160 / 624;
        // headerHeight depends on imageWidth, so setWideMode has to update both together.
        headerHeight = toolbarHeight + imageWidth;
    }

    public int titleBarHeight;
    public int toolbarHeight;
    public int subHeaderHeight;
    public int bannerHeight;
    public int headerHeight;
    public int itemHeight;
    public int filterHeight;
    public int sideWidth;
    public int imageWidth;
    public int statusBarHeight;
    public int bottomTabHeight;

    public int getTitleBarHeight() {
        return sideWidth;
    }

    public int getSubHeaderHeight() {
        return subHeaderHeight;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getFilterHeight() {
        return filterHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getBottomTabHeight() {
        return bottomTabHeight;
    }

    public int getTitleBarHeightValue() {
        return titleBarHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Wide mode restores the width-scaled image width, while narrow mode sets it to 0, which
     * leaves headerHeight equal to toolbarHeight.
     */
    public void setWideMode(boolean isWideMode) {
        int imageWidthNew = isWideMode ? ScreenUtil.getWidth() * 244 / 640 : 0;
        imageWidth = imageWidthNew;
        headerHeight = toolbarHeight + imageWidthNew;
    }
}
