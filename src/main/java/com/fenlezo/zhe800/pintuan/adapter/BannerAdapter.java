/*
 * Builds one ImageView per PinBanner for a ViewPager, loads its picture by URL and passes a tap to
 * an optional listener. The list is read by reference in getCount and instantiateItem. Because
 * getItemPosition answers POSITION_NONE, every page is rebuilt after notifyDataSetChanged.
 */
package com.fenlezo.zhe800.pintuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.zhe800.pintuan.model.PinBanner;

import java.util.ArrayList;

import unnamed.ImageLoader2;

/**
 * The pages of the group-buy banner (PinBannerView): one picture per banner, a tap handed to the
 * banner click listener with the banner's index. It reads the list it was given, so a change of
 * that list shows after notifyDataSetChanged.
 */
public class BannerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<PinBanner> banners;
    public BannerClickListener listener;

    public BannerAdapter(Context context, ArrayList<PinBanner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem, which indexes without checks, is
        // never asked for a page.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PinBanner banner = banners.get(position);
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.setImageUrl(page, banner.getImage());
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the pages were built still
                // gets the taps.
                if (listener != null) {
                    // The position is the one captured when the page was made; since pages are
                    // rebuilt on each data change, it matches the current list.
                    listener.onBannerClick(banner, position);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone, so notifyDataSetChanged destroys and recreates all
        // pages instead of keeping stale pictures.
        return POSITION_NONE;
    }

    public interface BannerClickListener {
        void onBannerClick(PinBanner banner, int position);
    }
}
