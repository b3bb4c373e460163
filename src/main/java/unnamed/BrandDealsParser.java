/*
 * Parses one page of deals and splices a recommended-tags placeholder into it when the tag
 * position falls on that page. It then posts a BrandDealsUpdater with the result to the view's
 * handler. The page bounds come from its BrandDealsCallback, and the tag position comes from
 * presenter.recommendTags, which BrandInfoParser sets when the brand info loads.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandOnSaledEmptyHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;

public class BrandDealsParser implements Runnable {
    public final BrandDealsCallback callback;
    public final String json;

    public BrandDealsParser(BrandDealsCallback callback, String response) {
        this.callback = callback;
        this.json = response;
    }

    @Override
    public void run() {
        try {
            BrandDealInfo_V2 dealInfo = BrandDataParser.parseDealInfo(json);
            boolean refresh = false;
            // An empty page gets an empty-state item only when the callback asked for one and the
            // list exists. A null result or a null list passes on unchanged.
            if (dealInfo == null || dealInfo.getObjects() == null || dealInfo.getObjects().size() <= 0) {
                if (callback.showEmptyPlaceholder) {
                    BrandOnSaledEmptyHolderDeal e = new BrandOnSaledEmptyHolderDeal();
                    if (dealInfo != null && dealInfo.getObjects() != null) {
                        dealInfo.getObjects().add(e);
                    }
                }
            } else {
                boolean inserted = false;
                if (callback.presenter.recommendTags != null) {
                    int position = callback.presenter.recommendTags.getPosition();
                    // The refreshing flag is set when the tag position lies strictly between 0 and
                    // the total count, e.g. position 25 of 100.
                    refresh = position > 0 && position < dealInfo.count;
                    // The position is one-based over the whole result. With pageIndex 1 and
                    // pageSize 20 the page covers positions 21 to 40, so position 25 gives index
                    // 25 - 20 - 1 = 4, the fifth item of this page.
                    if (position > callback.pageIndex * callback.pageSize && position <= (callback.pageIndex + 1) * callback.pageSize) {
                        int index = (position - (callback.pageIndex * callback.pageSize)) - 1;
                        // An index past the end of a short last page inserts nothing.
                        if (index < dealInfo.getObjects().size()) {
                            BrandPlaceHolderDeal placeHolderDeal = new BrandPlaceHolderDeal(true);
                            placeHolderDeal.mTagsList = callback.presenter.recommendTags.getTags();
                            dealInfo.getObjects().add(index, placeHolderDeal);
                            inserted = true;
                        }
                    }
                }
                if (inserted) {
                    if (dealInfo != null) {
                        boolean hasNext = dealInfo.has_next;
                    }
                    // Compared with the list after the insertion: on page 0 with position 5, 20
                    // deals grow to 21, and 21 >= 5 turns the indicator on.
                    if (callback.presenter.recommendTags.getPosition() != 0 && dealInfo.getObjects().size() >= callback.presenter.recommendTags.getPosition()) {
                        if (callback.presenter.isViewAttached()) {
                            ((BrandDetailView) callback.presenter.view).setRefreshing(true);
                        }
                    }
                }
            }
            // A detached view gets no update. Any exception is printed and also leaves the view
            // unchanged.
            if (callback.presenter.isViewAttached()) {
                callback.presenter.view.getHandler().post(new BrandDealsUpdater(this, refresh, dealInfo));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
