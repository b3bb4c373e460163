package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.tmail.view.TaoBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a Taobao banner pager: one per bound banner view, in binding order. A new set of
 * banners starts with startAutoPlay, which drops the views bound before.
 */
public class TaoBannerAdapter extends BasePagerAdapter {
    public List<TaoBannerView> banners = new ArrayList<>();

    public void bindBanner(TaoBannerView bannerView) {
        banners.add(bannerView);
    }

    public void startAutoPlay() {
        banners.clear();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = banners.get(position).getView();
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
