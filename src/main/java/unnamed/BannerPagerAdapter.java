/*
 * The views list is the single source of pages. getCount, instantiateItem and the flash-sale click
 * positions all index into it. getItemPosition returns POSITION_NONE, so after recycleBanner or
 * bindBannerView a notifyDataSetChanged makes the pager rebuild every page.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlezo.zhe800.common.operation.templates.views.T2BannerView;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of banner pages. The pages are either views handed in as a list,
 * template banners bound one by one with bindBannerView (each page inflated fresh from its
 * T2BannerView when shown), or, for flash-sale banners, one image view per LbBanner that reports
 * taps to an OnBannerClickListener.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(LbBanner banner, int position);
    }

    private final List<View> views = new ArrayList<View>();
    private OnBannerClickListener onBannerClickListener;

    /**
     * Keeps nothing from the activity; the pages come later from bindBannerView.
     */
    public BannerPagerAdapter(Activity activity) {
    }

    public BannerPagerAdapter(List<View> views) {
        if (views != null) {
            this.views.addAll(views);
        }
    }

    public BannerPagerAdapter(Activity activity, List<LbBanner> banners) {
        if (banners == null) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            final LbBanner banner = banners.get(i);
            // Captured per page so each tap reports its own 0-based place.
            final int position = i;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.load(imageView, banner.getImage_url());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onBannerClick(banner, position);
                    }
                }
            });
            views.add(imageView);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    public void bindBannerView(T2BannerView bannerView) {
        views.add(bannerView);
    }

    public void recycleBanner() {
        views.clear();
    }

    public View getItemView(int position) {
        // The modulo lets callers pass positions past the end, so with 3 pages position 4 gives
        // page 1. It needs at least one page.
        return views.get(position % views.size());
    }

    public int getRealCount() {
        // Same as getCount here, since the list holds exactly the real pages.
        return views.size();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A T2BannerView is stored as is, but the page added to the pager is the view it returns
        // from getView.
        View view = views.get(position);
        if (view instanceof T2BannerView) {
            view = ((T2BannerView) view).getView();
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView throws IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged
        // rather than keep stale ones.
        return POSITION_NONE;
    }
}
