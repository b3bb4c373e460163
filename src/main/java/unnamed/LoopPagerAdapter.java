/*
 * Wraps a PagerAdapter so a ViewPager can page through it endlessly: it reports a count of
 * Integer.MAX_VALUE and maps each position back onto the inner adapter with a modulo of
 * getRealCount(). Everything else is passed straight to the inner adapter, and the banner methods
 * require that adapter to be a BannerPagerAdapter.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.operation.templates.views.T2BannerView;

public class LoopPagerAdapter extends PagerAdapter {
    public PagerAdapter pagerAdapter;

    public LoopPagerAdapter(PagerAdapter pagerAdapter2) {
        this.pagerAdapter = pagerAdapter2;
    }

    // Practically endless so the pages can be looped; positions are mapped with getRealCount()
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Throws ClassCastException if the wrapped adapter is not a BannerPagerAdapter.
     */
    public void bindBannerView(T2BannerView bannerView) {
        ((BannerPagerAdapter) this.pagerAdapter).bindBannerView(bannerView);
    }

    public void recycleBanner() {
        ((BannerPagerAdapter) this.pagerAdapter).recycleBanner();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The guard avoids a modulo by zero when the inner adapter is empty.
        if (getRealCount() != 0) {
            this.pagerAdapter.destroyItem(container, position % getRealCount(), object);
        }
    }

    public int getRealCount() {
        return this.pagerAdapter.getCount();
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {
        this.pagerAdapter.finishUpdate(arg0);
    }

    @Override
    public int getItemPosition(Object object) {
        return this.pagerAdapter.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With an empty inner adapter no page is created and null is returned; otherwise position
        // 7 with 3 real pages becomes 7 % 3 = 1.
        if (getRealCount() == 0) {
            return null;
        }
        return this.pagerAdapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return this.pagerAdapter.isViewFromObject(arg0, arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        this.pagerAdapter.restoreState(arg0, arg1);
    }

    @Override
    public Parcelable saveState() {
        return this.pagerAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.pagerAdapter.startUpdate(container);
    }
}
