/*
 * Shows the deals the user has set sale reminders for. onCreate reads the intent, binds views,
 * attaches the adapter and builds exposure parameters. initData reads the stored reminder deals
 * from SellTipTable, either all of them or those for the time carried in the intent action. It
 * joins their ids into one request for the base list class, and the result comes back through
 * handlerData or one of the load* error callbacks. The adapter reports selection changes through
 * onStateChange, which slides a bottom edit bar in or out and moves the list's bottom margin to
 * match.
 */
package com.fenlezo.tao800.activities;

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

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.SellTipAdapter;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Date;
import java.util.List;

/**
 *
 * 开卖提醒
 */
public class SellTipActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, SellTipAdapter.OnSelectStateChangeListener {
    private LinearLayout mEditLayout;
    private LinearLayout mSelectAllLayout;
    private LinearLayout mDeleteLayout;
    private LinearLayout mCancelLayout;
    private TextView mSelectAllTv;
    private TextView mDeleteTv;
    private TextView mGoToComeSoon;
    /**
     * Filled by initDeal; if reading the table throws, it keeps whatever it held before.
     */
    private List<Deal> mDealList;
    private RelativeLayout mLoadFailureRlayout;
    private ImageView mLoadErrorIv;
    private ImageView mSelectAllImgV;
    private ImageView mDeleteImg;
    private SellTipAdapter mListAdapter;
    private boolean mIsPullRefresh;
    private int mPosition;
    private boolean isFromScan;
    private RelativeLayout mLoadNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_selltip_activity, false);
        //禁止更改背景，降低过度绘制
        getWindow().setBackgroundDrawable(null);
        // Order matters: initView sets mListView before initListAdapter uses it. initExposeParam
        // needs both the adapter and the scan flag read by initExtra.
        initExtra();
        initView();
        initListAdapter();
        registerListener();
        setPageName("rmnd");
        setPageId("rmnd");
        initExposeParam();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show after onCreate, so
        // reminders added or removed elsewhere are fetched again.
        initData(true, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // Same reading as initExtra; Android calls onResume after onNewIntent, so the reload
            // there uses the new reminder time.
            mTipTimeMillis = intent.getAction();
            isFromScan = intent.getBooleanExtra(
                    "isFromScan", false);
            isFromPush = intent
                    .getBooleanExtra("from_sell_tip",
                            false);
            if (isFromPush) {
                Analytics.onEvent(
                        Tao800Application.getInstance(),
                        Tao800Application.isSettingMIPushOpen() ? "xmpc" : "pc", "d:remind");
            }
        }
        super.onNewIntent(intent);
    }

    protected void initExposeParam() {


        String posType = getPageName();
        // First taken from the push id or the stored refer for "rmnd", then overridden in priority
        // order: scheme, then push, then scan.
        String refer;
        if (mPushId != null && mPushId.length() != 0) {
            refer = "push";
        } else {
            refer = Application.getInstance().getRefer(
                    PreferencesUtils
                            .getString("rmnd"));
        }
        String posValue = getPageId();
        if (isFromScheme) {
            refer = Tao800Util.makeSchemeRefer(getScheme(), posType);
        } else if (!Tao800Util.isNull(mPushId)) {

            refer = Tao800Util.makePushRefer(getPushId(), posType);

        } else if (isFromScan) {
            refer = "scan|remind";
            // Leaves a preference flag recording that the page was opened from a scan.
            PreferencesUtils.putBoolean(
                    IntentBundleFlag.IS_FROM_SCAN, true);
        }

        mExposePageInfo = new ExposePageInfo(true, false, posType, posValue,
                refer, mPushId);
        mListAdapter.setExposeParams(mExposePageInfo);
    }


    private void initDeal() {
        // A non-numeric action makes Long.parseLong throw; the exception is only logged here.
        try {

            // An empty action means no time filter. Otherwise the action is read as epoch
            // milliseconds, formatted with DateUtil.simpleDateFormat, and that string selects the
            // deals.
            if (TextUtils.isEmpty(mTipTimeMillis)) {
                mDealList = SellTipTable.getInstance().getAllDeal();
            } else {
                Date date = new Date();
                date.setTime(Long.parseLong(mTipTimeMillis));
                mDealList = SellTipTable.getInstance().getDealListByTime(
                        DateUtil.simpleDateFormat.format(date));
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    public void initData(boolean isRenew, boolean isPullRefresh) {

        initDeal();
        // With no stored reminders no request is sent: the adapter is cleared, the no-data view
        // shows and any pull indicator stops.
        if (Tao800Util.isEmpty(mDealList)) {
            mListAdapter.release();
            mListAdapter.notifyDataSetChanged();
            mLoadNoData.setVisibility(View.VISIBLE);
            mPullRefreshListView.onRefreshComplete();

        } else {
            mIsPullRefresh = isPullRefresh;
            mLoadFailureRlayout.setVisibility(View.GONE);
            if (!mIsPullRefresh) {
                // A pull refresh skips the base layout's loading state.
                baseLayout.setLoadStats(1);
            }
            ParamBuilder params = new ParamBuilder();
            setLoadPageSize(100);
            params.append("image_type", Tao800Util.getRequestImageType());
            StringBuilder sb = new StringBuilder();
            // Ids are added last to first with a leading comma each. For ids 11, 12, 13 this
            // builds ",13,12,11", and deleteCharAt(0) gives "13,12,11"; the list is known
            // non-empty here, so the comma always exists.
            for (int i = mDealList.size() - 1; i >= 0; i--) {
                sb.append(",").append(mDealList.get(i).id);
            }
            params.append("ids", sb.deleteCharAt(0).toString());
            params.append("image_model", "webp");
            params.append("show_offline", "true");
            setPageCountKey("per_page");
            // Every caller in this class passes true, so the fetch goes through immediateLoadData.
            if (isRenew) {
                immediateLoadData(Tao800API.parseGetUrl(params.getParamList(),
                        Tao800API.getNetwork().SYNC_SELL_DEAL_V2), 106, "objects");
            } else {
                reLoadData(Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL_V2),
                        106, "objects");
            }
        }
    }


    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mTipTimeMillis = intent.getAction();
            isFromScan = intent.getBooleanExtra(
                    "isFromScan", false);
            isFromPush = intent
                    .getBooleanExtra("from_sell_tip",
                            false);
            if (isFromPush) {
                Analytics.onEvent(
                        Tao800Application.getInstance(),
                        Tao800Application.isSettingMIPushOpen() ? "xmpc" : "pc", "d:remind");
            }


        }
    }

    private void initView() {
        // Keeps the multiplier in computeRealItemPosition at 1, one item per list row.
        isGridMode = false;
        mPullRefreshListView = (PullListView) findViewById(R.id.fragment_list);
        mListView = mPullRefreshListView.getRefreshableView();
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
    }

    private void initListAdapter() {
        mListAdapter = new SellTipAdapter(this);
        mListView.setAdapter(mListAdapter);
    }

    private void registerListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new MyOnScrollListener());
        // The failure view, the link and the three edit-bar buttons all route to onClick below.
        mLoadFailureRlayout.setOnClickListener(this);
        mGoToComeSoon.setOnClickListener(this);
        mListAdapter.setOnSelectStateChangeListener(this);
        mSelectAllLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);
    }

    @Override
    protected void handlerData(List allData,
                               List currentData, boolean isLastPage) {

        // The indicator and load state are reset before the list is replaced, and the adapter gets
        // the full accumulated list, not only this page.
        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mListAdapter.setList(allData);
        mListAdapter.notifyDataSetChanged();
        mLoadNoData.setVisibility(View.GONE);
        // The stored ids existed but the server returned no deals, so the failure view shows the
        // empty-data image; tapping it reloads.
        if (Tao800Util.isEmpty(allData)) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAgainRefresh() {

    }

    @Override
    protected void loadError(String message,
                             Throwable throwable, int page) {

        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // When nothing is listed yet a full failure view with a network-error image covers the
        // page. Otherwise the rows stay and only the base layout state changes. The next three
        // callbacks follow the same pattern with their own image and state.
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    protected void loadServerError() {

        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void loadTimeOut(String message,
                               Throwable throwable) {

        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void loadNoNet() {

        mPullRefreshListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            baseLayout.setLoadStats(8);
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while a request is running. Edit mode is left because the rows it selected are
        // about to be replaced.
        if (!isLoading()) {
            initData(true, true);
            if (mListAdapter.isEditModel()) {
                mListAdapter.exitEditModel();
                closeEditView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mLoadFailureRlayout) {
            initData(true, false);
        } else if (v == mGoToComeSoon) {
            PreferencesUtils.putString(
                    "focst", "modulelist");
            CommonWebViewActivity5_W2.invoke(this, "精选预告", Tao800API.getNetwork().HOME_JINGXUAN_ADVANCE);
            Analytics.onEvent(Tao800Application.getInstance(), "rselect");
            Analytics2.onEvent2("module", "1", "focst");
        } else if (v == mSelectAllLayout) {
            // Status 1 is the state that shows the filled select-all icon, so a tap there clears
            // all selections; any other status selects all.
            if (adapterSelectStatus == 1) {
                mListAdapter.selectAllOrNot(false);
            } else {
                mListAdapter.selectAllOrNot(true);
            }
        } else if (v == mDeleteLayout) {
            // The adapter owns the delete confirmation; the result comes back through
            // onStateChange.
            mListAdapter.showDeleteDialog();
        } else if (v == mCancelLayout) {
            mListAdapter.exitEditModel();
            closeEditView();
        }
    }

    @Override
    protected void handleTitleBarEvent(int type) {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and closes the bar; only a second press leaves the page.
        if (mListAdapter.isEditModel()) {
            mListAdapter.exitEditModel();
            closeEditView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // A page opened from a reminder push starts MainActivity before closing, so the user lands
        // in the app.
        if (isFromPush) {
            MainActivity.invoke(this);
        }
        super.finish();
        // Writes 1 only while the stored value reads -1, so just the first exit after a scan
        // changes it.
        if ((isFromScan)
                && (PreferencesUtils
                .getInteger("firstTimeExitAndFromScan") == -1)) {
            PreferencesUtils.putInteger(
                    "firstTimeExitAndFromScan", 1);
        }
    }

    /**
     * The reminder time in epoch milliseconds, taken from the intent action; empty means show
     * every reminder.
     */
    private String mTipTimeMillis;


    /**
     * 无push id，无跳转调用
     *
     * @param curActivity
     */
    public static void invoke(Activity curActivity) {
        curActivity.startActivity(new Intent(curActivity,
                SellTipActivity.class));
    }

    /**
     * @param isFromScan 打开开卖提醒
     */
    public static void invoke(Activity cx, boolean isFromScan) {
        // The flag is read back by initExtra and decides the "scan|remind" refer in
        // initExposeParam.
        Intent intent = new Intent();
        intent.setClass(cx, SellTipActivity.class);
        intent.putExtra(
                "isFromScan", isFromScan);

        cx.startActivity(intent);
    }

    private boolean isFromPush;
    /**
     * The last selection status reported by the adapter. It starts at 3, which falls into the
     * final branch of onStateChange.
     */
    private int adapterSelectStatus = 3;

    @Override
    public void onStateChange(int status) {
        adapterSelectStatus = status;
        // The first state change after entering selection brings the edit bar up.
        if (mEditLayout.getVisibility() != View.VISIBLE) {
            expandEditView();
        }
        // Status 1 enables delete with a filled select-all icon. Status 2 disables delete with an
        // empty icon. Any other status enables delete with an empty icon.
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
        }else{
            mDeleteImg.setImageResource(R.drawable.ic_selltip_delete_clickable);
            mDeleteTv.setTextColor(getResources().getColor(R.color.v_price_red_color));
            mDeleteLayout.setClickable(true);
            mSelectAllImgV.setImageResource(R.drawable.ic_selltip_selectall_empty);
        }

        // The adapter has left edit mode while the bar is still visible, for example after a
        // deletion, so the bar is closed to match.
        if (!mListAdapter.isEditModel() && mEditLayout.getVisibility() == View.VISIBLE) {
            closeEditView();
            //如果此时删除了所有的列表条目，则恢复按钮
            if (mListAdapter.getCount() == 0) {
                mLoadNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void expandEditView() {
        // Slides the bar up from one bar height below to its place over 200 ms. setFillAfter keeps
        // it at the end position.
        Animation animation = new TranslateAnimation(0, 0, mEditLayout.getHeight(), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mEditLayout.startAnimation(animation);
        mEditLayout.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 50 dp bottom margin is applied only when the slide ends, so the list's last
                // rows are not left under the bar.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPullRefreshListView.getLayoutParams();
                lp.bottomMargin = Tao800Application.dip2px(SellTipActivity.this, 50);
                mPullRefreshListView.setLayoutParams(lp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void closeEditView() {
        // Slides the bar down by its own height. Unlike expandEditView, the view is hidden and the
        // margin reset to 0 at once, not after the animation.
        Animation animation = new TranslateAnimation(0, 0, 0, mEditLayout.getHeight());
        animation.setDuration(200);
        mEditLayout.startAnimation(animation);
        mEditLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPullRefreshListView.getLayoutParams();
        lp.bottomMargin = 0;
        mPullRefreshListView.setLayoutParams(lp);
    }

    @Override
    public void firstExpose() {
        if (mListView != null && mExposePageInfo != null && mExposePageInfo.isNeedExpose) {
            // A one-pixel scroll over one millisecond makes the list scroll before the user
            // touches it.
            mListView.smoothScrollBy(1, 1);
        }
    }

    @Override
    protected void computeRealItemPosition() {
        // Turns list positions, which count header and footer rows, into adapter item positions.
        // For 1 header, 1 footer, first position 6, 4 visible and 10 total, no header shows and
        // the footer does. So realFirstItem = 6 - 1 = 5 and realVisibleCountItem = 10 - 6 - 1 = 3.
        boolean isShowHead = mFirstItem < mListView
                .getHeaderViewsCount();
        boolean isShowFooter = mFirstItem + mVisibleItemCount > mTotalItemCount
                - mListView.getFooterViewsCount();
        realFirstItem = isShowHead ? 0
                : (isGridMode ? 2 : 1)
                * (mFirstItem - mListView.getHeaderViewsCount());
        // With the header showing and no footer, say first 0, 5 visible, 1 header: 5 - 1 + 0 = 4
        // real rows.
        if (isShowHead && !isShowFooter) {
            realVisibleCountItem = mVisibleItemCount
                    - mListView.getHeaderViewsCount() + mFirstItem;
        } else if (isShowFooter && !isShowHead) {
            realVisibleCountItem = mTotalItemCount - mFirstItem
                    - mListView.getFooterViewsCount();
        } else if (isShowFooter && isShowHead) {
            realVisibleCountItem = mVisibleItemCount
                    - (mListView.getHeaderViewsCount() + mFirstItem)
                    - (realFirstItem + mListView.getFooterViewsCount());
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
        // Grid mode has two items per row, so counts double; isGridMode is false here, so the
        // factor is 1.
        realVisibleCountItem = (isGridMode ? 2 : 1)
                * realVisibleCountItem;
    }
}
