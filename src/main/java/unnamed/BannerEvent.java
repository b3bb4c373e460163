package unnamed;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;

import java.util.List;

/** EventBus event: the banners of a category page have loaded. */
public class BannerEvent {
    public List<BannerV1> bannerList;

    public BannerEvent(List<BannerV1> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerV1> getBanners() {
        return bannerList;
    }
}
