package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.common.operation.home.banner.components.BannerView2;
import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.BannerViewPager;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;

/**
 * Pages of a home brand banner: one BannerView2 per banner, reporting taps at its 1-based place.
 */
public class HomeBannerAdapter extends BannerViewPager.Adapter<BannerV1> {

    @Override
    public View createView(ViewGroup parent) {
        return new BannerView2(parent.getContext());
    }

    @Override
    public void bindView(View view, BannerV1 banner, int position, int pageSize) {
        banner.needAnalysis(String.valueOf(position + 1));
        ((BannerView2) view).bindBanner(position, banner, "");
    }
}
