/*
 * Shows one category's deal list in one list mode, chosen by mCurrentType, in a pull-to-refresh
 * swipe list with a banner header above it. The newInstance factories pack the arguments, onCreate
 * and initExtra read them back, onCreateView builds the list, header, adapter and scroll
 * listeners, and onActivityCreated sets the expose data and the user role before starting the
 * first load. The first load is initData or initCustomData. Each posts a Runnable that builds the
 * request parameters for the mode and hands the URL to the inherited loaders. The results come
 * back through handlerData or one of the four load-error callbacks, and each of those sets the
 * static CategoryDealActivityV2.isGetDataOver and may notify fengQiangLoadNoDataListener. Filter
 * changes arrive from the FilterObservable singleton through update(), which compares them with
 * the *Last fields saved when the last request was built and reloads only when something differs.
 */
package com.fenlezo.tao800.category.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.home.components.AdvertisementView;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.JsonListParser;
import unnamed.AnalyticsCallback;
import unnamed.PullRefreshHelper;
import unnamed.FilterObservable;
import unnamed.RequestParams2;
import unnamed.BaseAsyncTask;
import unnamed.CommonUtils;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.ModeSwitchable;
import unnamed.ActivityInitHelper;
import unnamed.CityHolder;
import unnamed.ListUtils;
import unnamed.AppConfig2;
import unnamed.DateUtil;

/**
 * 已经废弃
 */
@Deprecated
@NBSInstrumented
public class CategoryDealFragment extends BaseListFragment implements PullToRefreshBase.OnPullListener, BaseLayout.OnLoadErrorListener, Observer, ModeSwitchable {
    /**
     * Holds the trace unit for the instrumentation annotation on the class; nothing in this class
     * reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * 儿童年龄
     */
    public String mAge = "";
    /**
     * 性别
     */
    public String mSex = "";
    /**
     * 是否调用定制接口
     */
    public boolean mIsCustoom = false;
    /**
     * 筛选的分类
     */
    public Category mCategory;
    /**
     * 类型
     */
    public CategoryActivityType mCurrentType;
    /**
     * 统计用的pushId
     */
    public String mPushId;
    /**
     * Passed to the adapter as its source type in every mode except YOUHUIQUAN, which uses the
     * fixed value 34 instead.
     */
    public int typeValue;
    /**
     * Passed to the adapter as the source type id in every mode except YOUHUIQUAN, which uses
     * get2ndUrlName() instead.
     */
    public String valueId;
    /**
     * 是否由下拉刷新触发
     */
    public boolean isFromRefsh;
    /**
     * 上次滑动到的位置
     */
    public int lastPosition = 0;
    /**
     * 是否已设置推荐单品的位置
     */
    public boolean isFirstSetPosition = false;
    /**
     * 排序方式
     */
    public String mSortId = "";
    //筛选条件
    /**
     * 起始价格
     */
    public String mMinPrice = "";
    /**
     * 结束价格
     */
    public String mMaxPrice = "";
    /**
     * 平台来源（来源）
     */
    public String mPlatformId = "";
    /**
     * 上次请求的排序方式
     */
    public String mSortIdLast = "";
    /**
     * 上次请求的起始价格
     */
    public String mMinPriceLast = "";
    /**
     * 上次请求的结束价格
     */
    public String mMaxPriceLast = "";
    /**
     * 上次请求的平台来源
     */
    public String mPlatformIdLast = "";
    /**
     * 是否显示页码数
     */
    public boolean isShowPages = false;
    /**
     * Stored by setAnalyticsCallback for callers that hand one in.
     */
    public AnalyticsCallback mAnalyticsCallback;
    /**
     * Banner header, created once in initAdvertisement and added as a list header in
     * initDealAdapter; later calls only toggle an inner container's visibility, so the header
     * itself stays in the list.
     */
    public AdvertisementView mAdvertiseLLayout;
    /**
     * Created in initDealAdapter during onCreateView; methods that call it directly, such as
     * initData, clearData and handlerData, need the view to have been built first.
     */
    public DealSwipeListAdapter mDealSwipeListAdapter;
    /**
     * Set to null before each banner request and replaced by the parsed reply, so it only holds
     * banners from the latest successful request.
     */
    public List<BannerV1> mBannerList;

    /**
     * @param category    分类
     * @param pushId      pushId
     * @param currentType 当前模块
     * @return CategoryDealFragment
     */
    public static CategoryDealFragment newInstance(Category category, String pushId, CategoryActivityType currentType, int typeValue, String valueId) {
        // Without age and sex in the bundle, initExtra reads both as null, which sends
        // onActivityCreated down the initData path unless initUserRole fills them in first.
        CategoryDealFragment instance = new CategoryDealFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("activityType", currentType);
        args.putString("mPushId", pushId);
        args.putInt("typeValue", typeValue);
        args.putString("valueId", valueId);
        instance.setArguments(args);
        return instance;
    }

    /**
     * @param category    分类
     * @param pushId      pushId
     * @param currentType 当前模块
     * @param typeValue   typeValue
     * @param age         age
     * @param sex         sex
     * @return CategoryDealFragment
     */
    public static CategoryDealFragment newInstance(Category category, String pushId, CategoryActivityType currentType, int typeValue, String valueId, String age, String sex) {
        // Age and sex given here lead onActivityCreated to initCustomData for the MUYING types,
        // unless both are empty strings or both are "0".
        CategoryDealFragment instance = new CategoryDealFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("activityType", currentType);
        args.putString("mPushId", pushId);
        args.putInt("typeValue", typeValue);
        args.putString("valueId", valueId);
        args.putString("age", age);
        args.putString("sex", sex);

        instance.setArguments(args);
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // isNeedWishFooter and isFromMuying are inherited fields, set here before super.onCreate
        // runs; isFromMuying is true for exactly the five MUYING_* types.
        NBSTraceEngine.startTracingInFragment(CategoryDealFragment.class.getName());
        isNeedWishFooter = true;
        mCurrentType = (CategoryActivityType) getArguments().getSerializable("activityType");
        isFromMuying = mCurrentType == CategoryActivityType.MUYING_SHANGXIN ||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENLEI;
        super.onCreate(savedInstanceState);
        initExtra();
        // Registration lasts until onDestroy removes it, and while registered every filter change
        // on the shared observable reaches update().
        FilterObservable.getInstance().addObserver(this);
        NBSFragmentSession.fragmentOnCreateEnd(CategoryDealFragment.class.getName());
    }

    private void initExtra() {
        // Reads back all seven keys; keys missing from the bundle come back as null strings or as
        // 0 for typeValue.
        mCategory = (Category) getArguments().getSerializable("category");
        mCurrentType = (CategoryActivityType) getArguments().getSerializable("activityType");
        mPushId = getArguments().getString("mPushId");
        typeValue = getArguments().getInt("typeValue");
        valueId = getArguments().getString("valueId");
        mAge = getArguments().getString("age");
        mSex = getArguments().getString("sex");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment", container);
        // The lookups below read from baseLayout after setView has been given this layout.
        setView(this.getActivity(), R.layout.layer_category_deal_fragment);
        mPullListView = (PullListView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        // The float tools track this list view for the page-number and back-to-top state set in
        // the scroll listener.
        floatToolsController = ((FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller));
        floatToolsController.setListView(mSwipeListView);
        // initAdvertiseData must come first: initDealAdapter adds mAdvertiseLLayout as the list
        // header, and that view is only created in initAdvertisement.
        initAdvertiseData();
        initDealAdapter();
        registerListeners();
        registerListeners();
        // Brings the mode toggle in line with the stored mode once the adapter is attached.
        floatToolsController.refreshModeView();
        View result = baseLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment");
        return result;
    }

    /**
     * On later calls, such as from onRefresh, the header view already exists, so only the banner
     * request runs again.
     */
    private void initAdvertiseData() {
        initAdvertisement();
        initBannerData();
    }

    /**
     * The banner key is fixed when the view is first made: "cbt" for GENGGXIN and "cb" for all
     * other types.
     */
    private void initAdvertisement() {
        if (mAdvertiseLLayout == null) {
            mAdvertiseLLayout = new AdvertisementView(getActivity());
            if (mCurrentType == CategoryActivityType.GENGGXIN) {
                mAdvertiseLLayout.setBannerAnalsKey("cbt");//广告分析流程专需要得key
            } else {
                mAdvertiseLLayout.setBannerAnalsKey("cb");//广告分析流程专需要得key
            }
        }
    }


    /**
     * Skips the request for YOUHUIQUAN, FENGDING and FENLEI. It also skips it for SHANGXIN,
     * XIAOLIANG, DIJIA and their MUYING forms unless urlName is "-1". For example, XIAOLIANG with
     * urlName "-1" fetches banners, while XIAOLIANG with urlName "shoes" returns at once and
     * leaves the header as it was. Those types need a non-null mCategory here.
     */
    private void initBannerData() {
        if (mCurrentType == CategoryActivityType.YOUHUIQUAN || mCurrentType == CategoryActivityType.FENGDING || mCurrentType == CategoryActivityType.FENLEI ||
                ((mCurrentType == CategoryActivityType.SHANGXIN || mCurrentType == CategoryActivityType.MUYING_SHANGXIN ||
                        mCurrentType == CategoryActivityType.XIAOLIANG || mCurrentType == CategoryActivityType.MUYING_XIAOLIANG ||
                        mCurrentType == CategoryActivityType.DIJIA || mCurrentType == CategoryActivityType.MUYING_DIJIA) && !mCategory.urlName.equals("-1"))) {
            return;
        }

        // The task runs on the shared thread pool executor, so the request does not wait behind
        // other AsyncTasks queued on the default serial executor.
        new BaseAsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the request, so a failed or empty reply leaves no
                // banners from a previous request.
                mBannerList = null;

            }

            @Override
            public String doInBackground(Void... params) {
                RequestParams2 param = new RequestParams2();
                // url_name is "today" for GENGGXIN and "baoyou" for BAOYOU. Otherwise it is the
                // category name, or "all" when getUrlName() gives an empty name.
                if (mCurrentType == CategoryActivityType.GENGGXIN) {
                    param.put("url_name", "today");
                } else if (mCurrentType == CategoryActivityType.BAOYOU) {
                    param.put("url_name", "baoyou");
                } else if (CommonUtils.isEmpty(getUrlName())) {
                    param.put("url_name", "all");
                } else {
                    param.put("url_name", getUrlName());
                }
                param.put("banner_types", "17,1,10,16,99");
                param.put("platform", "android");
                param.put("channelid", AppConfig2.channelId);
                param.put("productkey", "tao800");
                // cityid falls back to "1" when no current city is held.
                City currentCity = CityHolder.currentCity;
                param.put("cityid", currentCity != null ? currentCity.id : "1");
                // userType is sent as 1 for VIP users and 0 otherwise.
                param.put("userType", ListUtils.isVip() ? 1 : 0);
                param.put("userRole", ListUtils.getUserRole());
                param.put("unlock", "1");
                param.put("image_model", "webp");

                String result = null;
                // Any exception is printed and the result stays null, which onPostExecute treats
                // like an empty reply and hides the header.
                try {
                    result = NetworkWorker.getInstance().getSync(
                            ApiUrls.buildUrl(param.build(), ApiUrls.getInstance().BANNER_V2_URL));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);

                // Null or empty text hides the banner container without parsing.
                if (TextUtils.isEmpty(result)) {
                    hideAdvertisement();
                    return;
                }
                // A parse that gives no banners also hides the container; otherwise the banners
                // are loaded into the view and the container is shown.
                mBannerList = JsonListParser.parseList(result, BannerV1.class);
                if (!ListUtils.isEmpty(mBannerList)) {
                    mAdvertiseLLayout.setDataList(mBannerList, null);
                    mAdvertiseLLayout.reloadBanners();

                    showAdvertisement();
                } else {
                    hideAdvertisement();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Toggles only the inner container, so the list keeps its header; the null check covers calls
     * made before initAdvertisement.
     */
    private void hideAdvertisement() {
        if (mAdvertiseLLayout != null) {
            View rlayoutTotalAdvertisement = mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement);
            rlayoutTotalAdvertisement.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of hideAdvertisement, with the same null check for a view that has not been made
     * yet.
     */
    private void showAdvertisement() {
        if (mAdvertiseLLayout != null) {
            View rlayoutTotalAdvertisement = mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement);
            rlayoutTotalAdvertisement.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 接口请求数据成功后，调用此函数对界面列表进行处理
     *
     * @param tdatas
     */
    @Override
    public void handlerData(List tdatas, List recommendList, boolean cached) {
        // Ends the pull animation and sets load state 0 before the list is updated.
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // mIsAccurate stays true unless the list has more than one item and its first item is
        // fake. For example, [fake] keeps it true and [fake, real] makes it false; onRefresh later
        // passes this value back to initCustomData.
        mIsAccurate = true;
        if (tdatas != null) {
            if (tdatas.size() > 1) {
                mIsAccurate = !((Deal) (tdatas.get(0))).IsFake;
            }
        }
        // Shared static flag: it is set false when a request is started and true here and in all
        // four error callbacks.
        CategoryDealActivityV2.isGetDataOver = true;


        // The index of the first fake item sets the recommendation size. Example: real items at 0
        // to 4 and fakes at 5 to 7 give setPreRecommendSize(5).
        // This runs once until isFirstSetPosition is cleared again.
        if (haseRecommend && !isFirstSetPosition) {
            for (int i = 0; i < tdatas.size(); i++) {
                if (((Deal) (tdatas.get(i))).IsFake) {
                    mDealSwipeListAdapter.setPreRecommendSize(i);
                    break;
                }
            }
            isFirstSetPosition = true;
        }
        // After a pull refresh, the split point found above is marked as not found again, so the
        // next result searches for the first fake item once more.
        if (isFromRefsh) {
            isFromRefsh = false;
            isFirstSetPosition = false;
        }
        // The flag and the list are handed over before notifyDataSetChanged, so the redraw sees
        // both.
        mDealSwipeListAdapter.setHasRecommend(haseRecommend);
        mDealSwipeListAdapter.setList(tdatas);
        mDealSwipeListAdapter.notifyDataSetChanged();
        // 数据为空时更新加载状态
        if (ListUtils.isEmpty(tdatas) && !isFirstLastPageFragment) {
            baseLayout.setLoadStats(4);
        }
        // FENGQIANG always reports whether the list came back empty. The MUYING types report it
        // only when isFirstLastPageFragment is false.
        if (mCurrentType == CategoryActivityType.FENGQIANG) {
            if (fengQiangLoadNoDataListener != null) {
                fengQiangLoadNoDataListener.onLoadNoData(ListUtils.isEmpty(tdatas));
            }
        } else if (mCurrentType == CategoryActivityType.MUYING_FENLEI ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_SHANGXIN||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG) {
            if (fengQiangLoadNoDataListener != null && !isFirstLastPageFragment) {
                fengQiangLoadNoDataListener.onLoadNoData(ListUtils.isEmpty(tdatas));
            }
        }
        // Updates the switch image on the float tools once the new data is in place.
        floatToolsController.setSwitchImage();
    }

    /**
     * Requests the MUYING list filtered by the given age and sex and marks the fragment as custom,
     * so onRefresh and update() reload along this path. Passing isAccurate false sends exclude=1
     * and turns on haseRecommend, which makes handlerData look for the first fake item. Load state
     * 1 is shown only while the list is empty.
     */
    public void initCustomData(final boolean isRefresh, final String mAge, final String mSex, final boolean isAccurate) {
        this.mAge = mAge;
        this.mSex = mSex;
        isFirstSetPosition = false;
        mIsCustoom = true;
        haseRecommend = false;
        isShowPages = false;
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        CategoryDealActivityV2.isGetDataOver = false;
        // A zero-delay post on a Handler created on the calling thread runs the request building
        // after the current call returns, in that thread's message loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams2 params = new RequestParams2();
                String url = "";
                // The current filters are saved as the *Last values before the switch may replace
                // mSortId or mPlatformId. update() then compares new filter values with what was
                // in effect when this request was built.
                mSortIdLast = mSortId;
                mMinPriceLast = mMinPrice;
                mMaxPriceLast = mMaxPrice;
                mPlatformIdLast = mPlatformId;

                // In this method every MUYING type uses CATEGORY_MUYING. The XIAOLIANG and DIJIA
                // forms force the sort to "saled" or "price", YOUHUIQUAN forces platform "2" and
                // deal_type 3, and the FENLEI forms turn on page numbers.
                switch (mCurrentType) {
                    case SHANGXIN:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_LIST_SHANGXIN_URL;
                        break;
                    case XIAOLIANG:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "saled";
                        break;
                    case DIJIA:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "price";
                        break;
                    case YOUHUIQUAN:
                        url = ApiUrls.getInstance().CATEGORY_SHANGCHENG_URL;
                        mPlatformId = "2";
                        params.put("deal_type", "3");
                        break;
                    case FENGQIANG:
                        url = ApiUrls.getInstance().CATEGORY_ZUIHOUFENGQIANG;
                        break;
                    case FENLEI:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        isShowPages = true;
                        break;
                    case GENGGXIN:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_TODAY_URL;
                        break;
                    case BAOYOU:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        break;
                    case FENGDING:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        break;

                    case MUYING_SHANGXIN:
                        url = ApiUrls.getInstance().CATEGORY_MUYING;
                        break;
                    case MUYING_XIAOLIANG:
                        url = ApiUrls.getInstance().CATEGORY_MUYING;
                        mSortId = "saled";
                        break;
                    case MUYING_DIJIA:
                        url = ApiUrls.getInstance().CATEGORY_MUYING;
                        mSortId = "price";
                        break;
                    case MUYING_FENGQIANG:
                        url = ApiUrls.getInstance().CATEGORY_MUYING;
                        break;
                    case MUYING_FENLEI:
                        url = ApiUrls.getInstance().CATEGORY_MUYING;
                        isShowPages = true;
                        break;
                }
                // 过滤参数
                if (mCurrentType == CategoryActivityType.GENGGXIN) {
                    params.put("tag_url", getUrlName());// 过滤参数
                } else if (mCurrentType == CategoryActivityType.SHANGXIN) {
                    params.put("tag_url", getUrlName());// 过滤参数
                    if (mCategory.urlName.equals("-1")) {
                        params.put("parent_url_name", "");// 过滤参数
                    } else {
                        params.put("parent_url_name", mCategory.parentUrlName);// 过滤参数
                    }
                } else if (mCurrentType == CategoryActivityType.MUYING_SHANGXIN) {
                    params.put("list_type", "today");
                } else if (CommonUtils.isEmpty(mCategory.query)) {
                    if (mCurrentType == CategoryActivityType.BAOYOU && !"-1".equals(mCategory.urlName)) {
                        params.put("url_name", "baoyou," + getUrlName());
                    } else if (mCurrentType == CategoryActivityType.FENGDING && !"-1".equals(mCategory.urlName)) {
                        params.put("url_name", "fengding," + getUrlName());
                    } else {
                        params.put("url_name", getUrlName());
                    }
                }
                // MUYING_FENGQIANG is told apart from the other CATEGORY_MUYING requests only by
                // list_type "last".
                if (mCurrentType == CategoryActivityType.MUYING_FENGQIANG) {
                    params.put("list_type", "last");
                }
                // Runs for every type after the filter chain: url_name is put again as "taomuying"
                // when urlName is "-1", and as getUrlName() otherwise.
                if (mCategory.urlName.equals("-1")) {
                    params.put("url_name", "taomuying");
                } else {
                    params.put("url_name", getUrlName());
                }
                // Price and shop type are sent only for MUYING_FENLEI here; null prices become
                // empty strings.
                if (mCurrentType == CategoryActivityType.MUYING_FENLEI) {
                    params.put("min_price", mMinPrice == null ? "" : mMinPrice);
                    params.put("max_price", mMaxPrice == null ? "" : mMaxPrice);
                    params.put("shop_type", mPlatformId);
                }
                params.put("order", mSortId);
                // exclude is 0 for an accurate request. Otherwise it is 1, and haseRecommend is
                // turned on for handlerData.
                if (isAccurate) {
                    params.put("exclude", 0);
                } else {
                    params.put("exclude", 1);
                    haseRecommend = true;
                }
                // The URL strings are compared by value. In this method only the non-MUYING types
                // that use the V4 or today URL get baoyou_type.
                if (url.equals(ApiUrls.getInstance().CATEGORY_DEAL_URL_V4) || url.equals(ApiUrls.getInstance().CATEGORY_DEAL_TODAY_URL)) {
                    params.put("baoyou_type", "1");
                }

                params.put("image_type", CommonUtils.getImageType());
                params.put("image_model", "webp");
                // Concatenating with "" turns a null age or sex into the text "null".
                params.put("age", mAge + "");
                params.put("gender", mSex + "");
                params.put("super", "3");

                // The page-size key and the repeat filter are set on the inherited loader before
                // the load starts.
                setPageCountKey("per_page");
                setRepeateFilter(true);
                // 特殊标签的分类单独加载
                if (mCategory != null && mCategory.special_tag.equals("1")) {
                    if (isRefresh) {
                        immediateLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects", true, isAccurate);
                    } else {
                        reLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects", true);
                    }
                } else {
                    if (isRefresh) {    //刷新时，立即加载数据

                        immediateLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects");
                    } else {    //非刷新时，重新加载数据
                        reLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects");
                    }
                }
            }
        }, 0);
    }

    /**
     * Requests the standard list. Resetting age and sex to "0" and clearing mIsCustoom makes
     * setExposeValue choose the "_0" suffix and keeps onRefresh and update() on this path. Load
     * state 1 is shown only while the list is empty.
     */
    public void initData(final boolean isRefresh) {
        mSex = "0";
        mAge = "0";
        mIsCustoom = false;
        haseRecommend = false;
        isShowPages = false;
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        CategoryDealActivityV2.isGetDataOver = false;
        // Same zero-delay post as in initCustomData: the request is built after the current call
        // returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams2 params = new RequestParams2();
                String url = "";
                // Saves the filters in effect for this request before the switch may overwrite
                // mSortId or mPlatformId; update() compares against these.
                mSortIdLast = mSortId;
                mMinPriceLast = mMinPrice;
                mMaxPriceLast = mMaxPrice;
                mPlatformIdLast = mPlatformId;
                // Unlike initCustomData, each MUYING type here uses the same URL and sort as its
                // plain counterpart; for example, MUYING_DIJIA gets the V4 URL with sort "price".
                switch (mCurrentType) {
                    case SHANGXIN:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_LIST_SHANGXIN_URL;
                        break;
                    case XIAOLIANG:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "saled";
                        break;
                    case DIJIA:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "price";
                        break;
                    case YOUHUIQUAN:
                        url = ApiUrls.getInstance().CATEGORY_SHANGCHENG_URL;
                        mPlatformId = "2";
                        params.put("deal_type", "3");
                        break;
                    case FENGQIANG:
                        url = ApiUrls.getInstance().CATEGORY_ZUIHOUFENGQIANG;
                        break;
                    case FENLEI:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        isShowPages = true;
                        break;
                    case GENGGXIN:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_TODAY_URL;
                        break;
                    case BAOYOU:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        break;
                    case FENGDING:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        break;
                    case MUYING_SHANGXIN:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_LIST_SHANGXIN_URL;
                        break;
                    case MUYING_XIAOLIANG:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "saled";
                        break;
                    case MUYING_DIJIA:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        mSortId = "price";
                        break;
                    case MUYING_FENGQIANG:
                        url = ApiUrls.getInstance().CATEGORY_ZUIHOUFENGQIANG;
                        break;
                    case MUYING_FENLEI:
                        url = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                        isShowPages = true;
                        break;
                }
                // A load still in progress is cancelled, using the URL just chosen, before the new
                // request is built.
                if (isLoading()) {
                    cancelRequest(url);
                }
                // 过滤参数
                if (mCurrentType == CategoryActivityType.GENGGXIN) {
                    params.put("tag_url", getUrlName());// 过滤参数
                } else if (mCurrentType == CategoryActivityType.SHANGXIN) {
                    params.put("tag_url", getUrlName());// 过滤参数
                    if (mCategory.urlName.equals("-1")) {
                        params.put("parent_url_name", "");// 过滤参数
                    } else {
                        params.put("parent_url_name", mCategory.parentUrlName);// 过滤参数
                    }
                } else if (mCurrentType == CategoryActivityType.MUYING_SHANGXIN) {
                    params.put("tag_url", getUrlName());// 过滤参数
                    if (mCategory.urlName.equals("-1")) {
                        params.put("parent_url_name", "");// 过滤参数
                    } else {
                        params.put("parent_url_name", mCategory.parentUrlName);// 过滤参数
                    }
                } else if (CommonUtils.isEmpty(mCategory.query)) {
                    if (mCurrentType == CategoryActivityType.BAOYOU && !"-1".equals(mCategory.urlName)) {
                        params.put("url_name", "baoyou," + getUrlName());
                    } else if (mCurrentType == CategoryActivityType.FENGDING && !"-1".equals(mCategory.urlName)) {
                        params.put("url_name", "fengding," + getUrlName());
                    } else {
                        params.put("url_name", getUrlName());
                    }
                    if (mCategory.urlName.equals("-1")) {
                        params.put("parent_tag", "");// 过滤参数
                    } else {
                        params.put("parent_tag", mCategory.parentUrlName);// 过滤参数
                    }
                } else {
                    params.put("category_query_value", mCategory.query);
                }

                if (url.equals(ApiUrls.getInstance().CATEGORY_DEAL_URL_V4) || url.equals(ApiUrls.getInstance().CATEGORY_DEAL_TODAY_URL)) {
                    params.put("baoyou_type", "1");
                }
                // The common parameters are added first. Then sort, price, shop type and image
                // settings are sent for every type, with null prices sent as empty strings.
                CommonUtils.addCommonParams(params);
                params.put("order", mSortId);
                params.put("min_price", mMinPrice == null ? "" : mMinPrice);
                params.put("max_price", mMaxPrice == null ? "" : mMaxPrice);
                params.put("shop_type", mPlatformId);
                params.put("image_type", CommonUtils.getImageType());
                params.put("image_model", "webp");
                params.put("super", "3");
                setPageCountKey("per_page");
                setRepeateFilter(true);
                // Because && binds tighter than ||, each side checks for null on its own. A
                // category whose urlName or parentUrlName is "taomuying" takes the overloads with
                // both flags false; for example, urlName "toys" with parentUrlName "taomuying"
                // takes this branch.
                if (mCategory != null && "taomuying".equals(mCategory.urlName) || mCategory != null && "taomuying".equals(mCategory.parentUrlName)) {
                    if (isRefresh) {    //刷新时，立即加载数据
                        immediateLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects", false, false);
                    } else {    //非刷新时，重新加载数据
                        reLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects", false);
                    }
                } else {
                    if (isRefresh) {    //刷新时，立即加载数据
                        immediateLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects");
                    } else {    //非刷新时，重新加载数据
                        reLoadData(ApiUrls.buildUrl(params.build(), url), Deal.class, "objects");
                    }
                }
            }
        }, 0);
    }

    /**
     * 清空列表数据
     */
    public void clearData() {
        // Only the adapter is emptied; the recommendation and filter fields keep their values.
        mDealSwipeListAdapter.clear();
        mDealSwipeListAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化单品列表
     */
    private void initDealAdapter() {
        // Swiping is turned off for the FENLEI and FENGQIANG types and their MUYING forms and on
        // for all others. The top-deal icon is shown for the XIAOLIANG and DIJIA types and their
        // MUYING forms.
        mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());
        if (mCurrentType == CategoryActivityType.FENLEI||
                mCurrentType == CategoryActivityType.MUYING_FENLEI||
                mCurrentType == CategoryActivityType.FENGQIANG||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG) {
            mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, false);
        } else {
            mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, true);
        }
        if (mCurrentType == CategoryActivityType.XIAOLIANG || mCurrentType == CategoryActivityType.DIJIA||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG || mCurrentType == CategoryActivityType.MUYING_DIJIA) {
            mDealSwipeListAdapter.setNeedShowTopDealIcon(true);
        }
        // The header is added before setAdapter; on older platform versions a ListView rejects a
        // header added after its adapter is set.
        mSwipeListView.addHeaderView(mAdvertiseLLayout);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
        floatToolsController.setAdapter(mDealSwipeListAdapter);
        // This passes whatever expose info the fragment holds at this point. initExposeParam later
        // builds a new ExposePageInfo and gives it to the adapter again.
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
        // YOUHUIQUAN tags its items with source type 34 and the second URL name. All other types
        // use typeValue and valueId from the arguments.
        if (mCurrentType == CategoryActivityType.YOUHUIQUAN) {
            mDealSwipeListAdapter.setSourceType(String.valueOf(34));
            mDealSwipeListAdapter.setSourceTypeId(get2ndUrlName());
        } else {
            mDealSwipeListAdapter.setSourceType(String.valueOf(typeValue));
            mDealSwipeListAdapter.setSourceTypeId(valueId);
        }
    }

    /**
     * 注册监听
     */
    private void registerListeners() {
        // The fragment itself handles retries from the error layout and pull refreshes.
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        // The inherited scroll listener is wrapped, so its behavior runs first and the page-number
        // or back-to-top handling runs after it.
        final BaseListFragment.ListScrollListener listener = new BaseListFragment.ListScrollListener();
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(view, scrollState);
                // While the host's filter box is unchecked (a host other than CategoryDealActivityV2,
                // such as the mother-and-baby deal screen, has none) and page numbers are shown,
                // scroll state drives the page-number view.
                if (((getActivity()) != null) && !isHostBoxChecked() && isShowPages) {
                    // Uses the first item and the visible count stored by onScroll, because
                    // scroll-state callbacks carry no positions.
                    floatToolsController.onListScrollStateChanged(mFirstItem, mVisibleItemCount, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Saved for onScrollStateChanged above.
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                if (getActivity() != null) {
                    if (!isHostBoxChecked() && isShowPages) {
                        floatToolsController.updatePageNumber(firstVisibleItem, visibleItemCount, false);
                        // The page number updates on every scroll event, but the back-to-top and
                        // page status change only when the first visible item changes. For
                        // example, several events on item 12 trigger one status update, and
                        // lastPosition then becomes 12.
                        if (lastPosition == firstVisibleItem) {
                            return;
                        } else {
                            floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                            lastPosition = firstVisibleItem;
                        }
                    } else {
                        // Without page numbers, or while the host's box is checked, only the
                        // back-to-top button follows the scroll.
                        floatToolsController.updateBackTop(firstVisibleItem, visibleItemCount);
                    }
                }
            }


        });
        ((SwipeListView) mSwipeListView).setOnMoveTouchListener(new BaseListFragment.MoveTouchListener());
    }

    /**
     * Set by the host through setFengQiangLoadNoDataListener. handlerData passes whether the list
     * came back empty, and each error callback passes true, but only for FENGQIANG and the MUYING
     * types.
     */
    public interface LoadNoDataListener {
        /**
         * 时时疯抢加载无数据
         *
         * @param isNoData 是否无数据
         */
        void onLoadNoData(boolean isNoData);
    }

    @Override
    public void loadError(String mErrorMsg, Throwable cause, int code) {
        // All four error callbacks follow the same shape: end the pull, choose a load state by
        // whether the list already holds items, set the shared flag, and report no data. Here the
        // state is 13 for an empty list and 14 otherwise; for example, an error with 20 items
        // already shown gives 14 and keeps those items.
        mPullListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);//加载错误容器
        } else {
            baseLayout.setLoadStats(14);
        }
        CategoryDealActivityV2.isGetDataOver = true;
        if (mCurrentType == CategoryActivityType.FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_FENLEI ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_SHANGXIN||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG) {
            if (fengQiangLoadNoDataListener != null) {
                fengQiangLoadNoDataListener.onLoadNoData(true);
            }
        }
    }

    @Override
    public void loadTimeOut(String mErrorMsg, Throwable cause) {
        // Timeout: state 7 for an empty list and 8 when items are already shown.
        mPullListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);//加载错误容器
        } else {
            baseLayout.setLoadStats(8);
        }
        CategoryDealActivityV2.isGetDataOver = true;
        if (mCurrentType == CategoryActivityType.FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_FENLEI ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_SHANGXIN||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG) {
            if (fengQiangLoadNoDataListener != null) {
                fengQiangLoadNoDataListener.onLoadNoData(true);
            }
        }

    }

    @Override
    public void loadServerError() {
        // Server error: state 9 for an empty list and 10 when items are already shown.
        mPullListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);//加载错误容器
        } else {
            baseLayout.setLoadStats(10);
        }
        CategoryDealActivityV2.isGetDataOver = true;
        if (mCurrentType == CategoryActivityType.FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_FENLEI ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_SHANGXIN||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG) {
            if (fengQiangLoadNoDataListener != null) {
                fengQiangLoadNoDataListener.onLoadNoData(true);
            }
        }

    }

    @Override
    public void loadNoNet() {
        // No network: state 2 for an empty list and 3 when items are already shown.
        mPullListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);//加载错误容器
        } else {
            baseLayout.setLoadStats(3);
        }
        CategoryDealActivityV2.isGetDataOver = true;
        if (mCurrentType == CategoryActivityType.FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_FENLEI ||
                mCurrentType == CategoryActivityType.MUYING_DIJIA ||
                mCurrentType == CategoryActivityType.MUYING_FENGQIANG ||
                mCurrentType == CategoryActivityType.MUYING_SHANGXIN||
                mCurrentType == CategoryActivityType.MUYING_XIAOLIANG) {
            if (fengQiangLoadNoDataListener != null) {
                fengQiangLoadNoDataListener.onLoadNoData(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is started while a load is already running. initExposeParam computes the expose
        // value from the age and sex in the arguments; initUserRole may then replace them, and
        // only the choice below sees the new values.
        if (!isLoading()) {
            initExposeParam();
            initUserRole();
            // The custom request is used only for MUYING types whose age and sex are not both
            // null, not both "", and not both "0". For example, age "2" with sex "0" leads to
            // initCustomData(false, "2", "0", true).
            if (!(mAge == null && mSex == null) && isFromMuying) {
                if (mAge.equals("") && mSex.equals("")) {
                    initData(false);
                } else if (mAge.equals("0") && mSex.equals("0")) {
                    initData(false);
                } else
                    initCustomData(false, mAge, mSex, true);
            } else {
                initData(false);

            }
        }
    }

    /**
     * 首页、新生妈妈使用的专场曝光Id
     */
    public void initExposeParam() {
        // The refer comes from a stored key per type: "today" for GENGGXIN, "coupo" for YOUHUIQUAN
        // and "jutag" for the rest. Total counts are requested only for the "jutag" types. Needs
        // the adapter, so it must run after onCreateView; firstExpose calls it again.
        String refer;
        boolean getTotoalCount;
        if (mCurrentType == CategoryActivityType.GENGGXIN) {
            refer = ActivityInitHelper.formatExposeKey(PrefUtil.getString("today"));
            getTotoalCount = false;
        } else if (mCurrentType == CategoryActivityType.YOUHUIQUAN) {
            refer = ActivityInitHelper.formatExposeKey(PrefUtil.getString("coupo"));
            getTotoalCount = false;
        } else {
            refer = ActivityInitHelper.formatExposeKey(PrefUtil.getString("jutag"));
            getTotoalCount = true;
        }

        // A CategoryDealActivityV2 host can replace the refer with one built from its scheme. A
        // push id, checked second, wins when both are present.
        if (getActivity() != null && getActivity() instanceof CategoryDealActivityV2) {
            if (((CategoryDealActivityV2) getActivity()).getIsFromScheme()) {
                refer = CommonUtils.buildSchemeRefer(((CategoryDealActivityV2) getActivity()).getScheme(), "");
            }
            if (!CommonUtils.isEmpty(((CategoryDealActivityV2) getActivity()).getPushId())) {
                refer = CommonUtils.buildPushRefer(((CategoryDealActivityV2) getActivity()).getPushId(), "");
            }
        }

        // The new ExposePageInfo replaces the one passed in initDealAdapter; type and value are
        // filled in after the adapter already holds it.
        mExposePageInfo = new ExposePageInfo(true, getTotoalCount, "", "", refer, mPushId);
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
        setExposeType();
        setExposeValue();
        // special_tag "1" sets the refer back to the "jutag" key, even over a scheme or push
        // refer.
        if (mCategory.special_tag.equals("1")) {
            mExposePageInfo.refer = ActivityInitHelper.formatExposeKey(PrefUtil.getString("jutag"));
        }

    }

    /**
     * Runs only for user role "6" with a stored birthday of the form "year,month". The year gap
     * and the month gap, the latter with one added to DateUtil.getCurrentMonth(), map to an age
     * code. Baby sex "1" maps to "4", "2" to "5", and anything else to "0".
     */
    public void initUserRole() {
        String mUserRole = PrefUtil.getString("baby_birthday");
        String mUserStatus = PrefUtil.getString("baby_sex");
        ListUtils.getUserRole();
        if (ListUtils.getUserRole().equals("6")) {
            String[] babyInfo = mUserRole.split(",");
            if (babyInfo != null && babyInfo.length > 1) {
                String year = babyInfo[0];
                String month = babyInfo[1];
                try {
                    int yearT = DateUtil.getCurrentYear() - Integer.parseInt(year);
                    int monthT = DateUtil.getCurrentMonth() + 1 - Integer.parseInt(month);
                    // Age codes: a birth later this year, or in a later year, gives "-10"; earlier
                    // this year gives "1"; otherwise the months are yearT*12+monthT. For example,
                    // yearT 2 and monthT -3 give 21, which is "2", while yearT 4 and monthT 0 give
                    // 48, which is "0".
                    if (yearT == 0) {
                        if (monthT >= 0) {
                            mAge = "1";
                        } else {
                            mAge = "-10";
                        }
                    } else if (yearT < 0) {
                        mAge = "-10";
                    } else {
                        int mDuringMonth = yearT * 12 + monthT;
                        if (mDuringMonth > 36) {
                            mAge = "0";
                        } else {
                            mAge = "2";
                        }
                    }
                    if (mUserStatus.equals("1")) {
                        mSex = "4";
                    } else if (mUserStatus.equals("2")) {
                        mSex = "5";
                    } else {
                        mSex = "0";
                    }
                } catch (Exception e) {
                    // A year or month that fails to parse resets both codes to "0", which leads
                    // onActivityCreated to initData.
                    mAge = "0";
                    mSex = "0";
                }

            }


        }

    }

    /**
     * "coupo" for YOUHUIQUAN, "today" for GENGGXIN and "jutag" for all other listed types.
     */
    private void setExposeType() {
        switch (mCurrentType) {
            case YOUHUIQUAN:
                mExposePageInfo.posType = "coupo";
                break;
            case SHANGXIN:
            case XIAOLIANG:
            case DIJIA:
            case FENGQIANG:
            case FENLEI:
            case BAOYOU:
            case FENGDING:
            case MUYING_SHANGXIN:
            case MUYING_XIAOLIANG:
            case MUYING_DIJIA:
            case MUYING_FENGQIANG:
            case MUYING_FENLEI:
                mExposePageInfo.posType = "jutag";
                break;
            case GENGGXIN:
                mExposePageInfo.posType = "today";
                break;
        }
    }

    /**
     * Prefix per type plus the second URL name, with the sort id or "default" for the sortable
     * types. The MUYING types add "_0" when age and sex are both "0" and "_1" otherwise, and leave
     * posValue unchanged when either is null. For example, FENLEI with urlName "-1" and an empty
     * sort gives "jutag_all_default", and MUYING_FENLEI with sort "price" and age "2" gives
     * "jutag_<name>_price_1".
     */
    private void setExposeValue() {
        switch (mCurrentType) {
            case YOUHUIQUAN:
                mExposePageInfo.posValue = "coupo_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default" : mSortId);
                break;
            case SHANGXIN:
                mExposePageInfo.posValue = "jttdy_" + get2ndUrlName();
                break;
            case XIAOLIANG:
                mExposePageInfo.posValue = "jtsal_" + get2ndUrlName();
                break;
            case DIJIA:
                mExposePageInfo.posValue = "jtprc_" + get2ndUrlName();
                break;
            case FENGQIANG:
                mExposePageInfo.posValue = "jtlas";
                break;
            case FENLEI:
                mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default" : mSortId);
                break;
            case GENGGXIN:
                mExposePageInfo.posValue = "today_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default" : mSortId);
                break;
            case BAOYOU:
                mExposePageInfo.posValue = "baoyou_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default" : mSortId);
                break;
            case FENGDING:
                mExposePageInfo.posValue = "fengding_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default" : mSortId);
                break;
            case MUYING_SHANGXIN:
                if (mAge != null && mSex != null) {
                    if (mAge.equals("0") && mSex.equals("0")) {
                        mExposePageInfo.posValue = "jttdy_" + get2ndUrlName() + "_0";
                    } else mExposePageInfo.posValue = "jttdy_" + get2ndUrlName() + "_1";
                }
                break;
            case MUYING_XIAOLIANG:
                if (mAge != null && mSex != null) {
                    if (mAge.equals("0") && mSex.equals("0")) {
                        mExposePageInfo.posValue = "jtsal_" + get2ndUrlName() + "_0";
                    } else
                        mExposePageInfo.posValue = "jtsal_" + get2ndUrlName() + "_1";
                }
                break;
            case MUYING_DIJIA:
                if (mAge != null && mSex != null) {
                    if (mAge.equals("0") && mSex.equals("0")) {
                        mExposePageInfo.posValue = "jtprc_" + get2ndUrlName() + "_0";
                    } else
                        mExposePageInfo.posValue = "jtprc_" + get2ndUrlName() + "_1";
                }
                break;
            case MUYING_FENGQIANG:
                if (mAge != null && mSex != null) {
                    if (mAge.equals("0") && mSex.equals("0")) {
                        mExposePageInfo.posValue = "jtlas_" + get2ndUrlName() + "_0";
                    } else
                        mExposePageInfo.posValue = "jtlas_" + get2ndUrlName() + "_1";
                }
                break;
            case MUYING_FENLEI:
                if (mAge != null && mSex != null) {

                    if (mAge.equals("0") && mSex.equals("0")) {
                        mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default_0" : mSortId + "_0");
                    } else
                        mExposePageInfo.posValue = "jutag_" + get2ndUrlName() + "_" + (CommonUtils.isEmpty(mSortId) ? "default_1" : mSortId + "_1");
                }
                break;
        }
    }

    /**
     * 获取拼接url
     */
    private String getUrlName() {
        // A urlName of "-1" means the parent's name is used; with no category the result is "".
        if (mCategory == null) {
            return "";
        }
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else {
            return mCategory.parentUrlName;
        }
    }

    /**
     * 获取拼接url
     */
    private String get2ndUrlName() {
        // Same as getUrlName, except that "-1" becomes "all" rather than the parent name; used for
        // expose values and the YOUHUIQUAN source id.
        if (mCategory == null) {
            return "";
        }
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else {
            return "all";
        }
    }

    /**
     * 开启刷新任务(下拉)
     */
    @Override
    public void onPullDown() {
        // Pull handling is delegated to PullRefreshHelper, which receives this fragment.
        PullRefreshHelper.handlePullDown(this);
    }

    /**
     * 开启刷新任务(上拉)
     *
     * @param excursion
     */
    @Override
    public void onPullUp(float excursion) {
        PullRefreshHelper.handlePullUp(this, excursion);
    }

    @Override
    public void onPullUpRelease(float excursion) {
        PullRefreshHelper.handlePullUpRelease(this, excursion);
    }

    public void onListMoveUp() {

    }

    public void onListMoveDown() {

    }

    @Override
    public void onAgainRefresh() {
        // Retry from the error layout: shows state 1 and repeats the last load, unless a load is
        // already running.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    /**
     * Stays null until a host sets it, and every call site checks for null.
     */
    public LoadNoDataListener fengQiangLoadNoDataListener;

    private boolean isHostBoxChecked() {
        // Any other host activity counts as unchecked, so there page numbers depend only on
        // isShowPages.
        return getActivity() instanceof CategoryDealActivityV2 && ((CategoryDealActivityV2) getActivity()).isBoxChecked();
    }

    /** Set by a pager host for a page made before it has data; the host runs firstExpose once it has. */
    public boolean needFirstScroll;

    /** True while the page's list holds no deals. */
    public boolean isDataEmpty() {
        return mDealSwipeListAdapter == null || mDealSwipeListAdapter.getCount() == 0;
    }

    /** The page's first exposure as it comes into view: its expose parameters set for the page anew. */
    public void firstExpose() {
        initExposeParam();
    }

    public void setFengQiangLoadNoDataListener(LoadNoDataListener fengQiangLoadNoDataListener) {
        this.fengQiangLoadNoDataListener = fengQiangLoadNoDataListener;
    }

    /**
     * Ignored unless the host is a CategoryDealActivityV2.
     */
    public void setParentPageId(String pageId) {
        if (getActivity() instanceof CategoryDealActivityV2) {
            ((CategoryDealActivityV2) getActivity()).setPageId(pageId);
        }
    }

    public void setAnalyticsCallback(AnalyticsCallback mAnalyticsCallback) {
        this.mAnalyticsCallback = mAnalyticsCallback;
    }

    /**
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // The cast holds because the fragment registers only with the FilterObservable singleton.
        // The filters are copied and the expose value is recomputed on every notice, but a reload
        // happens only when the notice's category matches this one by urlName and name. A changed
        // sort is checked first; otherwise a changed maximum price, minimum price or platform
        // triggers the same clear and reload. For example, of two fragments for different
        // categories, only the one that matches reloads.
        FilterObservable fDealObservable = (FilterObservable) observable;
        mSortId = fDealObservable.getSortId();

        mMinPrice = fDealObservable.getMinPrice();
        mMaxPrice = fDealObservable.getMaxPrice();
        mPlatformId = fDealObservable.getPlatformId();
        setExposeValue();
        if (mCategory.urlName.equals(fDealObservable.getCategory().urlName) && mCategory.name.equals(fDealObservable.getCategory().name) && !mSortId.equals(mSortIdLast)) {
            mDealSwipeListAdapter.clear();
            mDealSwipeListAdapter.notifyDataSetChanged();
            // The custom path is used only for fragments that are both custom and MUYING; it
            // reuses the stored age and sex and asks for an accurate list.
            if (mIsCustoom&&isFromMuying) {
                initCustomData(false, mAge, mSex, true);
            } else {
                initData(false);
            }
        } else if (mCategory.urlName.equals(fDealObservable.getCategory().urlName) && mCategory.name.equals(fDealObservable.getCategory().name) &&
                (!mMaxPrice.equals(mMaxPriceLast) || !mMinPrice.equals(mMinPriceLast) || !mPlatformId.equals(mPlatformIdLast))) {
            //筛选页刷新（来源+价格）
            mDealSwipeListAdapter.clear();
            mDealSwipeListAdapter.notifyDataSetChanged();
            if (mIsCustoom&&isFromMuying) {
                initCustomData(false, mAge, mSex, true);
            } else {
                initData(false);
            }

        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment");
        super.onResume();
        // Banner auto-scroll runs only while the fragment is resumed; onPause stops it. The
        // adapter's favorite views are refreshed on each return.
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.startAutoScroll();
        }
        if (mDealSwipeListAdapter != null)
            mDealSwipeListAdapter.updateFavoiteView();
        NBSFragmentSession.fragmentSessionResumeEnd(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment");
    }

    @Override
    public void onDestroy() {
        // Removing the observer stops update() from reaching this fragment after it is destroyed.
        // The stored mode-change flag is also cleared.
        FilterObservable.getInstance().deleteObserver(this);
        PrefUtil.putBoolean("has_change_mode_key", false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CategoryDealFragment.class.getName(), isVisible());
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void switchMode() {
        // Because == and != share precedence, this reads (mode == 0) != isModeChecked(). For
        // example, mode 0 with the toggle unchecked refreshes the view, while mode 1 with it
        // unchecked does not.
        if (floatToolsController != null) {
            int mode = PrefUtil.getInt("mode_status");
            if (mode == 0 != floatToolsController.isModeChecked()) {
                floatToolsController.refreshModeView();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads through immediateLoadData. The custom path marks isFromRefsh and
        // reuses the last accuracy from handlerData, and the banners are fetched again as well.
        if (!isLoading()) {
            if (mIsCustoom) {
                isFromRefsh = true;
                initCustomData(true, mAge, mSex, mIsAccurate);
            } else {
                initData(true);
            }
            initAdvertiseData();
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryDealFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CategoryDealFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
