package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.operation.home.banner.components.BannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {
    public List<BannerView> banners;

    public BannerPagerAdapter2(Context context) {
        banners = new ArrayList<>();
    }

    /**
     * Loop mode over plain views: the pages repeat the views round many times, so page p shows
     * views.get(p % views.size()). Null in banner mode.
     */
    public List<View> views;

    /** Pages of the loop; enough that a user never swipes to its end. */
    public static final int LOOP_PAGES = 10000;

    public BannerPagerAdapter2(List<View> views) {
        banners = new ArrayList<>();
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    /** Number of distinct pages (views, or banners in banner mode). */
    public int getRealCount() {
        return views != null ? views.size() : banners.size();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /** A page in the middle of the loop that shows the first view. */
    public int getStartPosition() {
        int count = getRealCount();
        if (views == null || count <= 1) {
            return 0;
        }
        int middle = LOOP_PAGES / 2;
        return middle - middle % count;
    }

    public View getItemView(int position) {
        return views != null ? views.get(getRealPosition(position)) : banners.get(position).getView();
    }

    public void clearBanners() {
        banners.clear();
        notifyDataSetChanged();
    }
    public void setBanners(List newBanners) {
        // Keeps the caller's list itself rather than a copy. Later changes to that list need
        // another notifyDataSetChanged.
        this.banners = newBanners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size() <= 1 ? views.size() : LOOP_PAGES;
        }
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by view identity, since instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views != null) {
            // A view can be asked for again while its previous page is still attached; it moves.
            View page = getItemView(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }
        BannerView bannerView = banners.get(position);
        View view = bannerView.getView();
        // The banner's view must not already have a parent, or addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views != null && container instanceof androidx.viewpager.widget.ViewPager) {
            // With few views the same view may also be the page beside the current one; it stays.
            int current = ((androidx.viewpager.widget.ViewPager) container).getCurrentItem();
            int real = getRealPosition(position);
            for (int p = current - 1; p <= current + 1; p++) {
                if (p >= 0 && p != position && getRealPosition(p) == real) {
                    return;
                }
            }
        }
        container.removeView((View) object);
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a replaced
     * banner list shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter's POSITION_NONE
        return -2;
    }
}
