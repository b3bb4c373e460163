/*
 * Shows the user's browsing history. The stored footprint ids are posted to a server on an IO
 * thread, and the returned deals are grouped under time headers and handed to a RecyclerView
 * adapter. An edit mode lets the user select and delete rows. Loading starts in onCreate once
 * views, adapter and listeners exist, and runs again on pull-to-refresh or retry; an integer
 * result code from the worker picks the success or failure handler on the main thread. The adapter
 * reports selection changes through onStateChange, which drives the bottom edit panel, while the
 * title bar edit action and the cancel button toggle edit mode.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import unnamed.BrowseHistoryAdapter;
import io.reactivex.Observable;
import unnamed.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.ResponseObserver;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import unnamed.ModelParser;
import unnamed.PullRefreshCallbacks;
import unnamed.DensityUtil2;
import unnamed.ExposureScrollListener;
import unnamed.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ListUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.NetworkMonitor;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;
import unnamed.ScreenSizes;
import unnamed.RequestParams4;

public class BrowseHistoryActivity extends BaseContainerActivity3 implements BaseLayout.OnAgainRefreshListener, PullToRefreshBase.OnPullListener, BrowseHistoryAdapter.SelectionStateListener {
    /**
     * Title bar states for setHeadLine; only HISTORY_WITH_EDIT shows the right-side edit label,
     * and the other two states draw the same bar.
     */
    public static final int HISTORY_WITH_EDIT = 0x01;
    public static final int EDIT_WITH_CANCEL = 0x02;
    public static final int JUST_HISTORY = 0x03;
    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public SwipeRecyclerView mRecyclerView;
    public BrowseHistoryAdapter mListAdapter;
    public boolean mIsPullRefresh;


    public TextView mGoToComeSoon;
    public LinearLayout mLoadNoData;
    public LinearLayout mCancelLayout,mDeleteLayout,mSelectAllLayout,mEditLayout;
    public TextView mDeleteTv;
    public TextView mSelectAllTv;
    public ImageView mDeleteImg;

    public ImageView mSelectAllImgV;
    /**
     * Last selection status reported by the adapter through onStateChange; while it is 1, the
     * select-all button clears the selection instead of selecting everything.
     */
    public int adapterSelectStatus = 0x03;
    /**
     * True while the adapter reports status 2; delete clicks are ignored while it is set.
     */
    public boolean isGrayButton = false;

    /**
     * Raw deals from the last successful response, written on the IO thread before onNext and read
     * by handlerData once the result reaches the main thread.
     */
    public List mDatas = new ArrayList();

    /**
     * Rows the adapter shows: deal rows interleaved with time header rows, cleared and rebuilt in
     * place by setHasTimeDealList.
     */
    public List<HistoryDealWithTime> historyDealWithTimeList = new ArrayList<HistoryDealWithTime>();


    public ExposureScrollListener mRecyclerViewStatisticOnScrollListener;

    /**
     * Holds each footprint request subscription so onDestroy can dispose it and a late result
     * cannot update views after teardown.
     */
    private final CompositeDisposable mFootprintDisposables = new CompositeDisposable();

    /**
     * Starts the screen with no data URI or extras, so initScheme returns early.
     */
    public static void invoke(Activity context) {
        Intent it = new Intent(context, BrowseHistoryActivity.class);
        context.startActivity(it);
    }

    /**
     * One list row, of one of two kinds: a deal row, or a header row where isTimeLine is true,
     * deal is null and time is the timestamp shared by the deals below it.
     */
    public static class HistoryDealWithTime {
        public SimpleDeal deal;
        public String time = "";
        public boolean isTimeLine = false;
        public boolean needDelete = false;


        public HistoryDealWithTime(String time, SimpleDeal deal, boolean isTimeLine) {
                this.time = time;
                this.deal = deal;
                this.isTimeLine = isTimeLine;
                // Header rows pass a null deal, so the icon setup runs only for deal rows.
                if (deal != null) {
                    this.deal.setListBotomIcon();
                }

        }

        public String getTime() {
            return time;
        }

        public SimpleDeal getDeal() {
            return deal;
        }

        public boolean isTimeLine() {
            return isTimeLine;
        }

        public void setTimeLine(boolean isTimeLine) {
            this.isTimeLine = isTimeLine;
        }

        public boolean isNeedDelete() {
            return needDelete;
        }

        public void setNeedDelete(boolean needDelete) {
            this.needDelete = needDelete;
        }


    }


    private void initView() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.fragment_list);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mLoadNoData = (LinearLayout) findViewById(R.id.load_no_data);
        mGoToComeSoon = (TextView) findViewById(R.id.tv_go_to_come_soon);
        mEditLayout = (LinearLayout) findViewById(R.id.layout_edit);
        mSelectAllLayout = (LinearLayout)findViewById(R.id.layout_select_all);
        mDeleteLayout =(LinearLayout) findViewById(R.id.layout_delete);
        mCancelLayout = (LinearLayout)findViewById(R.id.layout_cancel);
        mSelectAllTv = (TextView)findViewById(R.id.tv_select_all);
        mDeleteTv = (TextView)findViewById(R.id.tv_delete);
        mDeleteImg =(ImageView) findViewById(R.id.img_delete);
        mSelectAllImgV = (ImageView)findViewById(R.id.img_select_all);

        // The list is vertical, and removing the item animator makes notifyDataSetChanged and
        // edit-mode changes redraw rows without item animations.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
    }

    private void initListAdapter() {
        mListAdapter = new BrowseHistoryAdapter(this);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setClickable(true);

    }

    private void registerListener() {
        // Every clickable view registered here goes to this activity's onClick, which tells them
        // apart by comparing view references.
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mGoToComeSoon.setOnClickListener(this);
        // The adapter reports selection changes back through onStateChange.
        mListAdapter.setListener(this);
        mSelectAllLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);


        //滑动纪录触发
        mRecyclerViewStatisticOnScrollListener = new ExposureScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int firstItemBottom, int visibleItemCount) {
                super.onScroll(recyclerView, firstVisibleItem, firstItemBottom, visibleItemCount);
            }
        };
        // The exposure listener is bound to the RecyclerView and then attached as its scroll
        // listener; both overrides above only defer to the base class.
        mRecyclerViewStatisticOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(mRecyclerViewStatisticOnScrollListener);
    }

    /**
     * Reloads the history from the ids stored by FootPrintUtil. With no stored ids, no request is
     * made: the list is cleared, the empty view is shown, the title loses its edit action and any
     * running refresh is stopped. Otherwise a non-pull load puts the base layout into load state
     * 1, while a pull refresh relies on its own indicator.
     */
    public void initData(boolean isShowLoading, boolean isPullRefresh) {
        String mFootPrintIds = FootPrintUtil.getInstance().getFootPrintIds();
        LogUtil.d("BrowseHistory", mFootPrintIds);
        if(CommonUtils2.isEmptyOrNull(mFootPrintIds)){
            mListAdapter.clearList();
            mListAdapter.notifyDataSetChanged();
            mLoadNoData.setVisibility(View.VISIBLE);
            setHeadLine(JUST_HISTORY);
            mPullRefreshRecyclerView.onRefreshComplete();
            return;
        }

        mIsPullRefresh = isPullRefresh;
        if(!isPullRefresh) {
            baseLayout.setLoadStats(1);
        }
        intDataFunctionCopy(mFootPrintIds);
    }



    /**
     * Checks the cached connectivity first and goes straight to loadNoNet without subscribing when
     * offline. The request runs on the io scheduler and reports its outcome as an integer so the
     * main-thread observer can choose a handler: 1 for success, -1 for a connect or socket
     * timeout, -2 for InternalServerException, -3 for any other exception.
     */
    private void intDataFunctionCopy(final String mFootPrintIds) {
        if (!NetworkMonitor.isConnectedCached()) {
            loadNoNet();
            return;
        }

        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                BeanWraper wrapper = null;
                try {
                    HttpRequester requester = new HttpRequester();
                    RequestParams4 params = new RequestParams4();
                    params.put("image_type", CommonUtils2.getConstantTag());
                    Map<String, Object> myparams = new HashMap<String, Object>();
                    // The footprint ids travel as the ids parameter of a POST, and image_type is
                    // appended to the endpoint's query string.
                    myparams.put("ids", mFootPrintIds);
                    requester.setParams(myparams);
                    requester.mNeedRetry = false;
                    // Beans are read from the objects array of the response; any network or parse
                    // exception falls into the catch and becomes a negative code.
                    wrapper = parseData(NetworkWorker.getInstance().postSync(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().GET_FOOTPRINT_DEALS_V2), requester), SimpleDeal.class, "objects");
                    wrapper.getDealCount();
                    // Assigned before onNext so that handlerData, delivered afterwards on the main
                    // thread, sees the new deals.
                    mDatas = wrapper.allBeans;
                    emitter.onNext(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    if(e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                        emitter.onNext(-1);
                    }else if (e instanceof InternalServerException){
                        emitter.onNext(-2);
                    }else {
                        emitter.onNext(-3);
                    }
                }
            }
        });
        // The emitter only ever calls onNext, because every exception is caught inside subscribe,
        // so onNext is the only callback that carries a result; the subscription is kept for
        // disposal in onDestroy.
        ResponseObserver observer = new ResponseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                mFootprintDisposables.add(d);
            }

            @Override
            public void onNext(Integer integer) {
                switch (integer) {
                    case -1:
                        loadTimeOut();
                        break;
                    case -2:
                        loadServerError();
                        break;
                    case -3:
                        loadError();
                        break;
                    case 1:
                        handlerData();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The work runs on the io scheduler and results are observed on the main thread, where the
        // handlers update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A null or empty key parses the whole JSON as a wrapper list; otherwise beans are read from
     * the array stored under key.
     */
    public static BeanWraper parseData(String json, Class cls, String key) {
        if (CommonUtils2.isEmptyOrNull(key))
            return ModelParser.parseWrapperList(json, cls);
        else
            return ModelParser.parseWrapper(json, cls, key);
    }

    /**
     * Builds the timed rows before handing historyDealWithTimeList to the adapter, then stops the
     * refresh and hides the empty view. If the response held no deals, the base layout moves to
     * state 7 and the title drops the edit action; otherwise editing is offered. The footer is set
     * last.
     */
    public void handlerData() {
        setHasTimeDealList(mDatas);//纪录带有时间的list
        mPullRefreshRecyclerView.onRefreshComplete(); //刷新停止
        baseLayout.setLoadStats(0);
        mListAdapter.setList(historyDealWithTimeList);
        mListAdapter.notifyDataSetChanged();
        mLoadNoData.setVisibility(View.GONE);

        if (ListUtil.isEmpty(mDatas)) {
            baseLayout.setLoadStats(7);
            setHeadLine(JUST_HISTORY);
        } else {
            setHeadLine(HISTORY_WITH_EDIT);
        }
        setFooterView();
    }

    /**
     * Every failure handler has the same shape: stop the pull refresh, reset the layout to state
     * 0, then pick one state when the adapter has no rows and another when earlier rows are still
     * there. A timeout uses 7 or 8.
     */
    public void loadTimeOut() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    /**
     * Exceptions other than timeouts and InternalServerException use state 7 when the adapter is
     * empty and 14 otherwise.
     */
    public void loadError() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    /**
     * Reached before any request when offline; uses state 2 when the adapter is empty and 8
     * otherwise.
     */
    public void loadNoNet() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    /**
     * InternalServerException uses state 7 when the adapter is empty and 10 otherwise.
     */
    public void loadServerError() {
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void onAgainRefresh() {
        initData(true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before initView looks up its views, and the
        // adapter must exist before registerListener, initData and initExposeParam use it.
        setView(R.layout.layer_user_history_activity, true);
        setHeadLine(JUST_HISTORY);
        getWindow().setBackgroundDrawable(null);
        initView();
        initListAdapter();
        registerListener();
        initData(true, false);
        initScheme();

        setPageName("user");
        setPageId("footprint");
        initExposeParam();

        setEnablePV(true);

    }

    /**
     * Without a push id, the position type is read from the footprint preference. A scheme launch
     * takes priority over a push id when recording where the page came from, and the adapter is
     * told its source page either way.
     */
    public void initExposeParam() {
        String pageName = getPageName();

        if (mPushId == null || mPushId.length() == 0){
            PosTypeUtil.setPosType(PreferenceUtil.getString("footprint"));
        }
        String posType = getPageId();
        if (isFromScheme) {
            CommonUtils2.getFromScheme(getScheme(), pageName);
        }else if (!CommonUtils2.isEmptyOrNull(mPushId)){
            CommonUtils2.buildPushKey(getPushId(), pageName);
        }
        mListAdapter.setSourcePage("deallist");
    }

    /**
     * Only a data URI that starts with the history deep-link prefix reaches schemeAnalysis; any
     * exception from it is printed and the screen still opens.
     */
    private void initScheme(){
        Intent intent = getIntent();
        if(intent==null){
            return;
        }
        Uri uri = intent.getData();
        if(uri==null){
            return;
        }
        if(uri.toString().startsWith("dealapp://m.dealapp.example/mid/account/history")){
            try {
                schemeAnalysis(uri,intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing before super drops any pending request result instead of letting it touch
        // views during teardown.
        mFootprintDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        initData(true, true);
        if (mListAdapter.isEditMode()) {
            mListAdapter.exitEditMode();
            closeEditView();
        }
    }

    @Override
    public void onPullUp(float direction) {
        PullRefreshCallbacks.onPullUp(this, direction);
    }

    @Override
    public void onPullUpRelease(float direction) {
        PullRefreshCallbacks.onPullUpRelease(this, direction);
    }

    @Override
    public void onPullDown() {
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void handleTitleBarEvent(int type) {

        switch (type) {
            case 7:
               finish();
                break;
            case 4:
                if (!ListUtil.isEmpty(mListAdapter.getList())) {//是否有历史记录

                    if (mListAdapter.isEditMode()) {
                        mListAdapter.exitEditMode();
                        setHeadLine(HISTORY_WITH_EDIT);
                        closeEditView();
                    } else {
                        setHeadLine(EDIT_WITH_CANCEL);
                        mListAdapter.enterEditMode();
                        expandEditView();
                    }
                }
            break;
        }

    }


    /**
     * 收回编辑页面
     */
    private void closeEditView() {
        // INVISIBLE keeps the panel's space in the layout; requestLayout makes the pull-refresh
        // container measure again.
        mEditLayout.setVisibility(View.INVISIBLE);
        mPullRefreshRecyclerView.requestLayout();
    }

    /**
     * 扩张编辑页面
     */
    private void expandEditView() {
        mEditLayout.setVisibility(View.VISIBLE);
        mPullRefreshRecyclerView.requestLayout();
        // Rebinds every row so the adapter can draw it in edit mode.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // A screen opened from a push, or from a scheme that asks to go home after back, opens the
        // main activity before closing, so back lands on the main screen.
        if (!TextUtils.isEmpty(mPushId) || (isFromScheme && isGoHomeAfterBack)) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    /**
     * 生成带时间的List
     * @param context 足迹商品列表
     */
    public void setHasTimeDealList(List context) {
        historyDealWithTimeList.clear();
        List<FootPrintUtil.FootPrintBean> timeListInfo = FootPrintUtil.getInstance().getFootPrintBeans();
        // Starting value the first row's time is compared against.
        String errTime = "default";
        for (int i = 0; i < context.size(); i++) {
            String timeStamp = "";
            if (context.get(i) instanceof SimpleDeal) {
                // A linear search per deal; a deal with no matching footprint keeps the initial
                // timestamp and is still added.
                for (int j = 0; j < timeListInfo.size(); j++) {
                    if (timeListInfo.get(j).getDealId().equals(((SimpleDeal) context.get(i)).id)) {
                        timeStamp = timeListInfo.get(j).getTimeStamp();
                        break;
                    }

                }

                historyDealWithTimeList.add(new HistoryDealWithTime(timeStamp, (SimpleDeal) context.get(i), false));
            }


        }
        // For example, with rows A(t1), B(t1), C(t2): at k=0, t1 differs from the starting value,
        // so header t1 goes in at index 0, giving H1,A,B,C; k=1 reaches A, whose time matches; k=2
        // skips B; k=3 sees t2 and inserts H2 before C; k=4 reaches C, which matches. The result
        // is H1,A,B,H2,C. Inserting at k shifts the current row to k+1, where its time equals
        // errTime, so no row gets two headers.
        for (int k = 0; k < historyDealWithTimeList.size(); k++) {
            String currentTime = historyDealWithTimeList.get(k).getTime();
            if (!currentTime.equals(errTime)) {
                errTime = currentTime;
                historyDealWithTimeList.add(k, new HistoryDealWithTime(currentTime, null, true));
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v == mGoToComeSoon) {
            ExposeTracker2.onEvent("gotohome", "1","");
            MainActivity.invoke(this);
            finish();
        } else if (v == mSelectAllLayout) {
            if (adapterSelectStatus == 1) {
                mListAdapter.setAllSelected(false);
                return;
            }
            mListAdapter.setAllSelected(true);

        } else if (v == mDeleteLayout) {
            // Swallowed while status 2 has greyed out delete; otherwise the adapter shows its own
            // confirmation dialog.
            if(isGrayButton){
                return;
            }
            mListAdapter.showDeleteConfirmDialog();

        } else if (v == mCancelLayout) {
            // Cancel leaves edit mode, and the title shows the edit action only if rows remain.
            mListAdapter.exitEditMode();
            closeEditView();
            if (!ListUtil.isEmpty(mListAdapter.getList())) {//是否有历史记录

                setHeadLine(HISTORY_WITH_EDIT);
            } else {
                setHeadLine(JUST_HISTORY);
            }
        } else {
            super.onClick(v);
        }

    }


    /**
     * 展示header
     */
    private void setHeadLine(int headStatus) {
        if (headStatus == HISTORY_WITH_EDIT) {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "编辑");
        } else if (headStatus == EDIT_WITH_CANCEL) {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "");
        } else {
            setTitleBar(R.drawable.titile_bar_back_icon, "我的足迹", -1, "", "");
        }
    }


    /**
     * 显示列表底部的footer
     */
    public void setFooterView() {
        // Reuses the RecyclerView's existing footer when there is one, so repeated loads never
        // stack footers, then puts it in the TheEnd state with an end view 50dp tall.
        int width = DensityUtil2.dip2px(this, 48);
        ScreenUtil.getStatusBarHeight(this);
        int mScreenHeight = DensityUtil2.getDisplayMetrics(this).heightPixels;

        int size = mDatas.size();
        unnamed.ScreenUtil.getScreenHeight(this);

        LoadingFooter loadingFooter;
        if (mRecyclerView.getFooterViewCount() > 0) {
            loadingFooter = (LoadingFooter) mRecyclerView.getFooterView();
        } else {
            loadingFooter = new LoadingFooter(this);
            mRecyclerView.addFooterView(loadingFooter);
        }


        loadingFooter.setState(LoadingFooter.State.TheEnd);
        ViewGroup.LayoutParams params = loadingFooter.endView.getLayoutParams();
        params.height = DensityUtil2.dip2px(BrowseHistoryActivity.this,50);
        loadingFooter.endView.setLayoutParams(params);
    }

    @Override
    public void onStateChange(int selectedStatus) {
        adapterSelectStatus = selectedStatus;
        if(mEditLayout.getVisibility()!= View.VISIBLE) {
            expandEditView();
        }
            if (selectedStatus == 0x01) {
                isGrayButton = false;
                mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
                mDeleteTv.setTextColor(getResources().getColor(R.color.unified_red));
                mDeleteLayout.setClickable(true);
                mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall);
            } else if (selectedStatus == 0x02) {
                isGrayButton = true;
                mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_unclickable);
                mDeleteTv.setTextColor(getResources().getColor(R.color.v_text_color_b3));
                mDeleteLayout.setClickable(true);
                mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
            } else{
                isGrayButton = false;
                mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
                mDeleteTv.setTextColor(getResources().getColor(R.color.unified_red));
                mDeleteLayout.setClickable(true);
                mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
            }

            // If the adapter has already left edit mode while the panel is showing, the panel is
            // closed; an adapter left with no rows falls back to the empty view and the plain
            // title.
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
}
