package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;

import java.util.List;

/**
 * The auto-scrolling banner of list headers and templates: an AutoLoopBanner that can be hidden
 * and paused, and that reports taps on a banner to an item-click listener when one is set.
 */
public class HomeAutoScrollBanner extends AutoLoopBanner {

    private BannerView.OnItemClickListener itemClickListener;
    private String modelName;

    public HomeAutoScrollBanner(Context context) {
        super(context);
        useClickableAdapter();
    }

    public HomeAutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        useClickableAdapter();
    }

    public HomeAutoScrollBanner(Context context, boolean isTopic) {
        super(context, isTopic);
        useClickableAdapter();
    }

    private void useClickableAdapter() {
        adapter = new ClickableAdapter();
        viewPager.setAdapter(adapter);
    }

    public void setOnItemClickListener(BannerView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The module name, used as the statistics key of the banner pages. */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<BannerV1> getmBanners() {
        return banners;
    }

    public void show(List<BannerV1> banners) {
        setBanners(banners);
    }

    public void hide() {
        stopAutoLoop();
        setVisibility(GONE);
    }

    public void pause() {
        stopAutoLoop();
    }

    private class ClickableAdapter extends BannerPagerAdapter {
        @Override
        public void bindItem(BannerView2 itemView, final int index) {
            super.bindItem(itemView, index);
            if (modelName != null) {
                itemView.setAnalsKey(modelName);
            }
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(index);
                    }
                });
            }
        }
    }
}
