/*
 * Shows the logged-in user's on-sale reminder list. It reads stored deal ids from SellTipTable,
 * posts them to the server on an IO thread, and renders the returned SimpleDeal list through
 * SellTipAdapter in a pull-to-refresh RecyclerView. Loading restarts on every onResume, on
 * pull-down and on a tap on the failure view. Each outcome (data, timeout, server error, other
 * error, no network) ends the refresh and switches between the list, empty and failure views. An
 * edit mode, toggled from the title's right text, slides a bottom bar in for select-all and
 * delete, and the adapter reports its selection state back through onStateChange.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.exception.InternalServerException;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

import unnamed.CollectionUtil;
import unnamed.DateUtil;
import unnamed.IntentKeys;
import unnamed.ModelParser;
import unnamed.NetworkUtil;
import unnamed.PrefsStore;
import unnamed.PullRefreshCallbacks;
import unnamed.RequestParams;
import unnamed.ExposureScrollListener;
import unnamed.SellTipAdapter;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.UrlBuilder;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import unnamed.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

/**
 * Registers itself as the refresh, click and selection listener, so the callbacks below drive
 * every reload and every change to the edit bar.
 */
public class SellTipActivity extends BaseContainerActivity3
        implements BaseLayout.OnAgainRefreshListener, PullToRefreshBase.PullRefreshCallbacks,
        SellTipAdapter.SelectionStateListener {

    public static final String TAG = "SellTipActivity";

    /**
     * Header states for setHeadLine; only HISTORY_WITH_EDIT puts a label on the right text, and
     * the other two clear it.
     */
    public static final int HISTORY_WITH_EDIT = 1;
    public static final int EDIT_WITH_CANCEL = 2;
    public static final int JUST_HISTORY = 3;


    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public SwipeRecyclerView mRecyclerView;

    /**
     * Scroll listener attached to the recycler in registerListener; its overrides only delegate to
     * the superclass.
     */
    public ExposureScrollListener mRecyclerViewStatisticOnScrollListener;

    public SellTipAdapter mListAdapter;
    // 加载失败
    public RelativeLayout mLoadFailureRlayout;
    public RelativeLayout mLoadNoData;
    public ImageView mLoadErrorIv;
    public TextView mGoToComeSoon;

    public ExposePageInfo mExposePageInfo;
    /**
     * Last status reported by the adapter through onStateChange. The select-all tap deselects
     * everything when this is 1 and selects everything otherwise, so the initial 3 behaves like
     * any status other than 1.
     */
    public int adapterSelectStatus = 3;


    public TextView mRightText;
    /**
     * Replaced on the IO thread by the parsed beans; allData is cleared and refilled from it, and
     * allData is what handlerData hands to the adapter.
     */
    public List<SimpleDeal> pageData = new ArrayList<>();
    public List<SimpleDeal> allData = new ArrayList<>();
    public boolean mIsPullRefresh;

    public LinearLayout mEditLayout;
    public LinearLayout mSelectAllLayout;
    public LinearLayout mDeleteLayout;
    public LinearLayout mCancelLayout;
    public TextView mSelectAllTv;
    public TextView mDeleteTv;
    public ImageView mDeleteImg;
    public ImageView mSelectAllImgV;
    /**
     * Rebuilt by initDeal at the start of each initData. Empty or null means there are no
     * reminders, and the network request is skipped.
     */
    public String dealIds;
    /**
     * Taken from the launching intent's action; when it is all digits, initDeal parses it as epoch
     * milliseconds and reads only that date's ids.
     */
    public String mTipTimeMillis;
    public boolean isFromScan;
    public boolean isFromPush;


    /**
     * Starts the page with no extras, so isFromScan and isFromPush both read as false.
     */
    public static void invoke(Activity activity) {
        Intent in = new Intent(activity, SellTipActivity.class);
        activity.startActivity(in);
    }

    /**
     * Passes the scan flag under "isFromScan", which initExtra and onNewIntent read back.
     */
    public static void invoke(Activity activity, boolean fromScan) {
        Intent in = new Intent();
        in.setClass(activity, SellTipActivity.class);
        in.putExtra("isFromScan", fromScan);
        activity.startActivity(in);
    }

    /**
     * The pull callbacks all hand this activity to the PullRefreshCallbacks helper.
     */
    @Override
    public void onPullDown() {
        PullRefreshCallbacks.pullDown(this);
    }

    @Override
    public void onPullUp(float offset) {
        PullRefreshCallbacks.pullUp(this, offset);
    }

    @Override
    public void onPullUpRelease(float offset) {
        PullRefreshCallbacks.pullUpRelease(this, offset);
    }

    @Override
    public void handleTitleBarEvent(int action) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开卖提醒是登陆用户独有的，如果用户退出登录，那么
        // finish该页面
        if(!Tao800Application.isUserLoggedIn()) {
            // Login is requested with code 1061, and onActivityResult finishes the page if the
            // user is still logged out. Setup below continues either way, so the views exist while
            // the login screen is shown.
            SchemeHelper.login(this, 1061);
        }

        // The layout must be set before initView, because every findViewById lookup depends on it.
        setView(R.layout.layer_user_selltip_activity, false);
        getWindow().setBackgroundDrawable(null);

        // Order matters: initListAdapter needs the recycler from initView, registerListener needs
        // both the views and the adapter, and initExposeParam needs the adapter and the isFromScan
        // flag set by initExtra.
        initExtra();

        initView();

        // The header starts with no label until loaded data proves the list is non-empty.
        setHeadLine(JUST_HISTORY);

        initListAdapter();


        registerListener();


        // Page name and id must be set before initExposeParam, which reads them back through
        // getPageName and getPageId.
        setPageName("rmnd");
        setPageId("rmnd");
        initExposeParam();
        setEnablePV(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the same extras as initExtra, so the next initData (run from onResume) uses the
        // new action time. For push launches here, the event channel is always "pc".
        if(intent != null){
            mTipTimeMillis = intent.getAction();
            isFromScan = intent.getBooleanExtra("isFromScan", false);
            isFromPush = intent.getBooleanExtra("from_sell_tip", false);
            if (isFromPush){
                Analytics.onEvent(Application.getInstance(), "pc", "d:remind");
            }
        }

        super.onNewIntent(intent);
    }

    private void initExtra() {
        Intent mIntent = getIntent();
        if(mIntent == null){
            return;
        }

        mTipTimeMillis = mIntent.getAction();
        isFromScan = mIntent.getBooleanExtra("isFromScan", false);
        isFromPush = mIntent.getBooleanExtra("from_sell_tip", false);
        if (isFromPush) {
            String channel = getIntent().getStringExtra("push_event_channel");
            // The && binds before the ternary. In a dev build with a non-empty channel, e.g.
            // "abc", the event key is "abcpc"; otherwise it is "xmpc".
            Analytics.onEvent(Application.getInstance(), Tao800Application.isDevBuild()
                    && !StringUtil.isEmptyString(channel) ? channel + "pc" : "xmpc",
                    "d:remind");
        }
    }


    private void initView() {

        // The list container is looked up on baseLayout, and the RecyclerView used everywhere else
        // is its refreshable view.
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id
                .fragment_list);

        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mLoadFailureRlayout = (RelativeLayout) findViewById(R.id.load_failure);
        mLoadNoData = (RelativeLayout) findViewById(R.id.load_no_data);
        mLoadErrorIv = (ImageView) findViewById(R.id.iv_load_error);
        mGoToComeSoon = (TextView) findViewById(R.id.tv_go_to_come_soon);
        mEditLayout = (LinearLayout) findViewById(R.id.layout_edit);
        mSelectAllLayout = (LinearLayout) findViewById(R.id.layout_select_all);
        mDeleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        mCancelLayout = (LinearLayout) findViewById(R.id.layout_cancel);
        mSelectAllTv = (TextView) findViewById(R.id.tv_select_all);
        mDeleteTv = (TextView) findViewById(R.id.tv_delete);
        mDeleteImg = (ImageView) findViewById(R.id.img_delete);
        mSelectAllImgV = (ImageView) findViewById(R.id.img_select_all);
        RelativeLayout mBackImg = (RelativeLayout) findViewById(R.id.title_left_rl);
        TextView title = (TextView) findViewById(R.id.titleText);
        mRightText = (TextView) findViewById(R.id.title_right_tv);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("开卖提醒");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // With no item animator, notifyDataSetChanged redraws rows immediately, including when
        // edit mode toggles.
        mRecyclerView.setItemAnimator(null);
    }


    private void initListAdapter() {
        mListAdapter = new SellTipAdapter(this);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setClickable(true);
    }


    private void registerListener() {
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        // These views share this activity as their click listener; onClick tells them apart by
        // identity and passes any other view to the superclass.
        mLoadFailureRlayout.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mGoToComeSoon.setOnClickListener(this);
        mListAdapter.setStateListener(this);
        mSelectAllLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);


        mRecyclerViewStatisticOnScrollListener = new ExposureScrollListener() {
            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);


            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

            }
        };
        // The listener is given the recycler before it is added, so it has the view when the first
        // scroll event arrives.
        mRecyclerViewStatisticOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mRecyclerViewStatisticOnScrollListener);
    }

    /**
     * Whether the string consists only of digits.
     *
     * @param number
     */
    private boolean isNumeric(String number) {
        // The "*" with matches() also accepts an empty string, which is why initDeal checks
        // TextUtils.isEmpty first. For example, "1700" matches, while "17a" and "-5" do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(number).matches();
    }


    /**
     * 初始化数据单品列表数据
     */
    public void initData(boolean isReset, boolean isPullRefresh) {
        // Refreshes dealIds from the local table on every load, so reminders added or removed
        // elsewhere show up on resume.
        initDeal();

        // With no stored ids, the list is cleared, the no-data view shown and the refresh ended,
        // and nothing is sent to the server.
        if (StringUtil.isEmptyString(dealIds)) {
            mListAdapter.clearList();
            mListAdapter.notifyDataSetChanged();
            mLoadNoData.setVisibility(View.VISIBLE);
            setHeadLine(JUST_HISTORY);
            mPullRefreshRecyclerView.refreshComplete();
            return;
        }


        mIsPullRefresh = isPullRefresh;
        mLoadFailureRlayout.setVisibility(View.GONE);
        // Only non-pull loads call setLoadStats(1); a pull refresh skips it.
        if (!mIsPullRefresh) {
            baseLayout.setLoadStats(1);
        }

        // 无网请求
        if (!NetworkUtil.isConnectedCached()) {
            loadNoNet();
        } else {
            // Emits exactly one Integer code: 1 on success, -1 for connect or socket timeouts, -2
            // for InternalServerException, and -3 for any other exception, such as a
            // NullPointerException if the wrapper comes back null.
            Observable dataAPiFlowableCall = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) {
                    int result = 0;
                    try {
                        HttpRequester mRequester = new HttpRequester();
                        RequestParams params = new RequestParams();
                        params.put("image_type", ToastUtil.getConstantTag());
                        Map<String, Object> mMap = new HashMap<>();
                        // Sends dealIds without its first character. The empty check above
                        // guarantees at least one character, so substring(1) cannot throw.
                        mMap.put("ids", dealIds.substring(1));
                        mRequester.setParams(mMap);
                        // Turns off the requester's retry, so a timeout surfaces at once as code
                        // -1.
                        mRequester.mNeedRetry = false;
                        // postSync blocks until the response arrives, which is why this body runs
                        // on Schedulers.io(). The URL also carries the image_type query parameter.
                        String responseValue = NetworkWorker.getInstance().postSync(UrlBuilder
                                        .appendQueryParams(params.toList(),
                                                UrlBuilder.getNetwork().SYNC_SELL_DEAL_V2),
                                mRequester);

                        // The key "objects" is non-empty, so parseData takes the parseWrapper
                        // branch and reads the list under that key.
                        BeanWraper beanWraper = parseData(responseValue, SimpleDeal.class, "objects");

                        beanWraper.getDealCount();
                        pageData = beanWraper.allBeans;
                        allData.clear();
                        allData.addAll(pageData);
                        result = 1;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        if ((e1 instanceof ConnectTimeoutException) || (e1
                                instanceof SocketTimeoutException)) {
                            result = -1;
                        } else if (e1 instanceof InternalServerException) {
                            result = -2;
                        } else {
                            result = -3;
                        }
                    }
                    e.onNext(result);
                }
            });
            // Work runs on an IO thread, while results are observed on the main thread so the
            // handlers can touch views. onNext maps each code to one handler.
            dataAPiFlowableCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            switch (integer) {
                                case 1:
                                    handlerData(true);
                                    break;
                                case -1:
                                    loadTimeOut();
                                    break;
                                case -2:
                                    loadServerError();
                                    break;
                                case -3:
                                    loadError();
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * An empty or null key parses the whole response as a list. Any other key parses the wrapper
     * found under that key.
     */
    public static BeanWraper parseData(String jsonString,
                                       Class clazz,
                                       String jsonObject) {
        if (ToastUtil.isEmptyOrNull(jsonObject)) {
            return ModelParser
                    .parseWrapperList(jsonString, clazz);
        }
        return ModelParser
                .parseWrapper(jsonString, clazz,
                        jsonObject);
    }

    /**
     * Ends the refresh, resets the load state and always gives allData to the adapter. An empty
     * result shows the failure layout with the no-data image and no header label; a non-empty one
     * enables the edit label. A footer is added afterwards.
     */
    public void handlerData(boolean succ) {

        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(0);

        {
            mListAdapter.setData(allData);
            mListAdapter.notifyDataSetChanged();
            mLoadNoData.setVisibility(View.GONE);
            if (CollectionUtil.isEmpty(allData)) {
                mLoadErrorIv.setImageResource(R.drawable.app_data_null);
                mLoadFailureRlayout.setVisibility(View.VISIBLE);
                setHeadLine(JUST_HISTORY);
            } else {
                setHeadLine(HISTORY_WITH_EDIT);
            }
        }
        setFooterView();
    }

    /**
     * The four failure handlers share one pattern. With an empty adapter they show the failure
     * layout with a matching image; otherwise they keep the current rows and pass a code to
     * baseLayout. Timeout uses 8.
     */
    public void loadTimeOut() {
        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    /**
     * Server error: server-error image when empty, code 10 otherwise.
     */
    public void loadServerError() {
        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    /**
     * No network: no-network image when empty, the same code 8 as timeout otherwise.
     */
    public void loadNoNet() {
        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    /**
     * Any other error: server-error image when empty, code 14 otherwise.
     */
    public void loadError() {
        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }


    /**
     * Builds a new footer in the TheEnd state and hands it to the recycler after each successful
     * load.
     */
    public void setFooterView() {
        LoadingFooter mLoadingFooter = new LoadingFooter(this);
        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
        mRecyclerView.addFooterView(mLoadingFooter);
    }

    /**
     * The source has a fixed precedence: a scheme launch wins, then a non-empty push id, then a
     * scan launch. Without any of these, the source is "push" when mPushId is non-empty, or else
     * the formatted time stored under "rmnd". The scan branch also records IS_FROM_SCAN in
     * preferences.
     */
    public void initExposeParam() {
        String mCurrentPageName = getPageName();
        String source = mPushId != null && mPushId.length() != 0 ? "push"
                : TimeUtil.formatTime(PrefsStore.getString("rmnd"));
        String pageId = getPageId();

        if (isFromScheme) {
            String mSchemeSourceId = getScheme();
            source = ToastUtil.getFromScheme(mSchemeSourceId, mCurrentPageName);
        } else {
            if (!ToastUtil.isEmptyOrNull(mPushId)) {
                source = ToastUtil.buildPushKey(getPushId(), mCurrentPageName);
            } else if (isFromScan) {
                PrefsStore
                        .putBoolean(IntentKeys.IS_FROM_SCAN, true);
                source = "scan|remind";
            }
        }

        mExposePageInfo = new ExposePageInfo(true, false, mCurrentPageName, pageId, source, mPushId);
        mListAdapter.setExposePageInfo(mExposePageInfo);
    }

    @Override
    public void onClick(View view) {
        if (view == mLoadFailureRlayout) {
            // Retrying from the failure view reloads without pull mode, so the load state is set
            // to 1.
            initData(true, false);
        } else if (view == mSelectAllLayout) {
            if (adapterSelectStatus == 1) {
                mListAdapter.setAllSelected(false);
            } else {
                mListAdapter.setAllSelected(true);
            }

        } else if (view == mDeleteLayout) {
            // The adapter's dialog takes care of deletion; afterwards the adapter reports back
            // through onStateChange.
            mListAdapter.showWishDialog();
        } else if (view == mCancelLayout) {
            // Cancel does the same as Back in edit mode: it leaves edit mode, slides the bar out,
            // and shows the edit label only if rows remain.
            mListAdapter.exitEditMode();
            closeEditView();
            if (!CollectionUtil.isEmpty(mListAdapter.getList())) {
                setHeadLine(HISTORY_WITH_EDIT);
            } else {
                setHeadLine(JUST_HISTORY);
            }


        } else if (view == mRightText) {
            // Ignored on an empty list. Otherwise it toggles edit mode and notifies the adapter so
            // every row redraws with or without its selection controls.
            if (!CollectionUtil.isEmpty(mListAdapter.getList())) {
                if (mListAdapter.isEditMode()) {
                    mListAdapter.exitEditMode();
                    mListAdapter.notifyDataSetChanged();
                    setHeadLine(HISTORY_WITH_EDIT);
                    closeEditView();
                } else {
                    setHeadLine(EDIT_WITH_CANCEL);
                    mListAdapter.enterEditMode();
                    mListAdapter.notifyDataSetChanged();
                    expandEditView();
                }
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the login request made in onCreate.
            case 1061:
                // 未登录则关闭当前页面
                if(!Tao800Application.isUserLoggedIn()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAgainRefresh() {
    }

    @Override
    public void onRefresh() {
        // Reloads first, then leaves edit mode so the bar does not stay over the refreshed list.
        initData(true, true);
        if (mListAdapter.isEditMode()) {
            mListAdapter.exitEditMode();
            closeEditView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, which is why
        // onCreate does not load data itself.
        initData(true, false);
    }

    @Override
    public void onBackPressed() {
        //编辑状态下拦截返回
        if (mListAdapter.isEditMode()) {
            mListAdapter.exitEditMode();
            closeEditView();
            if (!CollectionUtil.isEmpty(mListAdapter.getList())) {
                setHeadLine(HISTORY_WITH_EDIT);
            } else {
                setHeadLine(JUST_HISTORY);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStateChange(int status) {
        // Any status change slides the bar in if it is hidden. Status 1 enables delete and fills
        // the select-all icon, status 2 greys out and disables delete, and any other status
        // enables delete with an empty select-all icon.
        adapterSelectStatus = status;
        if (mEditLayout.getVisibility() != View.VISIBLE) {
            expandEditView();
        }

        if (status == 1) {
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_price_red_color));
            mDeleteLayout.setClickable(true);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall);
        } else if (status == 2) {
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_unclickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_text_color_b3));
            mDeleteLayout.setClickable(false);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        } else {
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_price_red_color));
            mDeleteLayout.setClickable(true);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        }

        // If the adapter has left edit mode while the bar is visible, the bar is hidden again.
        // With zero items the list is cleared and the no-data view shown. If the bar was hidden on
        // entry, it is first slid in above and then closed here.
        if (!mListAdapter.isEditMode() && mEditLayout.getVisibility() == View.VISIBLE) {
            closeEditView();
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.clearList();
                mListAdapter.notifyDataSetChanged();
                mLoadNoData.setVisibility(View.VISIBLE);
                setHeadLine(JUST_HISTORY);
            } else {
                setHeadLine(HISTORY_WITH_EDIT);
            }
        }
    }

    private void closeEditView() {
        // Slides from x 0 to the screen width over 200 ms, then marks the bar INVISIBLE, so it
        // keeps its layout space.
        Animation hideAnim = new TranslateAnimation(0, getResources().getDisplayMetrics().widthPixels, 0, 0);
        hideAnim.setDuration(200);
        mEditLayout.startAnimation(hideAnim);
        mEditLayout.setVisibility(View.INVISIBLE);
    }

    private void expandEditView() {
        // Slides in from the screen width to 0 over 200 ms. setFillAfter keeps the bar at its end
        // position.
        Animation showAnim = new TranslateAnimation(getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
        showAnim.setDuration(200);
        showAnim.setFillAfter(true);
        mEditLayout.startAnimation(showAnim);
        mEditLayout.setVisibility(View.VISIBLE);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void initDeal() {
        try {
            LogUtil.d("qjb-test sellTip dealids:" + dealIds);
            // A digit-only action is treated as milliseconds and formatted with
            // DateUtil.dateFormat to pick that date's ids. A value beyond the range of long makes
            // parseLong throw, and the catch below leaves dealIds at its previous value.
            if (!TextUtils.isEmpty(mTipTimeMillis) && isNumeric(mTipTimeMillis)) {
                Date date = new Date();
                date.setTime(Long.parseLong(mTipTimeMillis));
                dealIds = SellTipTable.getInstance().getAllIds(DateUtil.dateFormat.format(date));
            } else {
                dealIds = SellTipTable.getInstance().getAllIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Resets the delete and select-all controls to their inactive look and closes any adapter
        // dialog before the activity stops.
        mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_unclickable);
        mDeleteTv.setTextColor(getResources().getColor(R.color.v_text_color_b3));
        mDeleteLayout.setClickable(false);
        mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        mListAdapter.dismissDialog();
        super.onStop();
    }

    /**
     * Only HISTORY_WITH_EDIT shows the edit label; both other states set empty text.
     */
    private void setHeadLine(int mState) {
        if (mState == HISTORY_WITH_EDIT) {
            mRightText.setText("编辑");
        } else if (mState == EDIT_WITH_CANCEL) {
            mRightText.setText("");
        } else {
            mRightText.setText("");
        }
    }

    @Override
    public void finish() {
        // Push launches open MainActivity on exit. This also covers Back, the title back button
        // and the forced finish after a declined login.
        if (isFromPush) {
            MainActivity.invoke(this);
        }
        super.finish();
        // After finishing, a scan launch changes the preference from -1 to 1; any other stored
        // value is left alone.
        if(isFromScan && PrefsStore.getInt("firstTimeExitAndFromScan") == -1) {
            PrefsStore.putInt("firstTimeExitAndFromScan", 1);
        }
    }


}
