package com.fenlezo.zhe800.advance.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.share.components.BannerViewForM4;

/**
 * The forecast list's banner header: the banners of the banner list (types 17, 1, 10, 16, 99).
 */
public class AdvanceHeader extends BannerViewForM4 {

    public AdvanceHeader(Context context) {
        super(context);
    }

    public AdvanceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getHeaderData() {
        urlName = "";
        pageSource = "focst";
        bannerType = 19;
        loadBanners();
    }
}
