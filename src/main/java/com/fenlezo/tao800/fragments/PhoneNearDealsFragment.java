/*
 * Shows nearby deals for a phone category, given through newInstance, in a swipeable
 * pull-to-refresh list with a float tool bar that handles the list or grid mode. onCreate reads
 * the arguments, onCreateView builds the views, adapter, exposure statistics and listeners, and
 * onActivityCreated starts the first load. initData posts the request building to a Handler, and
 * the base loader then calls handlerData or one of the load* methods. Those methods set the load
 * state from the adapter's row count. switchMode resets the bar's mode when the stored mode
 * preference disagrees with isGridMode.
 */
package com.fenlezo.tao800.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.PhoneNearActivityV2;
import com.fenlezo.tao800.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.bll.home.ListModeSwitcher;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.FloatToolsController;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.components.SwipeListView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.PhoneCategory;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class PhoneNearDealsFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener,
       BaseLayout.OnLoadErrorListener, ListModeSwitcher {
    private PhoneCategory mPhoneCategory;
    /**
     * Read from the arguments and passed into the ExposePageInfo built in initExposeParam.
     */
    private String mPushId;


    /**
     * Both values go into the arguments bundle, which initExtra reads back under the same two
     * keys.
     */
    public static PhoneNearDealsFragment newInstance(PhoneCategory phoneCategory, String pushId) {
        PhoneNearDealsFragment f = new PhoneNearDealsFragment();
        Bundle b = new Bundle();
        b.putSerializable("phone_category", phoneCategory);
        b.putString("mPushId", pushId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true while the base class runs its onCreate.
        isNeedWishFooter = true;
        super.onCreate(savedInstanceState);
        initExtra();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the first load when the base loader reports a request already running.
        if (!isLoading()) {
            initData(false);
        }
    }

    private void initExtra() {
        // Needs the arguments from newInstance: without them getArguments() returns null and this
        // line throws.
        mPhoneCategory = (PhoneCategory) getArguments().getSerializable("phone_category");
        mPushId = getArguments().getString("mPushId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initDealAdapter needs mSwipeListView and floatToolsController,
        // initExposeParam needs the adapter, and initMode runs after the adapter and listeners are
        // attached.
        setView(getActivity(), R.layout.layer_phone_near_fragment);
        mPullSwipeListView = (PullSwipeListView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mSwipeListView = mPullSwipeListView.getRefreshableView();
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mSwipeListView);
        initDealAdapter();
        initExposeParam();
        registerListeners();
        floatToolsController.initMode();
        return baseLayout;
    }

    private void initDealAdapter() {
        mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());
        mDealSwipeListAdapter.setSourceType(String.valueOf(5));
        // Prefers mobile_url_name and falls back to url_name when Tao800Util.isNull reports it
        // unset; getUrlName uses the same rule.
        mDealSwipeListAdapter.setSourceTypeId(Tao800Util.isNull(mPhoneCategory.mobile_url_name) ? mPhoneCategory.url_name : mPhoneCategory.mobile_url_name);
        mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, true);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
        floatToolsController.setAdapter(mDealSwipeListAdapter);

    }

    private void initData(final boolean isRenew) {
        // 滚动到顶部的按钮的点击事件
        mPullSwipeListView.setBackToTopView();
        // The loading state is shown only when the list is empty, so a pull refresh over existing
        // deals keeps them on screen.
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        // The request is built in a Runnable posted with a 0 ms delay, so it runs on a later pass
        // of the current looper, after initData has returned. isRenew is final so the Runnable can
        // read it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ParamBuilder param = new ParamBuilder();
                param.append("platform", "android");
                param.append("model", Build.MODEL);
                param.append("image_type", Tao800Util.getRequestImageType());
                param.append("image_model", "webp");
                param.append("url_name", mPhoneCategory.url_name);
                // User identity parameters join the same builder before the URL is built from it.
                Tao800Util.addUserIdentityInfo(param);
                setPageCountKey("per_page");
                if (isRenew) {
                    // isRenew true, from onRefresh, runs immediateLoadData; false, from the first
                    // load, runs reLoadData. 106 and "objects" go to the base loader either way.
                    immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().PHONE_NEAR_URL), 106, "objects");
                } else {
                    reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().PHONE_NEAR_URL), 106, "objects");
                }
            }
        }, 0);

    }

    /**
     * 初始化页面曝光统计的参数
     */
    protected void initExposeParam() {

        // The refer starts from the app's stored value for the "phone" preference. Each later
        // check overrides the one before: the static scheme flag, then the host's scheme, then the
        // host's push id. For example, a host opened from a scheme that also has a push id ends
        // with makePushRefer's value.
        String posType = "phone";
        String posValue = "phone_" + getUrlName();
        String refer = Application.getInstance().getRefer(PreferencesUtils.getString("phone"));
        if (PhoneNearActivityV2.isFromScheme) {
            refer = "scheme";
        }
        //push标记
        if (getActivity() != null && getActivity() instanceof PhoneNearActivityV2) {
            if (((PhoneNearActivityV2) getActivity()).getIsFromScheme()) {
                refer = Tao800Util.makeSchemeRefer(((PhoneNearActivityV2) getActivity()).getScheme(), posType);
            }
            if (!Tao800Util.isNull(((PhoneNearActivityV2) getActivity()).getPushId())) {
                refer = Tao800Util.makePushRefer(((PhoneNearActivityV2) getActivity()).getPushId(), posType);
            }
        }

        // The adapter keeps this info for exposure statistics on the deals it shows.
        mExposePageInfo = new ExposePageInfo(true, false, posType, posValue, refer, mPushId);
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);
    }

    /**
     * Returns "" when there is no category; otherwise it applies the same mobile_url_name fallback
     * as initDealAdapter.
     */
    public String getUrlName() {
        return mPhoneCategory == null ? "" :
                Tao800Util.isNull(mPhoneCategory.mobile_url_name) ? mPhoneCategory.url_name : mPhoneCategory.mobile_url_name;
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullSwipeListView.setOnRefreshListener(this);
        // 监听listView 的滚动事件，用来控制返回顶部浮动按钮的隐藏与显示
        final MyOnScrollListener myOnScrollListener = new MyOnScrollListener();
        mPullSwipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                myOnScrollListener.onScrollStateChanged(absListView, scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                myOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                floatToolsController.controlUpBtnStatus(firstVisibleItem, visibleItemCount);
            }
        });
        ((SwipeListView) mSwipeListView).setOnMoveTouchListener(new OnSwipeMoveTouchListener());
    }

    @Override
    protected void handlerData( List mListDeal, List data, boolean isLastPage) {
        mPullSwipeListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // The full list replaces the adapter contents. State 0 is set first and is then changed to
        // 4 when the list is empty.
        mDealSwipeListAdapter.setList( mListDeal);
        mDealSwipeListAdapter.notifyDataSetChanged();
        if (Tao800Util.isEmpty(mListDeal)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    protected void loadError(String msg, Throwable t, int page) {
        mPullSwipeListView.onRefreshComplete();
        // With no deals shown the state is 13, otherwise 14 over the existing rows; the next three
        // methods follow the same pattern with 9/10, 7/8 and 2/3.
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    protected void loadServerError() {
        mPullSwipeListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void loadTimeOut(String msg, Throwable t) {
        mPullSwipeListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void loadNoNet() {
        mPullSwipeListView.onRefreshComplete();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is running.
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void onAgainRefresh() {
        // A retry from the error layout shows the loading state and repeats the last request
        // through againLoadData.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void switchMode() {
        // Compares (preference == 0) with isGridMode. For example, a stored 0 with isGridMode
        // false gives true != false, so initMode runs; a stored 1 with isGridMode false gives
        // false != false, so nothing happens.
        if ((PreferencesUtils.getInteger("mode_status") == 0) != isGridMode) {
            floatToolsController.initMode();
        }
    }
}
