/*
 * Applies a parsed brand info response on the view's handler thread. It shows the brand info,
 * builds and shows the header, then picks one of three deal layouts: an empty state, a flat list
 * when there are no groups, or a grouped list whose first group is then loaded through loadGroup.
 * Before that load it copies presenter.groupLabels into GroupLabelCache, which loadGroup depends
 * on.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandCategorySizeData;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3;

import java.util.ArrayList;
import java.util.List;

public class BrandHeaderUpdater implements Runnable {
    public final BrandInfoParser parser;
    public final BrandInfo info;
    public final List groupInfos;
    public final BrandCategorySizeData sizeData;
    public final BrandSpecialCouponV3 couponV3;
    public final BrandDealInfo_V2 dealInfo;
    public final String firstGroupUrl;
    /**
     * Holds the hasNext value from BrandInfoParser, true when the recommended-tag position falls
     * inside the total deal count. It is applied only on the no-groups path.
     */
    public final boolean refreshing;

    public BrandHeaderUpdater(BrandInfoParser parser,
                       BrandInfo brandInfo,
                       List groupInfos,
                       BrandCategorySizeData sizeData,
                       BrandSpecialCouponV3 couponV3,
                       BrandDealInfo_V2 couponList,
                       String firstGroupUrlName,
                       boolean hasNext) {
        this.parser = parser;
        this.info = brandInfo;
        this.groupInfos = groupInfos;
        this.sizeData = sizeData;
        this.couponV3 = couponV3;
        this.dealInfo = couponList;
        this.firstGroupUrl = firstGroupUrlName;
        this.refreshing = hasNext;
    }

    @Override
    public void run() {
        BrandInfoCallback callback = parser.callback;

        // A load that was not a pull refresh hides the deal info first.
        if (!callback.refresh) {
            ((BrandDetailView) callback.presenter.view).hideDealInfo();
        }
        ((BrandDetailView) callback.presenter.view).showNetworkError();
        ((BrandDetailView) callback.presenter.view).showBrandInfo(info);


        // Built before the deal check, so the header still shows when the brand has no deals.
        BrandHeaderBean headerBean = new BrandHeaderBean();
        headerBean.setBrandGroupInfos(groupInfos);
        headerBean.setBrandInfo(info);
        headerBean.setBrandSizesInfo(sizeData);
        headerBean.setBrandSpecialCouponV3(couponV3);
        headerBean.parseDisCountData();
        headerBean.setFromForeast(DateUtil.isFuture(info.getObjects().get(0).getBegin_time()));

        ((BrandDetailView) callback.presenter.view).showHeader(headerBean);

        // A non-null result with no deals gets a single BrandSpecialEmptyItemDeal and count 0,
        // shown as type 4. A null result shows error 4 when the view is attached. Both return
        // before setLabels, so GroupLabelCache keeps its old labels here.
        if (dealInfo == null || dealInfo.getObjects() == null || dealInfo.getObjects().size() == 0) {
            ((BrandDetailView) callback.presenter.view).showEmptyView();
            if (callback.refresh) {
                ((BrandDetailView) callback.presenter.view).hideLoadingView();
            }
            if (dealInfo != null) {
                List<Object> emptyResults = new ArrayList<>();
                emptyResults.add(new BrandSpecialEmptyItemDeal(false));
                dealInfo.deals = emptyResults;
                dealInfo.count = 0;
                ((BrandDetailView) callback.presenter.view).showDealInfo(dealInfo, 4);
                return;
            }
            if (callback.presenter.isViewAttached()) {
                ((BrandDetailView) callback.presenter.view).showErrorCode(4);
                return;
            }
            return;
        }
        // Must come before loadGroup below, which looks the group up in the cache.
        GroupLabelCache.setLabels(callback.presenter.groupLabels);

        if (info != null && info.getObjects() != null && info.getObjects().get(0) != null) {
            ((BrandDetailView) callback.presenter.view).showMessage(info.getObjects().get(0).getBegin_time(), info.getObjects().get(0).getEnd_time());
        }
        // No groups: the flat list is shown as type 4, and with a top deal the list scrolls once
        // to position 1.
        if (groupInfos == null || groupInfos.size() <= 0) {
            ((BrandDetailView) callback.presenter.view).setRefreshing(refreshing);
            ((BrandDetailView) callback.presenter.view).showDealInfo(dealInfo, 4);
            if (callback.presenter.isViewAttached() && !TextUtils.isEmpty(callback.presenter.topDeal) && callback.presenter.firstGroupPending) {
                ((BrandDetailView) callback.presenter.view).scrollToPosition(1);
                callback.presenter.firstGroupPending = false;
                return;
            }
            return;
        }
        ((BrandDetailView) callback.presenter.view).showDealInfo(dealInfo, 6);
        callback.presenter.loadGroup(6, firstGroupUrl, true, false);
    }
}
