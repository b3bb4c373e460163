/*
 * Wraps another pager adapter and reports a near-unbounded page count, mapping each position back
 * onto the inner adapter with a modulo. All other pager lifecycle calls pass straight through. The
 * banner binding and auto-play methods cast the inner adapter to TaoBannerAdapter.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.tmail.view.TaoBannerView;

/**
 * 支持无限索引的PagerAdapter
 */
public class InfinitePagerAdapter extends BasePagerAdapter {
    public BasePagerAdapter innerAdapter;

    public InfinitePagerAdapter(BasePagerAdapter adapter) {
        this.innerAdapter=adapter;
    }

    public void bindBanner(TaoBannerView bannerView){
        // Throws ClassCastException if the inner adapter is not a TaoBannerAdapter.
        TaoBannerAdapter adapter = (TaoBannerAdapter) innerAdapter;
        adapter.bindBanner(bannerView);
    }
    public void startAutoPlay(){
        ((TaoBannerAdapter) innerAdapter).startAutoPlay();
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages, and the real items repeat every getRealCount()
        // positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Returning early with no real pages avoids a modulo by zero.
        if(getRealCount()==0)
            return;
        position %= getRealCount();
        innerAdapter.destroyItem(container, position, object);
    }

    public int getRealCount() {
        return innerAdapter.getCount();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        innerAdapter.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        return innerAdapter.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(getRealCount()==0)
            return null;
        // Example: with 3 real pages, position 7 maps to 1 and position 3 maps back to 0.
        position %= getRealCount();

        return innerAdapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return innerAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        innerAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return innerAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        innerAdapter.startUpdate(container);
    }
}
