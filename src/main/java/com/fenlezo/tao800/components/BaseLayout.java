/*
 * Builds a screen shell as a RelativeLayout: an optional title bar across the top, the caller's
 * content below it, and a load-status overlay on top holding a spinner, failure panels, a no-data
 * panel and a session-refresh banner. The constructors hand off to initView, which inflates and
 * stacks these parts and caches their child views in public fields. The setButtonTypeAndInfo
 * overloads first reset the title bar and then configure it, using -1 and -2 as resource-id
 * sentinels. setLoadStats maps a status code to the overlay parts that should show and stores the
 * code. It also updates isPullRefresh, which later decides whether the session banner may appear.
 * setOnLoadErrorListener sends taps on the failure and no-data panels to a single retry callback.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

public class BaseLayout extends RelativeLayout {
    /**
     * Status codes for setLoadStats. Value 6 is not defined, and any code not listed here falls
     * into the same branch as LOADED_OK.
     */
    public final static int LOADED_OK = 0;
    public final static int LOADING_PROGRESS = 1;
    /**
     * 首次加载数据时没有网络且无缓存
     */
    public final static int LOAD_NO_NET_NO_CACHE = 2;
    /**
     * 刷新数据时没有网络但是有缓存
     */
    public final static int LOAD_NO_NET_HAS_CACHE = 3;
    public final static int LOADED_NO_DATA = 4;
    /**
     * 本地处理过程中发生Exception（与联网无关）
     */
    public final static int LOAD_HANDLER_ERR = 5;
    /**
     * 首次加载数据时网络超时且无缓存
     */
    public final static int LOAD_TIMEOUT_NO_CACHE = 7;
    /**
     * 刷新数据时网络超时但是有缓存
     */
    public final static int LOAD_TIMEOUT_HAS_CACHE = 8;
    /**
     * 首次加载数据时服务器返回错误（如：500）且无缓存
     */
    public final static int LOAD_SERVER_ERROR_NO_CACHE = 9;
    /**
     * 刷新数据时服务器返回错误（如：500）且有缓存
     */
    public final static int LOAD_SERVER_ERROR_HAS_CACHE = 10;
    /**
     * 首次加载数据时发生的session过期
     */
    public final static int LOAD_REFRESH_SESSION = 11;
    /**
     * 隐藏session过期提示
     */
    public final static int LOAD_REFRESH_GONE = 12;
    /**
     * 在联网没有缓存的情况下，服务器返回的非session过期错误
     */
    public final static int LOAD_COMMON_ERROR_NO_CACHE = 13;
    /**
     * 在联网有缓存的情况下，服务器返回的非session过期错误
     */
    public final static int LOAD_COMMON_ERROR_HAS_CACHE = 14;
    /**
     * 强制转圈圈
     */
    public final static int FORCE_LOADING_PROGRESS = 15;

    public TextView tvInfo;// 栏目标题的TXT
    public ImageView leftIv; // 左边图片按钮
    public ImageView rightIv; // 右边图片按钮
    public ImageView titleInfoIv;
    public TextView leftTv;// 左边标题
    public TextView rightTv; // 右边标题
    public TextView rightTv0; // 右边标题
    public TextView searchTv; // 搜索的TXT
    public TextView searchcenterTv; // 搜索的TXT,位于layout中心
    public ImageView cancel;// 旋转的loading的叉号
    public TextView brandTipTv;
    public ImageView loadedNoData;
    public ImageView loadFailureImg;
    public RelativeLayout loadRl;
    public RelativeLayout loadFailure;
    public RelativeLayout loadNodata;
    public RelativeLayout loadPartFailure;
    public RelativeLayout leftRl;
    public RelativeLayout rightRl;
    public RelativeLayout searchRl;
    public RelativeLayout titleRl;
    public LinearLayout refreshSession;
    /**
     * The last code passed to setLoadStats. It starts at LOADED_OK and is read by getCurrentStatus
     * and isCircleLoading.
     */
    private int mCurrentStatus = 0;
    /**
     * 标题
     */
    public View mTitleBar;
    /**
     * 搜索栏
     */
    public View mSearchBar;
    private String mGoodsSum = "寻找商品";
    public String[] mBrandTips;
    /**
     * Set to true by LOADED_OK and by the has-cache states, and to false by the first-load
     * failures, loading, no-data and handler-error states. LOAD_REFRESH_SESSION shows its banner
     * only while this is true.
     */
    public boolean isPullRefresh = true;
    /**
     * When true, setBrandTip picks a fresh random tip on every loading state. When false, only the
     * first pick is made, because tipId is then no longer -1.
     */
    private boolean isNeedChangeTipText = true;
    /**
     * -1 means no loading tip has been picked yet; otherwise this is the index into mBrandTips.
     */
    private int tipId = -1;
    private LinearLayout mLayoutCategoryDealsTitle;
    private LoadingView mLoadingView;
    private Context mContext;

    /**
     * Only applied on the next setLoadStats call, since the category title's visibility is
     * refreshed there and not in the setter.
     */
    private boolean isNeedShowCategoryDealsTitle;

    /**
     * displayTitleBar controls whether base_layout is inflated above the content. When it is
     * false, mView is ignored and layoutId is always inflated.
     */
    public BaseLayout(Context ctx, int layoutId, View mView, boolean displayTitleBar) {
        super(ctx);
        mContext = ctx;
        initView(ctx, layoutId, mView, displayTitleBar);
    }

    public BaseLayout(Context ctx, int layoutId, View mView) {
        super(ctx);
        mContext = ctx;
        initView(ctx, layoutId, mView, true);
    }

    public void setShowCategoryDealstitle(boolean isShowCategoryTitle) {
        isNeedShowCategoryDealsTitle = isShowCategoryTitle;
    }

    public void setChangeTipText(boolean isChangeTipText) {
        isNeedChangeTipText = isChangeTipText;
    }

    /**
     * Adds the children in a fixed order (title bar, content, overlay), so the overlay is added
     * last and draws above the content.
     */
    private void initView(Context ctx, int layoutId, View mView,
            boolean displayTitleBar) {
        LayoutInflater mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = null;
        if (displayTitleBar) {
            view = mInflater.inflate(R.layout.base_layout, null);
            mLayoutParams.addRule(ALIGN_PARENT_TOP);
            this.addView(view, mLayoutParams);
            // A new params object is needed because the first one now belongs to the title bar
            // view; changing it would move the title bar.
            mLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Places the content under the title bar, which relies on base_layout giving its root
            // the id layerTitleBar.
            mLayoutParams.addRule(BELOW, R.id.layerTitleBar);
            if (mView == null) {
                view = mInflater.inflate(layoutId, null);
            } else {
                view = mView;
            }
            this.addView(view, mLayoutParams);
        } else {
            // Inflates straight into this layout, so the content fills it with no title bar above.
            mInflater.inflate(layoutId, this);
            mLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 加载过程中的动画
        view = mInflater.inflate(R.layout.load_data_stats, null);
        // In the title-bar case these params still hold the BELOW rule, so the overlay starts
        // under the title bar; otherwise it covers the whole layout.
        this.addView(view, mLayoutParams);

        // findViewById searches every inflated child. When displayTitleBar is false, only ids
        // present in layoutId or load_data_stats resolve, and the other fields stay null.
        mTitleBar = findViewById(R.id.base_title_bar);
        mSearchBar = findViewById(R.id.rlayout_search_base);
        rightIv = (ImageView) findViewById(R.id.title_right_iv);
        leftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleInfoIv = (ImageView) findViewById(R.id.title_info_iv);
        leftTv = (TextView) findViewById(R.id.title_left_tv);
        rightTv = (TextView) findViewById(R.id.title_right_tv);
        rightTv0 = (TextView) findViewById(R.id.title_right_tv0);
        tvInfo = (TextView) findViewById(R.id.titleText);
        searchTv = (TextView) findViewById(R.id.title_search_tv);
        brandTipTv = (TextView) findViewById(R.id.tv_brand_tip);
        searchcenterTv = (TextView) findViewById(R.id.title_search_et);
        cancel = (ImageView) findViewById(R.id.img_stats_cancel);
        loadedNoData = (ImageView) findViewById(R.id.loaded_no_data);
        loadFailureImg = (ImageView) findViewById(R.id.load_failure_img);

        loadFailure = (RelativeLayout) findViewById(R.id.load_failure);
        loadNodata = (RelativeLayout) findViewById(R.id.load_no_date);
        loadPartFailure = (RelativeLayout) findViewById(R.id.load_part_failure);
        refreshSession = (LinearLayout) findViewById(R.id.load_refresh_session);

        loadRl = (RelativeLayout) findViewById(R.id.rl_load_layout);

        leftRl = (RelativeLayout) findViewById(R.id.title_left_rl);
        rightRl = (RelativeLayout) findViewById(R.id.title_right_rl);
        titleRl = (RelativeLayout) findViewById(R.id.title_title);
        searchRl = (RelativeLayout) findViewById(R.id.title_search_rl);
        // Tapping the cross on the loading overlay acts like a successful load and hides the whole
        // overlay.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoadStats(BaseLayout.LOADED_OK);
            }
        });

        // 拦截加载层的点击，避免传到下层
        loadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // showLoadingView delegates to this view to start or stop the spinner.
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        mLayoutCategoryDealsTitle = (LinearLayout) findViewById(R.id.layout_category_title);
    }

    /**
     * 设置标题栏的背景色
     * 
     * @param rId 背景色
     */
    public void setTitleBackGroundColorResource(int rId) {
        mTitleBar.setBackgroundResource(rId);
    }

    /**
     * 设置按钮的样式＆标题文字
     * 
     * @param leftRid
     *            左边按钮的资源标识，（-1表示无按钮，-2表示文字按钮。）
     * @param titleStr
     *            中间的标题
     * @param rightRid
     *            右边按钮的资源标识（-1表示无按钮，-2表示文字按钮。）
     */
    public void setButtonTypeAndInfo(int leftRid,// 左边按钮的资源标识，（-1表示无按钮，-2表示文字按钮。）
            String titleStr, // 中间的标题
            int rightRid// 右边按钮的资源标识（-1表示无按钮，-2表示文字按钮。）
    ) {
        // Resets the title bar to a baseline before applying the arguments. rightTv0 is set to
        // GONE so it takes no space, while the others are INVISIBLE and keep their slots.
        leftTv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.INVISIBLE);
        rightTv0.setVisibility(View.GONE);
        tvInfo.setVisibility(View.INVISIBLE);
        leftRl.setClickable(false);
        rightRl.setClickable(false);
        searchRl.setClickable(false);
        // setTitle makes tvInfo visible again, which undoes the INVISIBLE set above.
        setTitle(titleStr);
        if (leftRid != -1) { // 左边有按钮
            // -2 shows an empty text button; the caller must fill in the text, for example through
            // the five-argument overload.
            if (leftRid == -2) { // 文字按钮
                leftTv.setText("");
                leftRl.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
                leftRl.setClickable(true);
            } else {
                leftIv.setImageResource(leftRid);
                leftIv.setVisibility(View.VISIBLE);
                leftRl.setVisibility(View.VISIBLE);
                leftRl.setClickable(true);
            }
        }
        if (rightRid != -1) { // 右边有按钮
            // Example: rightRid -2 shows the two fixed labels on rightTv0 and rightTv at 13sp. Any
            // other id only sets rightIv's image. Either way rightRl becomes clickable.
            if (rightRid == -2) { // 文字按钮
                rightTv0.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);
                rightTv0.setText("签到");
                rightTv.setText("赚积分");
                rightTv0.setTextSize(13);
                rightTv.setTextSize(13);
            } else {
                rightIv.setImageResource(rightRid);
            }
            rightRl.setClickable(true);
        }
    }

    /**
     * 设置按钮的样式＆标题文字
     * 
     * @param leftRid
     *            左边按钮的资源标识，（-1表示无按钮，-2表示文字按钮。）
     * @param titleStr
     *            中间的标题
     * @param rightRid
     *            右边按钮的资源标识（-1表示无按钮，-2表示文字按钮。）
     * @param leftTxt
     *            左边按钮的文字
     * @param rightTxt
     *            右边按钮的文字
     */
    public void setButtonTypeAndInfo(int leftRid,// 左边按钮的资源标识，（-1表示无按钮，-2表示文字按钮。）
            String titleStr, // 中间的标题
            int rightRid, // 右边按钮的资源标识（-1表示无按钮，-2表示文字按钮。）
            String leftTxt, // 左边按钮的文字
            String rightTxt) {// 右边按钮的文字
        // Text given here wins over the resource setup. For example, leftRid -1 with leftTxt
        // "Back" still shows leftTv with that text and makes leftRl clickable. Empty or null text
        // leaves the three-argument result as it is.
        setButtonTypeAndInfo(leftRid, titleStr, rightRid);
        if (!TextUtils.isEmpty(leftTxt)) {
            leftTv.setText(leftTxt);
            leftTv.setVisibility(View.VISIBLE);
            leftRl.setClickable(true);
        }
        if (!TextUtils.isEmpty(rightTxt)) {
            rightTv.setText(rightTxt);
            rightTv.setVisibility(View.VISIBLE);
            rightRl.setClickable(true);
        }
    }

    /**
     * 设置按钮的样式＆标题文字
     * 
     * @param leftRid
     *            左边按钮的背景资源（-1表示无按钮）
     * @param titleStr
     *            中间的标题
     * @param rightRid
     *            右边按钮的背景资源（-1表示无按钮）
     * @param searchRid
     *            搜索按钮的背景资源（-1表示无按钮）
     */
    public void setButtonTypeAndInfo(int leftRid, // 左边按钮的背景资源（-1表示无按钮）
            String titleStr, // 中间的标题
            int rightRid, // 右边按钮的背景资源（-1表示无按钮）
            int searchRid // 搜索按钮的背景资源（-1表示无按钮）
    ) {
        // Unlike the three-argument overload, these ids are applied as backgrounds of the text
        // views rather than as images, and the search button is configured too.
        leftTv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.INVISIBLE);
        tvInfo.setVisibility(View.INVISIBLE);
        searchTv.setVisibility(View.INVISIBLE);
        leftRl.setClickable(false);
        rightRl.setClickable(false);
        searchRl.setClickable(false);
        setTitle(titleStr);
        if (leftRid != -1) { // 左边有按钮
            leftTv.setText("");
            leftTv.setBackgroundResource(leftRid);
            leftTv.setVisibility(View.VISIBLE);
            leftRl.setClickable(true);
        }
        if (rightRid != -1) { // 右边有按钮
            rightTv.setText("");
            rightTv.setBackgroundResource(rightRid);
            rightTv.setVisibility(View.VISIBLE);
            rightRl.setClickable(true);
        }
        if (searchRid != -1) { // 搜索按钮
            searchTv.setText("");
            searchTv.setBackgroundResource(searchRid);
            searchTv.setVisibility(View.VISIBLE);
            searchRl.setClickable(true);
        }
    }

    /**
     * 设置按钮的样式＆标题文字
     * 
     * @param leftRid
     *            左边按钮的背景资源（-1表示无按钮）
     * @param titleStr
     *            中间的标题
     * @param rightRid
     *            右边按钮的背景资源（-1表示无按钮）
     * @param leftTxt
     *            左边按钮的文字
     * @param rightTxt
     *            右边按钮的文字
     * @param searchRid
     *            搜索按钮的背景资源（-1表示无按钮）
     */
    public void setButtonTypeAndInfo(int leftRid, // 左边按钮的背景资源（-1表示无按钮）
            String titleStr, // 中间的标题
            int rightRid, // 右边按钮的背景资源（-1表示无按钮）
            String leftTxt, // 左边按钮的文字
            String rightTxt, // 右边按钮的文字
            int searchRid// 搜索按钮的背景资源（-1表示无按钮）
    ) {
        // Runs the four-argument setup first; non-empty texts then override the cleared texts and
        // re-enable clicks on their side.
        setButtonTypeAndInfo(leftRid, titleStr, rightRid, searchRid);
        if (!TextUtils.isEmpty(leftTxt)) {
            leftTv.setText(leftTxt);
            leftTv.setVisibility(View.VISIBLE);
            leftRl.setClickable(true);
        }
        if (!TextUtils.isEmpty(rightTxt)) {
            rightTv.setText(rightTxt);
            rightTv.setVisibility(View.VISIBLE);
            rightRl.setClickable(true);
        }
    }

    /**
     * 设置加载状态
     * 
     * @param state
     *            LOADED_OK = 0;LOADING_PROGRESS = 1; LOADED_NO_DATA
     */
    public void setLoadStats(int state) {
        // The code is stored before the switch, even for LOAD_REFRESH_SESSION and
        // LOAD_REFRESH_GONE, which leave the overlay panels unchanged.
        this.mCurrentStatus = state;

        // The category title's visibility is reapplied on every status change, whatever the state.
        if (isNeedShowCategoryDealsTitle) {
            // 如果需要显示这个标题的话，则这里的标题显示
            mLayoutCategoryDealsTitle.setVisibility(View.VISIBLE);
        } else {
            mLayoutCategoryDealsTitle.setVisibility(View.GONE);
        }

        switch (state) {
        // The three first-load failures share one layout of panels (full failure panel, spinner
        // hidden) and differ only in the image they show.
        case LOAD_TIMEOUT_NO_CACHE:
        case LOAD_COMMON_ERROR_NO_CACHE:
            // 首次加载数据时网络超时且无缓存
            isPullRefresh = false;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.VISIBLE);
            loadPartFailure.setVisibility(View.GONE);
            loadFailureImg.setImageResource(R.drawable.app_net_error);
            break;
        case LOAD_SERVER_ERROR_NO_CACHE:
            // 首次加载数据时服务器返回错误（如：500）且无缓存
            isPullRefresh = false;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.VISIBLE);
            loadPartFailure.setVisibility(View.GONE);
            loadFailureImg.setImageResource(R.drawable.app_server_error);
            break;
        case LOAD_NO_NET_NO_CACHE:
            // 首次加载数据时没有网络且无缓存
            isPullRefresh = false;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.VISIBLE);
            loadPartFailure.setVisibility(View.GONE);
            loadFailureImg.setImageResource(R.drawable.app_net_no);
            break;
        // Both loading codes show the spinner and a tip, but only LOADING_PROGRESS makes
        // isCircleLoading return true.
        case LOADING_PROGRESS:
        case FORCE_LOADING_PROGRESS:
            isPullRefresh = false;
            loadRl.setVisibility(View.VISIBLE);
            showLoadingView(true);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            setBrandTip();
            break;
        case LOADED_NO_DATA:
            isPullRefresh = false;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.VISIBLE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            break;
        // With cached content on screen, these errors just hide every overlay panel so the cached
        // content stays visible.
        case LOAD_TIMEOUT_HAS_CACHE:
        case LOAD_COMMON_ERROR_HAS_CACHE:
            // 刷新数据时网络超时但是有缓存
            isPullRefresh = true;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            break;
        // Only the no-network refresh case shows the partial-failure strip instead of the full
        // failure panel.
        case LOAD_NO_NET_HAS_CACHE:
            // 刷新数据时没有网络但是有缓存
            isPullRefresh = true;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.VISIBLE);
            break;
        case LOAD_SERVER_ERROR_HAS_CACHE:
            isPullRefresh = true;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            // The server-error-with-cache case reports through a toast instead of a panel.
            Tao800Util.showToast(mContext, R.string.label_server_error);
            break;
        case LOAD_HANDLER_ERR:
            isPullRefresh = false;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            // A local processing error clears every panel and reports through a toast, and it
            // disables the session banner.
            Tao800Util.showToast(mContext, R.string.label_data_error);
            break;
        case LOAD_REFRESH_SESSION:
            // Example: after LOADED_OK (isPullRefresh true) the banner appears. After
            // LOADING_PROGRESS (false) this call does nothing apart from storing the code.
            if (isPullRefresh) {
                refreshSession.setVisibility(View.VISIBLE);
            }
            break;
        case LOAD_REFRESH_GONE:
            refreshSession.setVisibility(View.GONE);
            break;
        case LOADED_OK:
        // Unknown codes, such as 6, are handled exactly like a successful load.
        default:
            isPullRefresh = true;
            loadRl.setVisibility(View.GONE);
            showLoadingView(false);
            loadNodata.setVisibility(View.GONE);
            loadFailure.setVisibility(View.GONE);
            loadPartFailure.setVisibility(View.GONE);
            break;
        }
    }

    /** @return current loadStatus int */
    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public boolean isCircleLoading() {
        // FORCE_LOADING_PROGRESS also shows the spinner but returns false here.
        return LOADING_PROGRESS == mCurrentStatus;
    }

    /** 设置标题文字 */
    public void setTitle(String title) {
        tvInfo.setVisibility(View.VISIBLE);
        // The SPANNABLE buffer type lets callers cast getText() to Spannable and style parts of
        // the title afterwards.
        tvInfo.setText(title, TextView.BufferType.SPANNABLE);
    }

    /**
     * @param titleResourceId
     *            要设置的图片资源
     **/
    public void setTitleImage(int titleResourceId) {
        titleInfoIv.setVisibility(View.VISIBLE);
        titleInfoIv.setImageResource(titleResourceId);
    }

    /**
     * 获取titleBar的图片
     * 
     * @return 图片
     */
    public ImageView getTitleInfoImage() {
        return titleInfoIv;
    }

    /**
     * 设置“转圈圈”提示语
     */
    public void setBrandTip() {
        // The tip array is reloaded on every pick. Example: with 5 tips and Math.random()
        // returning 0.73, (int)(0.73 * 5) gives index 3.
        if (tipId == -1 || isNeedChangeTipText) {
            mBrandTips = getResources().getStringArray(R.array.brand_tips);
            tipId = (int) (Math.random() * mBrandTips.length);
            brandTipTv.setText(mBrandTips[tipId]);
        }
    }

    public void showLoadingView(boolean isShow) {
        mLoadingView.isShowLoading(isShow);
    }

    /**
     * 设置加载提示语
     * 
     * @param Sum
     *            要显示的文字
     */
    public void setMessage(String Sum) {
        // Replaces the loading tip. A later loading state with isNeedChangeTipText true overwrites
        // it with a random tip.
        brandTipTv.setText(Sum);
    }

    public interface OnLoadErrorListener {
        void onAgainRefresh();
    }

    /**
     * One listener serves both the failure panel and the no-data panel, and taps reach it only
     * while a panel is visible. The partial-failure strip is not wired here.
     */
    public void setOnLoadErrorListener(final OnLoadErrorListener listener) {
        findViewById(R.id.load_failure).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.onAgainRefresh();
                    }
                });
        findViewById(R.id.load_no_date).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.onAgainRefresh();
                    }
                });
    }

	/**
	 * 
	 * @return mTitleBar
	 */
	public View getTitleBar() {
		return mTitleBar;
	}

	/**
	 * 得到搜索栏
	 */
	public View getSearchBar() {
		return mSearchBar;
	}
}
