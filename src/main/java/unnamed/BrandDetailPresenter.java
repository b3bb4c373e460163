/*
 * Drives a brand detail screen. It loads the brand header and first deals, further deal pages,
 * single group sections, share content and session promotions, each as a string request whose
 * result is parsed on a background thread and posted back to the view's handler. BrandInfoParser
 * fills recommendTags and groupLabels. BrandDealsParser reads recommendTags, and loadGroup works
 * from GroupLabelCache, which BrandHeaderUpdater fills from groupLabels. topDeal and pendingUrl
 * are read when a request is built, so set them before loading. firstGroupPending makes the jump
 * to the first group happen at most once.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPromotionInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandRecommendTagsBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.GroupLabelBean;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class BrandDetailPresenter extends BasePresenter2 {
    /**
     * Sent as brand_id on the brand info and group requests.
     */
    public String brandId = "";
    /**
     * Set by BrandInfoParser from the first brand-info object of the response.
     */
    public int brandType;
    public StringRequestLoader api;
    /**
     * Null until a brand info response has been parsed. After that BrandDealsParser uses it to
     * place the tag placeholder on later pages.
     */
    public BrandRecommendTagsBean recommendTags;
    // Whether the first group still has to be scrolled to when a top deal is given.
    public boolean firstGroupPending = true;
    /**
     * Sent as top_deal. When it is non-empty, BrandInfoParser puts the real deals under the group
     * flagged as first, and that group is scrolled to once.
     */
    public String topDeal = "";
    /**
     * Rebuilt by BrandInfoParser for each brand info response and copied into GroupLabelCache by
     * BrandHeaderUpdater.
     */
    public List<GroupLabelBean> groupLabels = new ArrayList();
    /**
     * Turned into the begin_time of every group request by DateUtil.parseTimeMillis.
     */
    public String pendingUrl = "";

    /**
     * The view is attached right away, so the load methods can be called just after construction.
     */
    public BrandDetailPresenter(BrandDetailView view, String brandId) {
        attachView(view);
        this.brandId = brandId;
        api = new StringRequestLoader();
    }

    /**
     * Requests header, groups, coupon, tags and the first deals in one call. isPull skips the
     * loading view and becomes BrandInfoCallback's refresh flag, which later decides whether deal
     * info is hidden before the header is shown.
     */
    public void loadBrandInfo(final boolean isPull) {
        if (isViewAttached() && !isPull) {
            ((BrandDetailView) this.view).showLoadingView();
        }
        RequestParams4 params = new RequestParams4();
        params.putString("brand_id", this.brandId);
        params.putString("combine", "2");
        params.putString("image_type", CommonUtils2.getConstantTag());
        params.putString("top_deal", this.topDeal);
        CommonUtils2.applyTrackingParams(params);
        String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().BRAND_GROUP_One_URL_new);
        api.requestString(url)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BrandInfoCallback(this, isPull));
    }

    /**
     * Requests another page of deals with caller-built params. page and per_page are read back
     * only to tell BrandDealsCallback which slice of the whole list this page is.
     */
    public void loadDealPage(RequestParams4 params, final int type, final boolean isPull, final boolean showEmptyPlaceholder) {
        if (type == 5 && !isPull) {
            if (isViewAttached()) {
                ((BrandDetailView) this.view).showLoadMoreView();
            }
        } else if (type == 3 && isViewAttached()) {
            ((BrandDetailView) this.view).showRetryView();
        }
        // Defaults apply when a key is absent or empty. If a key repeats, the last value wins, and
        // a non-numeric value throws NumberFormatException before any request is made.
        int page = 1;
        int size = 20;
        String pageParam = null;
        String sizeParam = null;
        List<NameValuePair> pairs = params.getParams();
        if (pairs != null) {
            for (NameValuePair param : pairs) {
                if ("page".equals(param.getName())) {
                    pageParam = param.getValue();
                    if (!TextUtils.isEmpty(pageParam)) {
                        page = Integer.parseInt(pageParam);
                    }
                }
                if ("per_page".equals(param.getName())) {
                    sizeParam = param.getValue();
                    if (!TextUtils.isEmpty(sizeParam)) {
                        size = Integer.parseInt(sizeParam);
                    }
                }
            }
        }
        // For example, page=3 and per_page=10 give pageIndex 2, so the parser treats this page as
        // positions 21 to 30.
        final int pageIndex = page - 1;
        String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().BRAND_GROUP_One_URL);
        api.requestString(url)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BrandDealsCallback(this, pageIndex, size, showEmptyPlaceholder, type, isPull));
    }

    /**
     * Fetches one group's deals by url name, or only its unloaded neighbours when the group is
     * already loaded and showLoading is false. requestNeighbors is handed to loadDeals to decide
     * whether the result also fetches the adjacent groups.
     */
    public void loadGroup(final int type, final String urlName, final boolean requestNeighbors, final boolean showLoading) {
        GroupLabelBean labelBean = GroupLabelCache.findByUrlName(urlName);
        // A fetch happens when the cache has no such group, the group is not loaded yet, or
        // showLoading forces it.
        if (labelBean == null || !labelBean.isLoadedlabel || showLoading) {
            // Marked loaded before the request goes out, so a repeat call without showLoading
            // skips the fetch while this one is in flight. A parse exception or a request error
            // clears the mark again.
            GroupLabelCache.setLoaded(urlName, true);
            RequestParams4 params = new RequestParams4();
            params.putString("brand_id", this.brandId);
            params.putString("top_deal", this.topDeal);
            params.putString("image_type", CommonUtils2.getConstantTag());
            params.putLong("begin_time", DateUtil.parseTimeMillis(pendingUrl));
            params.putString("url_name", urlName);
            CommonUtils2.applyTrackingParams(params);
            String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().BRAND_GROUP_One_URL);
            api.requestString(url)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String response) {
                            Application.runInBackground(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        BrandDealInfo_V2 dealInfo = BrandDataParser.parseDealInfo(response);
                                        List<Object> items = new ArrayList<>();
                                        // An empty result shows error 4 but still reaches
                                        // loadDeals with an empty list and an item count of 0. A
                                        // null object list throws and lands in the catch below.
                                        if (dealInfo == null || dealInfo.getObjects().size() <= 0) {
                                            if (isViewAttached()) {
                                                ((BrandDetailView) view).showErrorCode(4);
                                            }
                                        } else {
                                            items.addAll(dealInfo.getObjects());
                                        }
                                        final List<Object> objects = items;
                                        // The group's start position as recorded in
                                        // GroupLabelCache.
                                        int position = GroupLabelCache.getItemPosition(urlName);
                                        final int itemCount = items.size();
                                        loadDeals(objects, position, itemCount, urlName, requestNeighbors, showLoading);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Lets a later call fetch this group again.
                                        GroupLabelCache.setLoaded(urlName, false);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Only type 6 loads that asked for the loading view hide it on
                            // completion; onError hides it for any type.
                            if (type == 6 && showLoading) {
                                ((BrandDetailView) view).hideLoadingView();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            GroupLabelCache.setLoaded(urlName, false);
                            if (isViewAttached() && showLoading) {
                                ((BrandDetailView) view).hideLoadingView();
                            }
                        }
                    });
            return;
        }
        // Reached for a group that is loaded. Neighbour loads pass requestNeighbors false, so
        // loading spreads only one step each way. With five labels and curIndex 0, only index 1 is
        // checked.
        int curIndex = GroupLabelCache.indexOfUrlName(urlName);

        if (curIndex - 1 >= 0) {
            GroupLabelBean curBean = GroupLabelCache.labels.get(curIndex - 1);
            if (curBean != null && !curBean.isLoadedlabel) {
                loadGroup(6, curBean.urlName, false, showLoading);
            }
        }
        if (curIndex + 1 <= GroupLabelCache.labels.size() - 1) {
            GroupLabelBean curBean2 = GroupLabelCache.labels.get(curIndex + 1);
            if (curBean2 != null && !curBean2.isLoadedlabel) {
                loadGroup(6, curBean2.urlName, false, showLoading );
            }
        }
        if (showLoading) {
            ((BrandDetailView) view).hideLoadingView();
        }
        // labelBean cannot be null here, because a null bean takes the fetch branch. The scroll
        // happens at most once per presenter, and only when a top deal was asked for.
        if (isViewAttached() && !TextUtils.isEmpty(topDeal) && labelBean.isFirstGroup && firstGroupPending) {
            int pos = labelBean.posInItems;
            ((BrandDetailView) view).scrollToPosition(pos);
            firstGroupPending = false;
        }
    }

    /**
     * Posts a group's items to the view's handler and, when requestNeighbors is set, starts loads
     * of the adjacent groups not yet loaded. Called from loadGroup's background parse.
     */
    public final void loadDeals(final List<Object> deals, final int position, final int size, final String urlName, final boolean requestNeighbors, final boolean showLoading) {
        if (isViewAttached()) {
            ((BrandDetailView) view).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (urlName == null || "".equals(urlName)) {
                        return;
                    }
                    // Checked again because the view may detach between posting and running.
                    if (!isViewAttached()) {
                        return;
                    }
                    ((BrandDetailView) view).showItems(deals, position, size);
                    if (requestNeighbors) {
                        // Neighbours are loaded with requestNeighbors false, so they don't fetch
                        // their own neighbours in turn.
                        int curIndex = GroupLabelCache.indexOfUrlName(urlName);
                        //上一个
                        if (curIndex - 1 >= 0) {
                            GroupLabelBean curBean = GroupLabelCache.labels.get(curIndex - 1);
                            if (curBean != null && !curBean.isLoadedlabel) {
                                loadGroup(6, curBean.urlName, false, showLoading);
                            }
                        }

                        //下一个
                        if (curIndex + 1 <= GroupLabelCache.labels.size() - 1) {
                            GroupLabelBean curBean2 = GroupLabelCache.labels.get(curIndex + 1);
                            if (curBean2 != null && !curBean2.isLoadedlabel) {
                                loadGroup(6, curBean2.urlName, false, showLoading);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // GroupLabelCache is reached through the class rather than an instance; clearing it here
        // drops this brand's labels on detach.
        GroupLabelCache.clearLabels();
        if (isViewAttached()) {
            ((BrandDetailView) view).hideContent();
        }
    }

    /**
     * Uses the copy that ShareContentUpdater saved for this share type when there is one. An empty
     * cache or a cached copy that fails to parse falls through to a network request.
     */
    public void showShare(final int shareType) {
        if (!isViewAttached()) {
            return;
        }
        String cacheData = CommonUtils2.getShareInfo(shareType);
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                ShareInfo shareInfo = new ShareInfo(new JSONObject(cacheData));
                // Type 28 goes to the brand section and every other type to the general one, the
                // same split ShareContentUpdater makes.
                if (28 == shareType) {
                    ((BrandDetailView) view).showBrandSection(shareInfo);
                } else {
                    ((BrandDetailView) view).showSection(shareInfo);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestParams4 params = new RequestParams4();
        params.putInt("share_type", shareType);

        String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT);
        api.requestString(url)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareContentCallback(this, shareType));
    }

    /**
     * Fetches the items of a session. A result code of 0 parses and shows the promotion info. Any
     * other code, a missing result object (the code stays -1) or a parse exception dismisses the
     * dialog instead.
     */
    public void loadSessionItems(final String id) {
        final RequestParams4 params = new RequestParams4();
        params.putString("sessionId", id);
        String url = NetworkUtils.appendQueryParams(params.getParams(), "http://mshop.shop.example/app/cart/session/item/list");
        api.requestString(url)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String response) {
                        Application.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    JSONObject data = new JSONObject(response);
                                    JSONObject resultJo = data.optJSONObject("result");
                                    int code = -1;
                                    String msg = "";
                                    if (resultJo != null) {
                                        code = resultJo.optInt("code", -1);
                                        msg = resultJo.optString("message", "");
                                    }
                                    if (isViewAttached()) {
                                        if (code == 0) {
                                            final BrandPromotionInfo info = BrandDataParser.parsePromotion(data);
                                            ((BrandDetailView) view).getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // view is read again when the runnable runs and
                                                    // skipped if null, since attachment was only checked
                                                    // when it was posted.
                                                    BrandDetailView aView = view;
                                                    if (aView != null) {
                                                        aView.showPromotionInfo(info);
                                                    }
                                                }
                                            });
                                        } else {
                                            ((BrandDetailView) view).getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BrandDetailView aView = view;
                                                    if (aView != null) {
                                                        aView.dismissDialog();
                                                    }
                                                }
                                            });
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (isViewAttached()) {
                                        ((BrandDetailView) view).getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                BrandDetailView aView = view;
                                                if (aView != null) {
                                                    aView.dismissDialog();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    /**
     * Read by BrandInfoParser and when the info and group requests are built, so it must be set
     * before those loads.
     */
    public void setTopDeal(String topDeal) {
        this.topDeal = topDeal;
    }

    public void setRefreshing(boolean refreshing) {

    }
}
