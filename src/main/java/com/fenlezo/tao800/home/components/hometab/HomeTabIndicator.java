package com.fenlezo.tao800.home.components.hometab;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.share.models.IndicatorInfo;

import java.util.List;

/**
 * Tabs of an embedded pager, described by IndicatorInfo entries: an entry with an image tab shows
 * its image, the others their page title.
 */
public class HomeTabIndicator extends NewHomePageSlidingIndicator {

    public HomeTabIndicator(Context context) {
        super(context);
    }

    public HomeTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndicatorInfo(List<IndicatorInfo> infos) {
        imageTabs.clear();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                IndicatorInfo info = infos.get(i);
                if (info != null && info.imageTab != null) {
                    imageTabs.put(i, info.imageTab);
                }
            }
        }
        if (pager != null) {
            notifyDataSetChanged();
        }
    }
}
