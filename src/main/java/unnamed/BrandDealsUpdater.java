/*
 * Applies a parsed page on the view's handler thread: first the refreshing flag worked out by
 * BrandDealsParser, then the deal list tagged with the original request type.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;

public class BrandDealsUpdater implements Runnable {
    public final BrandDealsParser parser;
    public final boolean refreshing;
    public final BrandDealInfo_V2 dealInfo;

    public BrandDealsUpdater(BrandDealsParser parser, boolean refreshing, BrandDealInfo_V2 dealInfo) {
        this.parser = parser;
        this.refreshing = refreshing;
        this.dealInfo = dealInfo;
    }

    @Override
    public void run() {
        // The parser checked that the view was attached when it posted this; the check is not
        // repeated when it runs.
        parser.callback.presenter.view.setRefreshing(refreshing);
        parser.callback.presenter.view.showDealInfo(dealInfo, parser.callback.requestType);
    }
}
