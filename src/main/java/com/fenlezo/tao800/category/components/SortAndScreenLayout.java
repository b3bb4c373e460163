/*
 * A sort and filter bar for a deal list, with a sort dropdown, a sales sort, a filter panel toggle
 * and a header checkbox that mirrors one deal-type option. Taps go through onClick into
 * selectSort, toggleScreenLayout or onShangchengToggled. These update the views and then call
 * notifyFilterChanged, which turns the checkboxes, price fields and selected category positions
 * into sort, deal-type, price and category strings. The listener gets them only when they differ
 * from what was last compared. The last* fields hold that committed state, and closing the panel
 * without submitting rolls the widgets back to it through restoreFilters.
 */
package com.fenlezo.tao800.category.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryBaseActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.models.BgCategory;
import com.fenlezo.tao800.share.components.GridViewInScrollView;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.TreeSet;

import unnamed.RequestParams2;
import unnamed.CommonUtils;
import unnamed.JsonArray;
import unnamed.CategoryLimits;
import unnamed.ApiUrls;
import unnamed.ClickGuard;
import unnamed.Callback;
import unnamed.Styleables;
import unnamed.BaseListAdapter2;
import unnamed.ListUtils;

/**
 * Custom LinearLayout that inflates its own children and handles their clicks and checkbox changes
 * itself. The instrumentation annotation pairs with the enter and exit calls that wrap each click
 * handler.
 */
@NBSInstrumented
public class SortAndScreenLayout extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * 顺序
     */
    private static final int SORT_TYPE_DEFAULT = 0;

    /**
     * Sort: 按照价格从低到高排序
     */
    private static final int SORT_TYPE_PRICE_ASC = 1;

    /**
     * Sort: 按照价格从高到低排序
     */
    private static final int SORT_TYPE_PRICE_DESC = 2;

    /**
     * Sort: 按照上新时间降序排序
     */
    private static final int SORT_TYPE_PUBLISH_TIME = 3;

    /**
     * Sort: 按照销量排序
     */
    private static final int SORT_TYPE_SALES = 4;

    @BindView(R.id.edit_max_price)
    public EditText editMaxPrice;
    @BindView(R.id.edit_min_price)
    public EditText editMinPrice;
    /**
     * Loaded once in initAnimations. The in animations make their view VISIBLE when they end, and
     * the out animations hide it when they end, so a view's visibility only changes once its
     * animation has finished.
     */
    public Animation sortLayoutInAnim, sortLayoutOutAnim;
    public Animation screenLayoutInAnim, screenLayoutOutAnim;
    public Animation blackBaseInAnim, blackBaseOutAnim;
    /**
     * Kept in step by setSortLayoutVisible, which is the only place that assigns it. selectSort
     * and the click cases read it to decide whether to open or close the dropdown.
     */
    public boolean sortLayoutVisible;// 默认排序是否可见
    /**
     * Assigned only by toggleScreenLayout. onShangchengToggled reads it to choose between applying
     * a change at once (panel closed) and waiting for submit (panel open).
     */
    public boolean screenExpanded;// 筛选展开
    /**
     * Prices in hundredths, meaning the typed whole number times 100, stored as strings, for
     * example "10" becomes "1000". An empty string means no bound. getPrices writes these, and
     * restoreFilters divides them back by 100.
     */
    public String minPriceFen;
    public String maxPriceFen;
    @BindView(R.id.rbt_shangcheng)
    public CheckBox rbtShangcheng;
    @BindView(R.id.rbt_taobao)
    public CheckBox rbtTaobao;
    @BindView(R.id.rbt_tianmao)
    public CheckBox rbtTianmao;
    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sortV2ByDefaultLayout;
    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;
    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;
    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sortV2ByLatestLayout;
    @BindView(R.id.sort_v2_by_latest_sort_img)
    public ImageView sortV2ByLatestSortImg;
    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;
    @BindView(R.id.sort_v2_by_price_to_high_layout)
    public RelativeLayout sortV2ByPriceToHighLayout;
    @BindView(R.id.sort_v2_by_price_to_high_sort_img)
    public ImageView sortV2ByPriceToHighSortImg;
    @BindView(R.id.sort_v2_by_price_to_high_sort_tv)
    public TextView sortV2ByPriceToHighSortTv;
    @BindView(R.id.sort_v2_by_price_to_low_layout)
    public RelativeLayout sortV2ByPriceToLowLayout;
    @BindView(R.id.sort_v2_by_price_to_low_sort_img)
    public ImageView sortV2ByPriceToLowSortImg;
    @BindView(R.id.sort_v2_by_price_to_low_sort_tv)
    public TextView sortV2ByPriceToLowSortTv;
    @BindView(R.id.sort_v2_category_grid)
    public GridViewInScrollView sortV2CategoryGrid;
    @BindView(R.id.sort_v2_category_names)
    public TextView sortV2CategoryNames;
    @BindView(R.id.sort_v2_cb_shangcheng)
    public CheckBox sortV2CbShangcheng;
    @BindView(R.id.sort_v2_screen_category_layout)
    public LinearLayout sortV2ScreenCategoryLayout;
    @BindView(R.id.sort_v2_screen_layout)
    public LinearLayout sortV2ScreenLayout;
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;
    @BindView(R.id.sort_v2_sort_layout_black_base)
    public View sortV2SortLayoutBlackBase;
    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;// 筛选
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;// 默认排序
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;// 销量
    @BindView(R.id.sort_v2_tv_shangcheng)
    public TextView sortV2TvShangcheng;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    public Context context;
    public OnSortAndScreenListener listener;// 排序筛选改变的监听者
    /**
     * Filled by the setCategoryList response. The adapter positions stored in selectedCategoryIds
     * index into this list.
     */
    public ArrayList<BgCategory> categories;
    /**
     * Positions of the checked category cells. As a TreeSet it keeps them unique and ascending, so
     * getCategoryNames joins ids in list order and equals() compares the content of two
     * selections.
     */
    public TreeSet<Integer> selectedCategoryIds = new TreeSet<Integer>();
    public CategoryAdapter categoryAdapter;
    /**
     * The selection as it stood at the last notifyFilterChanged that reached the listener.
     * restoreFilters copies it back when the panel is dismissed.
     */
    public TreeSet<Integer> lastSelectedCategoryIds = new TreeSet<Integer>();
    /**
     * The current sort; lastSortType holds the one before it. selectSort overwrites lastSortType
     * before calling notifyFilterChanged, and updateSortTitleColors(true) uses it to un-highlight
     * the old row.
     */
    public int sortType = SORT_TYPE_DEFAULT;// 默认
    public int lastSortType = SORT_TYPE_DEFAULT;
    public String lastMinPriceFen = "";
    public String lastMaxPriceFen = "";
    /**
     * The deal-type id built by getDealTypeId: "normal" when no box is checked, "all" when all
     * three are checked, otherwise a comma list such as "1,0". lastDealType is the previous value,
     * set by getDealTypeId itself.
     */
    public String dealType = "normal";
    public String lastDealType = "normal";
    /**
     * Starts false and is replaced in the constructor by the XML attribute, which defaults to
     * true. setCategoryList sets it back to false when the fetch fails or returns fewer than two
     * categories. Every category branch in this class checks it first.
     */
    public boolean categoryEnabled = false;
    /**
     * Text of the category label as of the last notification. The initial value is the same
     * placeholder that resetFilters and updateCategoryNames use to mean no category is chosen.
     */
    public String lastCategoryNames = "所有";
    public Callback maskClickCallback;//遮罩层点击事件回调

    public SortAndScreenLayout(Context context) {
        this(context, null);
    }

    /**
     * The order matters. initView inflates and binds the child views that bindListeners and the
     * animation callbacks use, and readAttributes must run before any category logic reads
     * categoryEnabled.
     */
    public SortAndScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        readAttributes(attrs);
        initAnimations();
        bindListeners();
    }

    /**
     * Exposes the dimming mask view so a host can position it or react to it. setMaskMarginTop
     * changes the same view.
     */
    public View getMaskViewVisible() {
        return sortV2SortLayoutBlackBase;
    }

    /**
     * 重置
     */
    public void resetFilters() {
        // setChecked(false) fires onCheckedChanged only for boxes that were checked. That recolors
        // them and re-syncs the header checkbox. Only the widgets are cleared here; the committed
        // last* values stay until notifyFilterChanged runs.
        rbtTaobao.setChecked(false);
        rbtTianmao.setChecked(false);
        rbtShangcheng.setChecked(false);

        editMinPrice.setText("");
        editMaxPrice.setText("");

        if (categoryEnabled) {
            selectedCategoryIds.clear();
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            // Operation 2 replaces the label outright, so this sets it back to the placeholder.
            updateCategoryNames("所有", 2);
        }
    }

    /**
     * Needs the views bound by initView, or the checkbox and EditText fields are still null.
     */
    public final void bindListeners() {
        // 筛选选项
        rbtTaobao.setOnCheckedChangeListener(this);
        rbtTianmao.setOnCheckedChangeListener(this);
        rbtShangcheng.setOnCheckedChangeListener(this);
        // 价格输入，失去焦点时，关闭键盘
        editMaxPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden only when focus has left both price fields, so moving
                // from one price box to the other keeps it open. The min-price listener below
                // mirrors this.
                if (!hasFocus && !editMinPrice.isFocused()) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editMaxPrice.getWindowToken(), 0);
                }
            }
        });
        editMinPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !editMaxPrice.isFocused()) {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editMinPrice.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Both sort and screen panels reuse the same top-in and top-out animation resources but hold
     * separate Animation objects. Each listener only touches its own view.
     */
    public final void initAnimations() {
        sortLayoutInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        sortLayoutInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sortV2SortLayout.setVisibility(View.VISIBLE);
            }
        });
        sortLayoutOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);
        sortLayoutOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sortV2SortLayout.setVisibility(View.INVISIBLE);
            }
        });

        screenLayoutInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        screenLayoutInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sortV2ScreenLayout.setVisibility(View.VISIBLE);

                // When the panel has finished opening, the host activity is told
                // showPopupWindow(false). The out animation below sends true as soon as it starts.
                // The more specific activity type is checked first.
                if (getContext() instanceof SecondCategoryDealActivity) {
                    ((SecondCategoryDealActivity) getContext()).showPopupWindow(false);
                } else if (getContext() instanceof CategoryBaseActivity) {
                    ((CategoryBaseActivity) getContext()).showPopupWindow(false);
                }
            }
        });
        screenLayoutOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);
        screenLayoutOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                if (getContext() instanceof SecondCategoryDealActivity) {
                    ((SecondCategoryDealActivity) getContext()).showPopupWindow(true);
                } else if (getContext() instanceof CategoryBaseActivity) {
                    ((CategoryBaseActivity) getContext()).showPopupWindow(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sortV2ScreenLayout.setVisibility(View.INVISIBLE);
            }
        });

        blackBaseInAnim = AnimationUtils.loadAnimation(context, R.anim.category_black_alpha_in);
        blackBaseInAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sortV2SortLayoutBlackBase.setVisibility(View.VISIBLE);
            }
        });
        blackBaseOutAnim = AnimationUtils.loadAnimation(context, R.anim.category_black_alpha_out);
        blackBaseOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // GONE rather than INVISIBLE, so the hidden mask takes no layout space. The panels
                // use INVISIBLE and keep theirs.
                sortV2SortLayoutBlackBase.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps the slash-separated label of chosen category names. Operation 2 sets it to md5, 0
     * appends "/"+md5, and any other value removes md5. When the label still shows the
     * placeholder, every operation just sets md5.
     */
    public void updateCategoryNames(String md5, int operation) {
        if (!categoryEnabled) {
            return;
        }
        //直接显示
        if (operation == 2 || "所有".equals(sortV2CategoryNames.getText().toString())) {
            sortV2CategoryNames.setText(md5);
        } else {
            String temp = sortV2CategoryNames.getText().toString();//已经有的
            switch (operation) {
                case 0:// 是增加操作
                    sortV2CategoryNames.setText(temp + "/" + md5);
                    break;
                default:// 是减法操作
                    // Wrapping the label in slashes lets a name be matched as a whole segment. For
                    // example, removing "B" from "A/B/C": the padded text is "/A/B/C/", "/B/" is
                    // found at 2, cutting from 2 to 4 leaves "/A/C/", and trimming gives "A/C". A
                    // name that isn't found leaves the label unchanged.
                    if (temp.contains("/")) {
                        // 每次去掉的时候，要保证正确的去掉
                        String padded = "/" + temp + "/";
                        int index = padded.indexOf("/" + md5 + "/");
                        if (index >= 0) {
                            padded = padded.substring(0, index) + padded.substring(index + md5.length() + 1);
                        }
                        sortV2CategoryNames.setText(padded.substring(1, padded.length() - 1));
                    } else {
                        // A single name with no slash means it was the last one chosen, so the
                        // label goes back to the placeholder instead of becoming empty.
                        sortV2CategoryNames.setText("所有");
                    }
                    break;
            }
        }
    }

    public final void setCheckBoxTextColor(CheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            checkBox.setTextColor(getResources().getColor(R.color.white));
        } else {
            checkBox.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
        }
    }

    /**
     * Reads index 0 of the SortAndScreenLayout styleable as a boolean, defaulting to true, and
     * recycles the TypedArray as the framework requires.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.SortAndScreenLayout);
        categoryEnabled = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layer_sort_and_screening, this);
        // Binding must follow the inflate, because the @BindView fields and @OnClick targets are
        // looked up among the children it just added.
        ButterKnife.bind(this);

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns true only when no deal-type box is checked, both price fields are empty, and (if
     * categories are enabled) no category is selected. It reads the live widgets, not the
     * committed last* values, so unsubmitted edits count.
     */
    public boolean isFilterEmpty() {
        if (rbtTaobao.isChecked()) {
            return false;
        }
        if (rbtTianmao.isChecked()) {
            return false;
        }
        if (rbtShangcheng.isChecked()) {
            return false;
        }
        if (!CommonUtils.isEmpty(editMaxPrice.getText().toString())) {
            return false;
        }
        if (!CommonUtils.isEmpty(editMinPrice.getText().toString())) {
            return false;
        }
        if (categoryEnabled) {
            if (!selectedCategoryIds.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the three deal-type checkboxes, which are all registered in bindListeners. It
     * recolors the one that changed and recomputes the header checkbox from all three.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbt_taobao:
                setCheckBoxTextColor(rbtTaobao, isChecked);
                syncShangchengCheckbox();
                break;
            case R.id.rbt_tianmao:
                setCheckBoxTextColor(rbtTianmao, isChecked);
                syncShangchengCheckbox();
                break;
            case R.id.rbt_shangcheng:
                setCheckBoxTextColor(rbtShangcheng, isChecked);
                syncShangchengCheckbox();
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({R.id.sort_v2_tv_default_layout,
            R.id.sort_v2_by_default_layout,
            R.id.sort_v2_by_latest_layout,
            R.id.sort_v2_by_price_to_low_layout,
            R.id.sort_v2_by_price_to_high_layout,
            R.id.sort_v2_tv_sales_layout,
            R.id.sort_v2_tv_choose_layout,
            R.id.sort_v2_cb_shangcheng_layout,
            R.id.sort_v2_submit_btn,
            R.id.sort_v2_clean_btn,
            R.id.sort_v2_sort_layout_black_base,
            R.id.sort_v2_cb_shangcheng})
    public void onClick(View v) {
        // Every click reports onSortScreenOpen to the listener before the switch, including
        // submit, clear and mask taps.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (listener != null) {
            listener.onSortScreenOpen();
        }

        switch (v.getId()) {
            // ---------------------------------------------------默认排序------------------------------------------------------- //
            case R.id.sort_v2_tv_default_layout:
                // The mask callback fires only when the dropdown is about to open. Opening it also
                // closes the filter panel with restoreFilters, dropping unsubmitted filter edits.
                if (!sortLayoutVisible) {
                    if (maskClickCallback != null) {
                        maskClickCallback.callBack(true);
                    }
                }
                setSortLayoutVisible(!sortLayoutVisible);

                if (screenExpanded) {
                    toggleScreenLayout(!screenExpanded, false);
                }
                break;
            case R.id.sort_v2_by_default_layout:
                selectSort("默认", SORT_TYPE_DEFAULT);
                break;
            // ---------------------------------------------------默认排序-------------------------------------------------------- //

            // ---------------------------------------------------上新时间-------------------------------------------------------- //
            case R.id.sort_v2_by_latest_layout:
                selectSort("上新时间", SORT_TYPE_PUBLISH_TIME);
                break;
            // ---------------------------------------------------上新时间-------------------------------------------------------- //

            // ---------------------------------------------------价格降序--------------------------------------- //
            case R.id.sort_v2_by_price_to_low_layout:
                selectSort("价格降序", SORT_TYPE_PRICE_DESC);
                break;
            // ---------------------------------------------------价格降序---------------------------------------- //

            // ---------------------------------------------------价格升序-------------------------------------------------------- //
            case R.id.sort_v2_by_price_to_high_layout:
                selectSort("价格升序", SORT_TYPE_PRICE_ASC);
                break;
            // ---------------------------------------------------价格升序-------------------------------------------------------- //

            // ---------------------------------------------------销量-------------------------------------------------------- //
            case R.id.sort_v2_tv_sales_layout:
                //隐藏筛选框，显示销量
                if (screenExpanded) {
                    // toggleScreenLayout(false, false) rolls back unsubmitted filter edits before
                    // the sales sort is applied and notified.
                    toggleScreenLayout(!screenExpanded, false);
                }
                selectSort("", SORT_TYPE_SALES);
                break;
            // ---------------------------------------------------销量-------------------------------------------------------- //

            // ---------------------------------------------------筛选-------------------------------------------------------- //
            case R.id.sort_v2_tv_choose_layout:
                // Toggles the panel. When this closes it, the second argument false makes it
                // restore the committed filters first. The sort dropdown is closed in either case
                // so the two never stay open together.
                toggleScreenLayout(!screenExpanded, false);

                if (sortLayoutVisible) {
                    setSortLayoutVisible(!sortLayoutVisible);
                }
                if (maskClickCallback != null) {
                    maskClickCallback.callBack(true);
                }
                break;
            // ---------------------------------------------------筛选-------------------------------------------------------- //

            // ---------------------------------------------------商城-------------------------------------------------------- //
            case R.id.sort_v2_cb_shangcheng_layout:
                // ClickGuard.isFastClick filters out rapid repeat taps so the header checkbox
                // doesn't toggle twice.
                if (!ClickGuard.isFastClick()) {
                    onShangchengToggled();
                }
                break;
            // ---------------------------------------------------商城-------------------------------------------------------- //

            // ---------------------------------------------------提交-------------------------------------------------------- //
            case R.id.sort_v2_submit_btn:
                // Passing true skips restoreFilters, so the edited widget values are still in
                // place for notifyFilterChanged to read and commit.
                toggleScreenLayout(false, true);
                notifyFilterChanged();
                break;
            // ---------------------------------------------------提交-------------------------------------------------------- //

            // ---------------------------------------------------清空-------------------------------------------------------- //
            case R.id.sort_v2_clean_btn:
                // notifyFilterChanged sends only when the values differ from the last ones sent, so
                // clearing an already empty panel sends nothing; the panel closes either way.
                if (!isFilterEmpty()) {
                    resetFilters();
                }
                notifyFilterChanged();
                toggleScreenLayout(false, true);
                break;
            // ---------------------------------------------------清空-------------------------------------------------------- //

            // 遮罩层
            case R.id.sort_v2_sort_layout_black_base:
                // A tap on the dimming mask closes only the sort dropdown. The filter panel is not
                // touched here.
                if (sortLayoutVisible) {
                    setSortLayoutVisible(!sortLayoutVisible);
                }
                if (maskClickCallback != null) {
                    maskClickCallback.callBack(true);
                }
                break;
            default:
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The header checkbox is checked only when the third deal-type box is the only one checked.
     * For example, with that box and the second one both checked, the header stays unchecked.
     */
    public final void syncShangchengCheckbox() {
        if (rbtTaobao.isChecked() || rbtTianmao.isChecked() || !rbtShangcheng.isChecked()) {
            sortV2CbShangcheng.setChecked(false);
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        } else {
            sortV2CbShangcheng.setChecked(true);
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
        }
    }

    /**
     * Flips the header checkbox and makes the matching panel box agree. Turning it on also
     * unchecks the other two boxes. Each setChecked that actually changes a box fires
     * onCheckedChanged, and the last of them re-runs syncShangchengCheckbox with only the third
     * box checked, which leaves the header checked.
     */
    public final void onShangchengToggled() {
        if (sortV2CbShangcheng.isChecked()) {
            sortV2CbShangcheng.setChecked(false);
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            rbtShangcheng.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
            rbtShangcheng.setChecked(false);
        } else {
            sortV2CbShangcheng.setChecked(true);
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
            rbtShangcheng.setTextColor(getResources().getColor(R.color.white));
            rbtShangcheng.setChecked(true);
            rbtTianmao.setChecked(false);
            rbtTaobao.setChecked(false);
        }

        // While the panel is closed, this tap takes effect at once: the filter tab color shows
        // whether any filter is active, and notifyFilterChanged sends the change. While the panel
        // is open, the change waits for submit or is rolled back on dismiss.
        if (!screenExpanded) {
            if (isFilterEmpty()) {
                sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
            } else {
                sortV2TvChoose.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
            }

            notifyFilterChanged();
        }

    }

    public final void setArrowVisible(ImageView indicator, boolean visible) {
        if (visible) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps sortType to the sort key passed to the listener. The default sort and any unknown value
     * give "".
     */
    private String getSortId() {
        String sort = "";
        switch (sortType) {
            case SORT_TYPE_DEFAULT:
                sort = "";
                break;
            case SORT_TYPE_PRICE_ASC:
                sort = "price";
                break;
            case SORT_TYPE_PRICE_DESC:
                sort = "priced";
                break;
            case SORT_TYPE_PUBLISH_TIME:
                sort = "publishTime";
                break;
            case SORT_TYPE_SALES:
                sort = "saled";
                break;
            default:
                break;
        }
        return sort;
    }

    /**
     * Reads both price fields and writes minPriceFen and maxPriceFen. Both become "" when no price
     * is given or both bounds are 0. If the minimum exceeds a given maximum, the fields are
     * swapped on screen: min "50", max "10" becomes min "10", max "50", giving "1000" and "5000".
     * A minimum alone, such as "5", gives "500" and "".
     */
    private void getPrices() {
        String minTemp = editMinPrice.getText().toString();
        String maxTemp = editMaxPrice.getText().toString();

        long minPrice = 0;
        // -1 marks an empty maximum. The later branches test for it so an empty field isn't taken
        // as a bound of 0.
        long maxPrice = -1;
        if (!TextUtils.isEmpty(minTemp)) {
            minPrice = Long.parseLong(minTemp);
        }
        if (!TextUtils.isEmpty(maxTemp)) {
            maxPrice = Long.parseLong(maxTemp);
        }

        // 价格为空或者是0
        if ((TextUtils.isEmpty(minTemp) && maxPrice == -1) || (minPrice == 0 && (maxPrice == -1 || maxPrice == 0))) {
            minPriceFen = "";
            maxPriceFen = "";
            return;
        }

        if (minPrice > maxPrice && maxPrice != -1) {
            editMinPrice.setText(maxPrice + "");
            editMaxPrice.setText(minPrice + "");
            minPriceFen = maxPrice * 100 + "";
            maxPriceFen = minPrice * 100 + "";
        } else {
            minPriceFen = minPrice * 100 + "";
            if (maxPrice == -1) {
                maxPriceFen = "";
            } else {
                maxPriceFen = maxPrice * 100 + "";
            }
        }
    }

    /**
     * Builds dealType from the three boxes in a fixed order: the second box is "1", the first is
     * "0" and the third is "2". For example, the first and third boxes checked give "0,2". The
     * trailing comma is cut off. The old value moves into lastDealType before the new one is
     * stored, and notifyFilterChanged compares the two.
     */
    private void getDealTypeId() {
        String id = "";
        if (rbtTianmao.isChecked() && rbtTaobao.isChecked() && rbtShangcheng.isChecked()) {
            id = "all";// 全选的时候，
        } else if (!rbtTianmao.isChecked() && !rbtTaobao.isChecked() && !rbtShangcheng.isChecked()) {
            id = "normal";
        } else {
            StringBuilder builder = new StringBuilder();
            if (rbtTianmao.isChecked()) {
                builder.append("1");
                builder.append(",");
            }
            if (rbtTaobao.isChecked()) {
                builder.append("0");
                builder.append(",");
            }
            if (rbtShangcheng.isChecked()) {
                builder.append("2");
                builder.append(",");
            }

            id = builder.substring(0, builder.lastIndexOf(","));
        }

        lastDealType = dealType;
        dealType = id;
    }

    /**
     * Does nothing without a listener. Otherwise it recomputes deal type and prices from the
     * widgets and calls onFilterChanged only when a price, the sort, the deal type or the category
     * selection differs from the stored last* values. It snapshots those values first so a later
     * identical call sends nothing.
     */
    public final void notifyFilterChanged() {
        if (listener == null) {
            return;
        }

        getDealTypeId();// 初始化筛选ID
        getPrices();// 初始化价格
        if (!minPriceFen.equals(lastMinPriceFen) || !maxPriceFen.equals(lastMaxPriceFen) || sortType != lastSortType || !dealType.equals(lastDealType) || (categoryEnabled && !lastSelectedCategoryIds.equals(selectedCategoryIds))) {
            String realDealType = dealType;
            // "all" and "normal" both stand for no deal-type restriction, so the listener gets an
            // empty string for either.
            if (dealType.equals("all") || dealType.equals("normal")) {
                realDealType = "";
            }

            lastMaxPriceFen = maxPriceFen;
            lastMinPriceFen = minPriceFen;
            lastSortType = sortType;

            lastSelectedCategoryIds.clear();
            lastSelectedCategoryIds.addAll(selectedCategoryIds);
            lastCategoryNames = sortV2CategoryNames.getText().toString();

            listener.onFilterChanged(getSortId(), realDealType, minPriceFen, maxPriceFen, getCategoryNames());
        }
    }

    /**
     * Picking the sort that is already active while the dropdown is open only closes it. Otherwise
     * it records the previous sort, sets the tab text (an empty tip falls back to the default
     * text), recolors the tabs and rows, and notifies.
     */
    public final void selectSort(String tipText, int type) {
        if (sortType == type && sortLayoutVisible) {// 点击的是同一个，并且是显示的，那么就隐藏
            setSortLayoutVisible(false);
            return;
        }

        lastSortType = sortType;
        sortType = type;

        if (!CommonUtils.isEmpty(tipText)) {
            sortV2TvDefault.setText(tipText);
        } else {
            sortV2TvDefault.setText("默认");
        }

        switch (type) {
            case SORT_TYPE_SALES:
                sortV2TvSales.setTextColor(getResources().getColor(R.color.v_title_bg));
                sortV2TvDefault.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));

                // Only the previous row is cleared. The sales sort has no row of its own in the
                // dropdown, so nothing is highlighted for it.
                updateSortTitleColors(true);
                if (sortLayoutVisible) {
                    setSortLayoutVisible(false);
                } else {
                    sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                    sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                }

                break;
            default:
                sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                sortV2TvDefault.setTextColor(getResources().getColor(R.color.v_title_bg));

                // Clears the previous row's highlight first and then highlights the new one. If
                // the order were reversed, reselecting after a different sort could leave the new
                // row cleared.
                updateSortTitleColors(true);
                updateSortTitleColors(false);

                setSortLayoutVisible(false);
                break;
        }

        notifyFilterChanged();
    }

    /**
     * true un-highlights the row for lastSortType; false highlights the row for sortType and is
     * skipped for the sales sort. SORT_TYPE_SALES falls to the default case, so no row changes for
     * it.
     */
    public final void updateSortTitleColors(boolean make) {
        if (!make && sortType == SORT_TYPE_SALES) {
            return;
        }

        boolean isDefaultSort = false;
        int type;

        // true: 取消上一次的排序项；false: 选中当前排序项
        if (make) {
            type = lastSortType;
        } else {
            isDefaultSort = true;
            type = sortType;
        }

        switch (type) {
            case SORT_TYPE_DEFAULT:
                setSortTextColor(sortV2ByDefaultSortTv, isDefaultSort);
                setArrowVisible(sortV2ByDefaultSortImg, isDefaultSort);
                break;
            case SORT_TYPE_PRICE_ASC:
                setSortTextColor(sortV2ByPriceToHighSortTv, isDefaultSort);
                setArrowVisible(sortV2ByPriceToHighSortImg, isDefaultSort);
                break;
            case SORT_TYPE_PRICE_DESC:
                setSortTextColor(sortV2ByPriceToLowSortTv, isDefaultSort);
                setArrowVisible(sortV2ByPriceToLowSortImg, isDefaultSort);
                break;
            case SORT_TYPE_PUBLISH_TIME:
                setSortTextColor(sortV2ByLatestSortTv, isDefaultSort);
                setArrowVisible(sortV2ByLatestSortImg, isDefaultSort);
                break;
            default:
                break;
        }
    }

    public final void setSortTextColor(TextView textView, boolean isDefaultSort) {
        if (isDefaultSort) {
            textView.setTextColor(getResources().getColor(R.color.v_title_bg));
        } else {
            textView.setTextColor(getResources().getColor(R.color.new_sort_sort_layout_item_text_color));
        }
    }

    /**
     * Sets the tab arrow for the new state, starts the dropdown and mask animations, and records
     * the state. The arrow is drawn in its checked style unless the sales sort is active, because
     * then the default tab isn't the selected one.
     */
    private void setSortLayoutVisible(boolean visible) {
        if (visible) {
            if (sortType == SORT_TYPE_SALES) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            sortV2SortLayout.startAnimation(sortLayoutInAnim);
        } else {
            if (sortType == SORT_TYPE_SALES) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            sortV2SortLayout.startAnimation(sortLayoutOutAnim);
        }
        animateBlackBase(visible);
        sortLayoutVisible = visible;
    }

    /**
     * With categories disabled, the section is hidden and no request is made. Otherwise the url
     * name is sent with the common params. A response with fewer than two items, or a non-200 or
     * empty one, hides the section and disables categories for the rest of this view's life.
     */
    public void setCategoryList(String url) {
        if (!categoryEnabled) {
            sortV2ScreenCategoryLayout.setVisibility(View.GONE);
            return;
        }

        RequestParams2 params = new RequestParams2();
        CommonUtils.addCommonParams(params);
        params.put("url_name", url);
        NetworkWorker.getInstance().get(ApiUrls.appendParams(params.build(), "http://m.api.deals.example/deals/bgtag/v1"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                try {
                    if (statusCode == 200 && !CommonUtils.isEmpty(response)) {
                        categories = new ArrayList<BgCategory>();
                        JsonArray jsonArray = new JsonArray(response);
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i++) {
                            categories.add(new BgCategory(jsonArray.getItem(i)));
                        }

                        if (categoryEnabled && categories != null && categories.size() >= 2) {
                            // Casts the view's Context to Activity because the adapter constructor
                            // takes an Activity.
                            categoryAdapter = new CategoryAdapter((Activity) context);
                            sortV2CategoryGrid.setAdapter(categoryAdapter);
                            sortV2ScreenCategoryLayout.setVisibility(View.VISIBLE);
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            categoryEnabled = false;
                            sortV2ScreenCategoryLayout.setVisibility(View.GONE);
                        }
                    } else {
                        categoryEnabled = false;
                        sortV2ScreenCategoryLayout.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the bg_tag_id of each selected position in ascending order, for example positions {0,
     * 3} give "id0,id3". It returns "" when categories are disabled, not loaded, or none are
     * selected.
     */
    private String getCategoryNames() {
        if (!categoryEnabled || ListUtils.isEmpty(categories)) {
            return "";
        }

        String md5 = "";
        if (!selectedCategoryIds.isEmpty()) {
            StringBuilder bgTagIds = new StringBuilder();

            for (Integer categoryId : selectedCategoryIds) {
                int id = categoryId;
                bgTagIds.append(categories.get(id).bg_tag_id);
                bgTagIds.append(",");
            }

            md5 = bgTagIds.substring(0, bgTagIds.lastIndexOf(","));
        }

        return md5;
    }

    public void animateBlackBase(boolean in) {
        if (in) {
            sortV2SortLayoutBlackBase.startAnimation(blackBaseInAnim);
        } else {
            sortV2SortLayoutBlackBase.startAnimation(blackBaseOutAnim);
        }
    }

    public void setMaskClikCallBack(Callback callback) {
        this.maskClickCallback = callback;
    }

    /**
     * Opens or closes the filter panel and sets the tab arrow and color from isFilterEmpty.
     * Closing with the second argument false first rolls the widgets back to the committed values,
     * so the colors shown match what the listener last got. Submit and clear pass true to keep the
     * current edits.
     */
    public final void toggleScreenLayout(boolean open, boolean undoFilters) {
        if (!open && !undoFilters) {
            restoreFilters();
        }

        boolean isFilterEmpty = isFilterEmpty();

        if (open) {
            if (isFilterEmpty) {
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_unchecked, 0);
            } else {
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_checked, 0);
            }
            sortV2ScreenLayout.startAnimation(screenLayoutInAnim);
        } else {
            if (isFilterEmpty) {
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
            } else {
                sortV2TvChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
            }
            sortV2ScreenLayout.startAnimation(screenLayoutOutAnim);
        }

        if (isFilterEmpty) {
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        } else {
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
        }

        screenExpanded = open;
    }

    /**
     * Rebuilds the widgets from the committed state. The deal-type boxes are read back by
     * searching dealType for each digit, and prices are divided back from hundredths: "1000"
     * refills the field with "10". The category selection and label come from the last* snapshots.
     */
    public final void restoreFilters() {
        if (dealType.equals("normal")) {
            rbtTaobao.setChecked(false);
            rbtTianmao.setChecked(false);
            rbtShangcheng.setChecked(false);
        } else if (dealType.equals("all")) {
            rbtTaobao.setChecked(true);
            rbtTianmao.setChecked(true);
            rbtShangcheng.setChecked(true);
        } else {
            if (dealType.contains("0")) {
                rbtTaobao.setChecked(true);
            } else {
                rbtTaobao.setChecked(false);
            }
            if (dealType.contains("1")) {
                rbtTianmao.setChecked(true);
            } else {
                rbtTianmao.setChecked(false);
            }
            if (dealType.contains("2")) {
                rbtShangcheng.setChecked(true);
            } else {
                rbtShangcheng.setChecked(false);
            }
        }

        editMinPrice.setText(CommonUtils.isEmpty(minPriceFen) ? "" : (Long.parseLong(minPriceFen) / 100) + "");
        editMaxPrice.setText(CommonUtils.isEmpty(maxPriceFen) ? "" : (Long.parseLong(maxPriceFen) / 100) + "");

        if (categoryEnabled) {
            selectedCategoryIds.clear();
            selectedCategoryIds.addAll(lastSelectedCategoryIds);
            updateCategoryNames(lastCategoryNames, 2);
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the mask's layout params with full-size RelativeLayout params that carry the given
     * top margin, so the mask starts below that offset.
     */
    public void setMaskMarginTop(int top) {
        if (sortV2SortLayoutBlackBase != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = top;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            sortV2SortLayoutBlackBase.setLayoutParams(params);
        }
    }

    /**
     * Grid adapter over the outer categories list. It reads and changes the outer
     * selectedCategoryIds directly, so the grid and the filter state share a single selection.
     */
    public class CategoryAdapter extends BaseListAdapter2<BgCategory> {

        public CategoryAdapter(Activity mContext) {
            super(mContext);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            // Reuses a recycled cell only when it carries a holder tag. Otherwise it inflates a
            // new cell and tags it.
            if (convertView != null && convertView.getTag() != null) {
                holder = (CategoryViewHolder) convertView.getTag();
            } else {
                holder = new CategoryViewHolder();
                convertView = mInflater.inflate(R.layout.layer_sort_v2_categoty_item, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_category);
                holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.check_category_layout);
                convertView.setTag(holder);
            }

            holder.checkBox.setText(categories.get(position).bg_tag_name);
            final CategoryViewHolder temp = holder;
            // Check state and color are set from the selection on every bind, because a recycled
            // cell may still show another position's state.
            if (selectedCategoryIds.contains(position)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
            }

            holder.checkBoxLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Deselecting always succeeds and removes the name from the label. Selecting
                    // is refused with a toast once CategoryLimits.maxCount positions are chosen.
                    // The early return calls the instrumentation exit itself so each enter is
                    // matched.
                    if (temp.checkBox.isChecked()) {
                        temp.checkBox.toggle();
                        selectedCategoryIds.remove(position);
                        updateCategoryNames(temp.checkBox.getText().toString(), 1);
                    } else {
                        // 超过了，给message
                        if (selectedCategoryIds.size() >= CategoryLimits.maxCount) {
                            CommonUtils.showToast(mContext, "只可选择" + (CategoryLimits.maxCount) + "个分类哦~");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        selectedCategoryIds.add(position);
                        temp.checkBox.toggle();
                        updateCategoryNames(temp.checkBox.getText().toString(), 0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Recolors the cell text whenever its checkbox changes, including the programmatic
            // toggle() in the click handler above.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        temp.checkBox.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        temp.checkBox.setTextColor(getResources().getColor(R.color.category_deal_right_view_text_color));
                    }
                }
            });

            return convertView;
        }

        public class CategoryViewHolder {
            public LinearLayout checkBoxLayout;
            public CheckBox checkBox;
        }
    }

    /**
     * onSortScreenOpen is called on every bar click. onFilterChanged receives the sort key, the
     * deal-type id ("" for no restriction), the min and max prices in hundredths ("" for none) and
     * comma-joined category ids.
     */
    public interface OnSortAndScreenListener {
        void onSortScreenOpen();//点击排序筛选栏时回调

        void onFilterChanged(String sortType, String dealType, String priceStart, String priceEnd, String categoryIds);
    }

    public void setOnSortAndScreenListener(OnSortAndScreenListener listener) {
        this.listener = listener;
    }
}
