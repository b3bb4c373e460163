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
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by view identity, since instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerView bannerView = banners.get(position);
        View view = bannerView.getView();
        // The banner's view must not already have a parent, or addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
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
