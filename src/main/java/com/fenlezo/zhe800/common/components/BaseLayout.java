/*
 * Wraps a page's content view in a RelativeLayout that can stack a shared title bar above it, and
 * always lays a load-state overlay over the content. Afterwards it finds the title-bar and overlay
 * child views by id and keeps them in public fields. Callers set up the title bar through the
 * setButtonTypeAndInfo overloads: each one first resets the visibility and clickability of the
 * title parts, then applies -1/-2 codes, resource ids or strings. Pages drive the overlay by
 * passing integer codes to setLoadStats, which records the code and shows the loading, no-data,
 * failure or part-failure layer. The loading layer is inflated from a ViewStub only when the first
 * loading code arrives, and setOnLoadErrorListener wires taps on the failure and no-data layers
 * back to the page.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.CommonUtils2;
import unnamed.DrawableIds8;
import unnamed.LayoutIds3;
import unnamed.LayoutRes9;
import unnamed.StringResourceIds6;
import unnamed.ViewIdResources2;

public class BaseLayout extends RelativeLayout {

    /**
     * Tip strings, reloaded from resources each time showRandomBrandTip picks a new tip.
     */
    public String[] brandTips;
    /**
     * When true, every loading code picks a fresh random tip; when false, a tip is picked only
     * once, while brandTipIndex is still -1.
     */
    public boolean changeTipText = true;
    /**
     * Last code passed to setLoadStats, starting at 0. Code 0 falls to the default case, which
     * hides every overlay layer.
     */
    public int currentStatus = 0;
    /**
     * False on lists that show their own pull indicator: the loading codes then show no loading
     * layer.
     */
    public boolean loadingEnabled = true;
    /**
     * Found by the id base_title_bar, so it stays null when flag is false and the page layout has
     * no view with that id.
     */
    public View titleBar;
    /** The back-to-top button of the page layout (id back_top), null when it has none. */
    public View backToTopView;
    /**
     * 右上角icon
     */
    public ImageView rightImage;
    /**
     * 标题旁小icon
     */
    public ImageView titleInfoImage;
    /**
     * 左侧图标
     */
    public TextView leftText;
    /**
     * 右侧图标
     */
    public TextView rightText;
    /**
     * 右侧小图标(签到)
     */
    public TextView rightSecondText;

    /**
     * 标题居中显示的文字
     */
    public TextView titleText;
    public TextView searchText;
    /**
     * 没有数据时候的内容显示使用的textview
     */
    public TextView noDataText;
    /**
     * Tip text inside the lazily inflated loading layer. It is null until the first loading code
     * inflates the stub, so showRandomBrandTip may only run after that.
     */
    public TextView brandTipText;
    /**
     * 点击后收起加载提示层的图标
     */
    public ImageView cancelImage;

    /**
     * 没有数据时的提示图片
     */
    public ImageView noDataImage;

    /**
     * 加载层
     */
    public RelativeLayout loadingLayout;
    /**
     * 加载失败时的内容容器布局
     */
    public RelativeLayout failureLayout;
    /**
     * 部分加载失败时显示的容器布局
     */
    public RelativeLayout partFailureLayout;

    public TextView failureText1;
    public TextView failureText2;
    public ImageView failureImage;
    public TextView noDataText1;
    public TextView noDataText2;
    /**
     * 没有数据的时候显示的层的容器布局
     */
    public RelativeLayout noDataLayout;
    /**
     * title的左侧区域布局,包括左侧的图标和文字
     */
    public RelativeLayout titleLeftLayout;
    /**
     * 右侧TextView区域布局
     */
    public View rightTextLayout;
    /**
     * 标题居中显示的容器布局
     */
    public RelativeLayout titleLayout;
    public RelativeLayout searchLayout;
    /**
     * 标题左侧退出按钮布局容器
     */
    public RelativeLayout titleExitLayout;
    /**
     * 标题左侧退出按钮图标
     */
    public ImageView titleExitImage;
    /**
     * Set together with loadingLayout when the stub is inflated. setLoading checks it for null
     * because every status code calls setLoading, including before the stub exists.
     */
    public LoadingView loadingView;

    /**
     * Kept so setLoadStats can show toasts for codes 5 and 10.
     */
    public Context context;



    /**
     * Same as the four-argument constructor with flag true, so the page gets the title bar.
     */
    public BaseLayout(Context context, int runLayout, View layoutView) {
        super(context);
        this.context = context;
        initLayout(context, runLayout, layoutView, true);
    }

    /**
     * With flag false there is no title bar, and runLayout is inflated straight into this view. In
     * that case layoutView is ignored.
     */
    public BaseLayout(Context context, int runLayout, View layoutView, boolean flag) {
        super(context);
        this.context = context;
        initLayout(context, runLayout, layoutView, flag);
    }

    public final void hideFailureLayout() {
        failureLayout.setVisibility(GONE);
    }

    /**
     * Stacks the layers first, then looks up every child by id across the whole tree, so ids from
     * the title bar, the page layout and the overlay all resolve from this view. With flag true,
     * the title bar is pinned to the top and the page view (layoutView if given, else runLayout
     * inflated) is placed below the view with id layerTitleBar. The overlay then reuses that same
     * MATCH_PARENT params object, so it also sits below the title bar and leaves the bar visible.
     */
    public final void initLayout(Context context, int runLayout, View layoutView, boolean flag) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = null;

        // WRAP_CONTENT height is meant for the title bar, which is the first view to take these
        // params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (flag) {
            // 有标题的layout
            View view = inflater.inflate(LayoutRes9.base_layout, null);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.addView(view, params);

            // A new params object is needed because the title bar keeps the first one; editing
            // that object would change the bar's rules too.
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, ViewIdResources2.layerTitleBar);
            if (layoutView == null) {
                // Inflating with a null parent drops the root's XML layout params, so the params
                // built above decide its size and position.
                root = inflater.inflate(runLayout, null);
            } else {
                root = layoutView;
            }

            this.addView(root, params);

        } else {
            // 无标题的layout
            inflater.inflate(runLayout, this);
            // Fresh params without the BELOW rule, so the overlay covers the whole view when there
            // is no title bar.
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

        // Added last so the overlay draws above the page content.
        View refreshView = inflater.inflate(LayoutRes9.load_data_stats, null);
        this.addView(refreshView, params);

        // The title-bar fields are found only if the inflated layouts contain these ids. With flag
        // false, the title-bar setters therefore depend on runLayout itself supplying them.
        titleBar = findViewById(ViewIdResources2.base_title_bar);
        rightImage = (ImageView) findViewById(ViewIdResources2.title_right_iv);
        ImageView leftImage = (ImageView) findViewById(ViewIdResources2.title_left_iv);
        titleInfoImage = (ImageView) findViewById(ViewIdResources2.title_info_iv);
        leftText = ((TextView) findViewById(ViewIdResources2.title_left_tv));
        rightText = (TextView) findViewById(ViewIdResources2.title_right_tv);
        rightSecondText = (TextView) findViewById(ViewIdResources2.title_right_tv0);
        titleText = (TextView) findViewById(ViewIdResources2.titleText);
        searchText = (TextView) findViewById(ViewIdResources2.title_search_tv);
        noDataText = (TextView) findViewById(ViewIdResources2.tv_nodata);
        TextView loading_data = ((TextView) findViewById(ViewIdResources2.title_search_et));
        cancelImage = ((ImageView) findViewById(ViewIdResources2.img_stats_cancel));
        noDataImage = (ImageView) findViewById(ViewIdResources2.loaded_no_data);
        failureImage = (ImageView) findViewById(ViewIdResources2.load_failure_img);
        failureLayout = (RelativeLayout) findViewById(ViewIdResources2.load_failure);
        failureText1 = ((TextView) findViewById(ViewIdResources2.load_failure_txt_1));
        failureText2 = ((TextView) findViewById(ViewIdResources2.load_failure_txt_2));
        noDataText1 = ((TextView) findViewById(ViewIdResources2.load_no_data_txt_1));
        noDataText2 = ((TextView) findViewById(ViewIdResources2.load_no_data_txt_2));
        noDataLayout = (RelativeLayout) findViewById(ViewIdResources2.load_no_date);
        backToTopView = findViewById(com.fenlezo.tao800.R.id.back_top);
        partFailureLayout = (RelativeLayout) findViewById(ViewIdResources2.load_part_failure);
        titleLeftLayout = (RelativeLayout) findViewById(ViewIdResources2.title_left_rl);
        RelativeLayout titleRightLayout = (RelativeLayout) findViewById(ViewIdResources2.title_right_rl);
        rightTextLayout = (View) findViewById(ViewIdResources2.title_right_tv_layout);
        titleLayout = (RelativeLayout) findViewById(ViewIdResources2.title_title);
        searchLayout = (RelativeLayout) findViewById(ViewIdResources2.title_search_rl);
        titleExitLayout = (RelativeLayout) findViewById(ViewIdResources2.title_left_exit);
        titleExitImage = (ImageView) findViewById(ViewIdResources2.title_left_exit_iv);

        // Tapping the cancel icon sends code 0. That falls to the default case, which hides every
        // layer and also sets currentStatus to 0.
        cancelImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起加载层
                setLoadStats(0);
            }
        });
    }

    /**
     * Picks an index in [0, length). For example, with 5 tips and Math.random() returning 0.73,
     * 0.73 * 5 = 3.65, which truncates to 3. It is only called from the loading case, after the
     * stub has set brandTipText.
     */
    public final void showRandomBrandTip() {
        if (brandTipIndex == -1 || changeTipText) {
            brandTips = getResources().getStringArray(LayoutIds3.brand_tips);
            brandTipIndex = (int) (Math.random() * brandTips.length);
            brandTipText.setText(brandTips[brandTipIndex]);
        }
    }

    /**
     * -1 means no tip has been chosen yet, so even with changeTipText false the first loading code
     * still picks one.
     */
    public int brandTipIndex = -1;

    /**
     * @param aLeft 左侧按钮背景：-1表示无
     * @param aTitle 标题
     * @param aRight 右侧按钮背景：-1表示无
     * @param aSearch 搜索按钮背景：-1表示无
     */
    public void setButtonTypeAndInfo(int aLeft, String aTitle, int aRight, int aSearch) {
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        searchText.setVisibility(View.INVISIBLE);
        rightSecondText.setVisibility(View.GONE);
        rightTextLayout.setClickable(false);
        titleLeftLayout.setClickable(false);
        searchLayout.setClickable(false);
        setTitle(aTitle);
        if (aLeft != -1) {
            leftText.setText("");
            leftText.setBackgroundResource(aLeft);
            leftText.setVisibility(View.VISIBLE);
            titleLeftLayout.setClickable(true);
        }

        if (aRight != -1) {
            rightText.setText("");
            rightText.setBackgroundResource(aRight);
            rightText.setVisibility(View.VISIBLE);
            rightTextLayout.setClickable(true);
        }

        if (aSearch != -1) {
            searchText.setText("");
            searchText.setBackgroundResource(aSearch);
            searchText.setVisibility(View.VISIBLE);
            searchLayout.setClickable(true);
        }
    }

    /**
     *
     * @param aLeftIcon 左侧图标：-1表示无；-2表示显示左侧文字
     * @param aTitle  标题
     * @param aRightIcon 右侧图标：-1表示无；-2表示有，文字为：签到 赚积分
     */
    public void setButtonTypeAndInfo(int aLeftIcon, String aTitle, int aRightIcon) {
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        rightSecondText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleLeftLayout.setClickable(false);
        searchLayout.setClickable(false);
        setTitle(aTitle);
        if (aLeftIcon != -1) {
            if (aLeftIcon != -2) {
                titleInfoImage.setVisibility(View.VISIBLE);
                titleInfoImage.setImageResource(aLeftIcon);
                titleLayout.setClickable(true);
            } else {
                //左侧文字请用带String参数的这个方法
                leftText.setText("");
                titleLeftLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                titleLeftLayout.setClickable(true);
            }
        }

        if (aRightIcon != -1) {
            if (aRightIcon != -2) {
                rightImage.setImageResource(aRightIcon);
                rightImage.setClickable(true);
            } else {
                // 签到 赚积分
                rightSecondText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightSecondText.setText("签到");
                rightText.setText("赚积分");
                rightSecondText.setTextSize(13);
                rightText.setTextSize(13);
                rightTextLayout.setClickable(true);
            }
        }
    }

    /**
     *
     * @param aLeftIcon 左侧图标
     * @param aTitle 标题
     * @param aRightIcon 右侧图标
     * @param aLeftText 左侧字符串
     * @param aRightText 右侧字符串,为空时右侧区域不可点击
     */
    public void setButtonTypeAndInfo(int aLeftIcon, String aTitle, int aRightIcon, String aLeftText,
            String aRightText) {
        setButtonTypeAndInfo(aLeftIcon, aTitle, aRightIcon);
        if (!TextUtils.isEmpty(aLeftText)) {
            leftText.setText(aLeftText);
            leftText.setVisibility(View.VISIBLE);
            titleLeftLayout.setClickable(true);
        }
        if (!TextUtils.isEmpty(aRightText)) {
            rightText.setText(aRightText);
            rightText.setVisibility(View.VISIBLE);
            rightTextLayout.setClickable(true);
        } else {
            rightTextLayout.setClickable(false);
        }
    }

    /**
     *
     * @param aLeft 左侧图标
     * @param aTitle 标题
     * @param aRight  true为显示退出
     * @param aRightString 右侧字符串
     */
    public void setButtonTypeAndInfo(int aLeft, String aTitle, boolean aRight, String aRightString) {
        setButtonTypeAndInfo(aLeft, aTitle, -1);
        if (aRight) {
            titleExitLayout.setVisibility(View.VISIBLE);
            titleExitLayout.setClickable(true);
            titleExitImage.setImageResource(DrawableIds8.titlebar_exit);
            searchLayout.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(aRightString)) {
            rightText.setText(aRightString);
            rightText.setVisibility(View.VISIBLE);
            rightTextLayout.setClickable(true);
        } else {
            rightTextLayout.setClickable(false);
        }
    }

    /**
     * Left and right use the same -1/-2 codes as the three-arg form. The title stays invisible
     * only if aCenterTitle is not applied. aTitle chooses VISIBLE or GONE for the exit layout,
     * and the search area is hidden either way.
     */
    public void setButtonTypeAndInfo(int aLeft, boolean aTitle, String aCenterTitle, int aRight) {
        leftText.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        rightSecondText.setVisibility(View.GONE);
        titleText.setVisibility(View.INVISIBLE);
        titleLeftLayout.setClickable(false);
        searchLayout.setClickable(false);
        // setTitle makes the title visible right after the line above hid it, so the title shows
        // for any aCenterTitle.
        setTitle(aCenterTitle);
        if (aLeft != -1) {
            if (aLeft != -2) {
                titleInfoImage.setVisibility(View.VISIBLE);
                titleInfoImage.setImageResource(aLeft);
                titleLayout.setClickable(true);
            } else {
                leftText.setText("");
                titleLeftLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                titleLeftLayout.setClickable(true);
            }
        }
        if (aRight != -1) {
            if (aRight != -2) {
                rightImage.setImageResource(aRight);
                rightImage.setClickable(true);
            } else {
                rightSecondText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                rightSecondText.setText("签到");
                rightText.setText("赚积分");
                rightSecondText.setTextSize(13);
                rightText.setTextSize(13);
                rightTextLayout.setClickable(true);
            }
        }
        if (aTitle) {
            titleExitLayout.setVisibility(View.VISIBLE);
            titleExitLayout.setClickable(true);
            titleExitImage.setImageResource(DrawableIds8.titlebar_exit);
            searchLayout.setVisibility(View.INVISIBLE);
        } else {
            titleExitLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     *
     * @param aLeft 左侧按钮背景
     * @param aTitle 标题
     * @param aRight 右侧按钮背景
     * @param aLeftText 左侧字符串
     * @param aRightText 右侧字符串
     * @param aSearch 搜索按钮背景
     */
    public void setButtonTypeAndInfo(int aLeft, String aTitle, int aRight, String aLeftText, String aRightText,
            int aSearch) {
        setButtonTypeAndInfo(aLeft, aTitle, aRight, aSearch);
        if (!TextUtils.isEmpty(aLeftText)) {
            leftText.setText(aLeftText);
            leftText.setVisibility(View.VISIBLE);
            titleLeftLayout.setClickable(true);
        }
        if (!TextUtils.isEmpty(aRightText)) {
            rightText.setText(aRightText);
            rightText.setVisibility(View.VISIBLE);
            rightTextLayout.setClickable(true);
        }
    }

    /**
     * Returns the last code passed to setLoadStats, including 0 after the cancel icon is tapped.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public View getTitleBar() {
        return titleBar;
    }

    /** The search bar of the load-state overlay. */
    public View getSearchBar() {
        // Looks the view up on every call and does not cache it; it returns null when no view has
        // that id.
        return findViewById(com.fenlezo.tao800.R.id.rlayout_search_base);
    }

    public ImageView getTitleInfoImage() {
        return titleInfoImage;
    }

    public void setChangeTipText(boolean changeTipText) {
        this.changeTipText = changeTipText;
    }

    /**
     * 根据加载状态来显示各个不同的布局
     */
    public void setLoadStats(int aLoadStatus) {
        int loadStatus = aLoadStatus;
        // The code is recorded before the switch, so codes with no case of their own (for example
        // 6, 11 or 12) are still stored, even though they only hide the layers.
        currentStatus = loadStatus;
        LogUtil.d("zp9 setLoadStats" + loadStatus);
        switch (loadStatus) {
            // Codes 1 and 15 show the loading layer, unless loadingEnabled is false, in which case
            // they hide every layer like the default case.
            case 1:
            case 15:
                if (!loadingEnabled) {
                    if (loadingLayout != null)
                        loadingLayout.setVisibility(View.GONE);
                    setLoading(false);
                    noDataLayout.setVisibility(View.GONE);
                    hideFailureLayout();
                    partFailureLayout.setVisibility(View.GONE);
                    break;
                }
                // Inflating replaces the ViewStub in the tree, so a second lookup of stub_loading
                // would find nothing. This null check makes sure the stub is inflated only once.
                if (loadingLayout == null) {
                    View view = ((ViewStub) findViewById(ViewIdResources2.stub_loading)).inflate();
                    loadingLayout = (RelativeLayout) view.findViewById(ViewIdResources2.rl_load_layout);
                    loadingView = (LoadingView) view.findViewById(ViewIdResources2.loading_view);
                    brandTipText = (TextView) view.findViewById(ViewIdResources2.tv_brand_tip);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                setLoading(true);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);

                // Runs after the stub branch above, which is what sets brandTipText.
                showRandomBrandTip();

                break;
            // showFailure makes the failure layer visible, which is why hideFailureLayout is not
            // called in this case.
            case 2:
                // 无网络
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                partFailureLayout.setVisibility(View.GONE);
                showFailure(DrawableIds8.app_net_no, "呀～卖碟", "没有网络的日子是多么的痛苦");
                break;
            // Only the part-failure layer is shown; the full failure and no-data layers are
            // hidden.
            case 3:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 无数据
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                // Passing true shows both secondary no-data lines. noDataText and noDataImage keep
                // whatever code 16 may have set earlier.
                showNoData(true);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                break;
            // Hides every layer and reports the error through a toast instead of a layer.
            case 5:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                CommonUtils2.showToastRes(context, StringResourceIds6.label_data_error);
                break;
            // Shows the same server-error failure layer, image and texts as codes 9 and 13.
            case 7:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
                partFailureLayout.setVisibility(View.GONE);
                showFailure(DrawableIds8.app_server_error, "数据飞到外太空了", "我们正努力让它回到地球!");
                break;
            // Codes 8 and 14 hide every layer without any message, just like the default case.
            case 8:
            case 14:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                break;
            case 9:
            case 13:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                partFailureLayout.setVisibility(View.GONE);
                showFailure(DrawableIds8.app_server_error, "数据飞到外太空了", "我们正努力让它回到地球!");
                break;
            // Like code 5, but the toast uses the server-error string.
            case 10:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                CommonUtils2.showToastRes(context, StringResourceIds6.label_server_error);
                break;
            // Shows the no-data layer without its two secondary lines and replaces its text and
            // image. Nothing in this class restores that text and image, so a later code 4 still
            // shows them.
            case 16:
                // 无数据
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                showNoData(false);
                noDataText.setText("还没有能参与的活动哦~");
                noDataText.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(DrawableIds8.integral_screen_null_data);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                break;
            default:
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                setLoading(false);
                noDataLayout.setVisibility(View.GONE);
                hideFailureLayout();
                partFailureLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 点击刷新
     */
    public void setOnLoadErrorListener(final OnAgainRefreshListener listener) {
        findViewById(ViewIdResources2.load_failure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgainRefresh();
            }
        });
        findViewById(ViewIdResources2.load_no_date).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgainRefresh();
            }
        });
    }

    public void setRightImageRes(int aResId) {
        rightImage.setImageResource(aResId);
    }

    public void setTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        // SPANNABLE lets callers cast getText() to Spannable and style parts of the title
        // afterwards.
        titleText.setText(title, TextView.BufferType.SPANNABLE);
    }

    /**
     * Needs the title bar to exist, so it only works when the base layout was inflated or the page
     * supplies base_title_bar.
     */
    public void setTitleBackGroundColorResource(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public void setTitleImage(int resId) {
        titleInfoImage.setVisibility(View.VISIBLE);
        titleInfoImage.setImageResource(resId);
    }

    /**
     * Shows the failure layer and fills in its image and two lines. Callers hide the other layers
     * themselves.
     */
    public final void showFailure(int imgRes, String failureTxt1, String failureTxt2) {
        failureLayout.setVisibility(View.VISIBLE);
        failureImage.setImageResource(imgRes);
        failureText1.setText(failureTxt1);
        failureText2.setText(failureTxt2);
    }

    /**
     * flag only toggles the two secondary lines; noDataText and noDataImage are left as they are.
     */
    public final void showNoData(boolean flag) {
        noDataLayout.setVisibility(View.VISIBLE);
        if (flag) {
            noDataText1.setVisibility(View.VISIBLE);
            noDataText2.setVisibility(View.VISIBLE);
        } else {
            noDataText1.setVisibility(View.GONE);
            noDataText2.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the loading stub has been inflated and loadingView is set.
     */
    public void setLoading(boolean isLoading) {
        if (loadingView != null) {
            loadingView.setLoading(isLoading);
        }
    }

    /**
     * Callback fired by a tap on the failure or no-data layer, which the page can use to retry
     * loading.
     */
    public interface OnAgainRefreshListener {
        public void onAgainRefresh();
    }

    /** The same listener under the name the screens implement. */
    public interface OnLoadErrorListener extends OnAgainRefreshListener {
    }
}
