/*
 * A header bar for a deal list that combines a drop-down sort panel, a dimming mask, a store
 * checkbox and a button that opens a separate filter screen, and reports the resulting query to an
 * OnSortAndScreenListener. Each change writes working fields (sortType, priceMin/priceMax,
 * storeFilter, mallOnly, the selected index sets) and then goes through notifyFilterBack. That
 * method compares them with the applied snapshot, copies them over and calls onFilterBack only
 * when something differs. setCategoryList loads the category, price-gap and brand data that
 * showFilterScreen hands to CategoryScreenActivity, whose ScreenFilterCallback writes the chosen
 * values back here. Most clicks also send an exposure event through sendExpose.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryScreenActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.models.BgBrand;
import com.fenlezo.tao800.category.models.BgCategory;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.TreeSet;

import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.Callback;
import unnamed.ClickGuard;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.ListUtils;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.Styleable;

public class SortAndScreenLayoutV2 extends LinearLayout {

    /**
     * Used for inflation, attribute reading and resources, and cast to Activity in
     * showFilterScreen, so opening the filter screen needs an Activity context.
     */
    public Context context;

    /**
     * The view fields below are filled by ButterKnife.bind in initView; bindClickListeners skips
     * any listener whose view is still null.
     */
    @BindView(R.id.sort_v2_tv_default_layout)
    public RelativeLayout sortV2TvDefaultLayout;

    @BindView(R.id.sort_v2_tv_sales_layout)
    public RelativeLayout sortV2TvSalesLayout;

    @BindView(R.id.sort_v2_tv_choose_layout)
    public RelativeLayout sortV2TvChooseLayout;

    /**
     * The drop-down sort panel, slid in and out by sortInAnimation and sortOutAnimation.
     */
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;

    /**
     * The dimming mask behind the sort panel; tapping it closes the panel, and setMaskMarginTop
     * moves its top edge.
     */
    @BindView(R.id.sort_v2_sort_layout_black_base)
    public View sortV2SortLayoutBlackBase;

    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sortV2ByDefaultLayout;

    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sortV2ByLatestLayout;

    @BindView(R.id.sort_v2_by_price_to_high_layout)
    public RelativeLayout sortV2ByPriceToHighLayout;

    @BindView(R.id.sort_v2_by_price_to_low_layout)
    public RelativeLayout sortV2ByPriceToLowLayout;

    /**
     * Header title of the sort panel; applySort sets its text, and setSortLayoutVisible swaps its
     * right-hand arrow between up and down.
     */
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;

    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;

    @BindView(R.id.sort_v2_by_latest_sort_img)
    public ImageView sortV2ByLatestSortImg;

    @BindView(R.id.sort_v2_by_price_to_high_sort_img)
    public ImageView sortV2ByPriceToHighSortImg;

    @BindView(R.id.sort_v2_by_price_to_low_sort_img)
    public ImageView sortV2ByPriceToLowSortImg;

    @BindView(R.id.sort_v2_shangcheng_layout)
    public LinearLayout sortV2ShangchengLayout;

    @BindView(R.id.sort_v2_tv_shangcheng)
    public TextView sortV2TvShangcheng;

    @BindView(R.id.sort_v2_cb_shangcheng_layout)
    public RelativeLayout sortV2CbShangchengLayout;

    @BindView(R.id.sort_v2_cb_shangcheng)
    public CheckBox sortV2CbShangcheng;

    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;

    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;

    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;

    @BindView(R.id.sort_v2_by_price_to_high_sort_tv)
    public TextView sortV2ByPriceToHighSortTv;

    @BindView(R.id.sort_v2_by_price_to_low_sort_tv)
    public TextView sortV2ByPriceToLowSortTv;

    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;

    /**
     * Called with true just before the sort panel opens, when the filter button is tapped and when
     * the mask is tapped; never called with false here.
     */
    public Callback maskClickCallBack;
    /**
     * Each animation gets a listener in initAnimations that sets the view's final visibility when
     * it ends.
     */
    public Animation sortInAnimation, sortOutAnimation, maskInAnimation, maskOutAnimation;
    public OnSortAndScreenListener screenListener;
    /**
     * Filled by setCategoryList and null until a response with that key arrives; the selected and
     * applied category indexes are positions in this list.
     */
    public ArrayList<BgCategory> categoryList;
    /**
     * Filled by setCategoryList like categoryList; the brand index sets hold positions in this
     * list.
     */
    public ArrayList<BgBrand> brandList;
    /**
     * TreeSet keeps indexes ascending, so the joined id strings come out in list order and equals
     * compares contents only.
     */
    public TreeSet<Integer> selectedCategoryIndexes = new TreeSet<>(); //与appliedCategoryIndexes区分
    public TreeSet<Integer> appliedCategoryIndexes = new TreeSet<>(); //用于点击确定后的记录
    public TreeSet<Integer> selectedBrandIndexes = new TreeSet<>(); //与appliedBrandIndexes区分
    public TreeSet<Integer> appliedBrandIndexes = new TreeSet<>(); //用于点击确定后的记录

    //数据
    public boolean sortLayoutVisible;
    /**
     * Sort codes, as mapped by getSortId: 0 is the default order, 1 is "price", 2 is "priced", 3
     * is "publishTime" and 4 is "saled". lastSortType holds the previous or last reported code.
     */
    public int sortType = 0, lastSortType = 0;
    /**
     * An empty string means no price bound; the applied pair is the baseline notifyFilterBack
     * compares against, and priceGap is the raw server string passed to the filter screen.
     */
    public String priceMin, priceMax, appliedPriceMin, appliedPriceMax, priceGap;
    /**
     * Starts as "normal"; toggleStore sets "2", and the filter screen may return any value, with
     * "all" and "normal" sent to the listener as an empty string.
     */
    public String storeFilter, lastStoreFilter; // 店铺筛选
    /**
     * filterEnabled comes from the layout attribute (default true); when false, category and brand
     * selections are ignored in comparisons and output, and setCategoryList does nothing.
     */
    public boolean filterEnabled = false, mallOnly, lastMallOnly;

    /**
     * Receives the combined sort and filter query, and a signal whenever the user touches any
     * control in the bar.
     */
    public interface OnSortAndScreenListener {

        /**
         * sortId is empty for the default order, dealType is empty for "all" or "normal", and
         * catIds and bgIds are comma-joined ids or empty.
         */
        void onFilterBack(String sortId, String dealType, String minPrice, String maxPrice, String catIds,String bgIds, boolean mallOnly);

        void onSortScreenOpen();
    }

    /**
     * Delegates with null attributes, so readAttributes falls back to its default and
     * filterEnabled ends up true.
     */
    public SortAndScreenLayoutV2(Context context) {
        this(context, null);
    }

    /**
     * The string fields are set to non-null values before anything else, because notifyFilterBack
     * and updateChooseColor call equals on them. The calls that follow must stay in this order:
     * views are bound first, then attributes, animations and listeners that use them.
     */
    public SortAndScreenLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceMin = "";
        priceMax = "";
        appliedPriceMin = "";
        appliedPriceMax = "";
        priceGap = "";
        storeFilter = "normal";
        lastStoreFilter = "normal";
        lastMallOnly = false;
        mallOnly = false;
        this.context = context;
        initView();
        readAttributes(attrs);
        initAnimations();
        bindClickListeners();
    }

    /**
     * Inflates the layout into this view itself, then binds; binding before inflation would leave
     * every annotated field unresolved.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.layer_sort_and_screening_v2, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Reads the first attribute of the styleable with a default of true, then recycles the
     * TypedArray as the platform requires.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SortAndScreenLayout);
        filterEnabled = a.getBoolean(0, true);
        a.recycle();
    }

    /**
     * View animations only move what is drawn, so each listener sets the real visibility on end.
     * The sort panel ends INVISIBLE and keeps its layout space, while the mask ends GONE and stops
     * taking touches.
     */
    public final void initAnimations() {
        sortInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        sortInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sortOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);
        sortOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskInAnimation = AnimationUtils.loadAnimation(context, R.anim.category_black_alpha_in);
        maskInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayoutBlackBase.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        maskOutAnimation = AnimationUtils.loadAnimation(context, R.anim.category_black_alpha_out);
        maskOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayoutBlackBase.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Every handler wraps its body in the instrumentation enter and exit calls and calls
     * notifySortScreenOpen before acting. The ExposeClickListener subclasses supply their tracking
     * fields through the getters and run the base onClick first.
     */
    public final void bindClickListeners() {

        if (sortV2TvDefaultLayout != null) {
            sortV2TvDefaultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    notifySortScreenOpen();
                    // The callback fires only when the panel is closed and about to open; closing
                    // through this header sends nothing.
                    if (!sortLayoutVisible && maskClickCallBack != null) {
                        //即将展开排序Layout
                        maskClickCallBack.callBack(true);
                    }
                    setSortLayoutVisible(!sortLayoutVisible);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (sortV2TvSalesLayout != null) {
            sortV2TvSalesLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    // An empty title makes applySort reset the header text, and code 4 selects the
                    // sales order.
                    applySort("", 4);
                    // Runs after applySort so getSortId reflects the new type; a repeat tap leaves
                    // the type unchanged and reports the same id again.
                    exposeCurrentSort("3");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getModelName() {
                    return "saled";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "3";
                }
            });
        }

        if (sortV2CbShangchengLayout != null) {
            sortV2CbShangchengLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    // A rapid repeat tap still reports the screen as open but skips the toggle and
                    // its exposure event.
                    if (!ClickGuard.isFastClick()) {
                        toggleStore();
                        exposeSortItemWithIdInstance("7","store");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getModelName() {
                    return "store";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "7";
                }
            });
        }

        if (sortV2TvChooseLayout != null)
            sortV2TvChooseLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    // Sets a static flag on SecondCategoryDealActivity that stays set after this
                    // click.
                    SecondCategoryDealActivity.isFilterOpened = true;
                    notifySortScreenOpen();
                    // Marks the filter button red at once; updateChooseColor recomputes the colour
                    // when the filter screen applies or resets.
                    sortV2TvChoose.setTextColor(getResources().getColor(R.color.app_red_by_120));
                    // Closes the sort panel first so it is not left open behind the launched
                    // screen.
                    if (sortLayoutVisible) setSortLayoutVisible(!sortLayoutVisible);
                    if (maskClickCallBack != null)
                        maskClickCallBack.callBack(true);
                    showFilterScreen();
                    // Sent directly rather than through the sort helpers, and with the visit type
                    // "page_exchange".
                    sendExpose("1", "select", "page_exchange");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelName() {
                    return "select";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "1";
                }
            });

        if (sortV2SortLayoutBlackBase != null)
            sortV2SortLayoutBlackBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    notifySortScreenOpen();
                    // Closes the panel only if it is open, but the mask callback fires either way.
                    if (sortLayoutVisible) setSortLayoutVisible(!sortLayoutVisible);
                    if (maskClickCallBack != null)
                        maskClickCallBack.callBack(true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


        if (sortV2ByDefaultLayout != null)
            sortV2ByDefaultLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    // Code 0 is the default order; applySort ignores the tap apart from closing
                    // the panel when it is already the current order.
                    applySort("默认", 0);
                    exposeCurrentSort("2");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getModelName() {
                    return "default";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "2";
                }
            });

        if (sortV2ByLatestLayout != null)
            sortV2ByLatestLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    applySort("上新时间", 3);
                    exposeCurrentSort("6");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }


                @Override
                public String getModelName() {
                    return "publishTime";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "6";
                }
            });

        if (sortV2ByPriceToHighLayout != null)
            sortV2ByPriceToHighLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    applySort("价格升序", 1);
                    exposeCurrentSort("4");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }


                @Override
                public String getModelName() {
                    return "price";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "4";
                }
            });

        if (sortV2ByPriceToLowLayout != null)
            sortV2ByPriceToLowLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    super.onClick(view);
                    notifySortScreenOpen();
                    applySort("价格降序", 2);
                    exposeCurrentSort("5");
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }


                @Override
                public String getModelName() {
                    return "priced";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }

                @Override
                public String getModelItemIndex() {
                    return "5";
                }
            });
    }

    /**
     * Sends the current sort id as the model id, falling back to "default" because code 0 maps to
     * an empty id; for example, sortType 3 gives "publishTime".
     */
    public final void exposeCurrentSort(String modelItemIndex) {
        String modelId = TextUtils.isEmpty(getSortId()) ? "default" : getSortId();
        exposeSortItemWithIdInstance(modelItemIndex, modelId);
    }

    /**
     * Sends the event with the visit type fixed to "page_clicks".
     */
    public final void exposeSortItemWithIdInstance(String modelItemIndex,String modelId) {
        sendExpose(modelItemIndex, modelId, "page_clicks");

    }

    public final void notifySortScreenOpen() {
        if (screenListener != null) screenListener.onSortScreenOpen();
    }

    /**
     * Without a listener it returns before touching the snapshot. Otherwise it reports only when a
     * working value differs from its baseline. For example, after applySort moves sortType from 0
     * to 1, lastSortType is 0, so the call goes through. Category and brand sets count only while
     * filterEnabled is true.
     */
    public final void notifyFilterBack() {
        if (screenListener == null) return;
        if (priceMin.equals(appliedPriceMin) &&
                priceMax.equals(appliedPriceMax) &&
                sortType == lastSortType &&
                storeFilter.equals(lastStoreFilter) &&
                mallOnly == lastMallOnly &&
                (!filterEnabled || (appliedCategoryIndexes.equals(selectedCategoryIndexes) && appliedBrandIndexes.equals(selectedBrandIndexes)))
        )
            return;

        // This local shadows the field so that the "all" and "normal" states reach the listener as
        // an empty dealType, while the field itself keeps its value.
        String storeFilter = "";
        if (!this.storeFilter.equals("all") && !this.storeFilter.equals("normal"))
            storeFilter = this.storeFilter;
        // The snapshot is updated before the listener runs, so a second call with no new changes
        // returns at the comparison above.
        appliedPriceMax = priceMax;
        appliedPriceMin = priceMin;
        lastSortType = sortType;
        lastMallOnly = mallOnly;
        appliedCategoryIndexes.clear();
        appliedCategoryIndexes.addAll(selectedCategoryIndexes);
        appliedBrandIndexes.clear();
        appliedBrandIndexes.addAll(selectedBrandIndexes);

        // catIds and bgIds are built from the selected index sets, not the applied ones, although
        // the two are equal at this point.
        screenListener.onFilterBack(getSortId(), storeFilter, priceMin, priceMax, getCategoryNames(), getBrandNames(), mallOnly);
    }


    /**
     * Selecting the current order only closes the panel and reports nothing. Otherwise it records
     * the old code in lastSortType, switches to the new one, updates the header and the panel
     * items, and reports through notifyFilterBack.
     */
    public final void applySort(String title, int type) {
        if (sortType == type) {
            if (sortLayoutVisible) setSortLayoutVisible(false);
            return;
        }
        lastSortType = sortType;
        sortType = type;

        if (!CommonUtils.isEmpty(title))
            sortV2TvDefault.setText(title);
        else
            sortV2TvDefault.setText("默认"); // 还原

        // For the sales order the sales label turns red and the header grey. Only the old panel
        // item is unchecked, because updateSortItemState has no item for code 4.
        if (type == 4) {
            sortV2TvSales.setTextColor(getResources().getColor(R.color.app_red_by_120));
            sortV2TvDefault.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            updateSortItemState(true);

            // With the panel closed, only the header arrow is reset to its grey down state, so the
            // mask and slide animations do not run.
            if (sortLayoutVisible) {
                setSortLayoutVisible(false);
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
        } else {
            sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            sortV2TvDefault.setTextColor(getResources().getColor(R.color.app_red_by_120));
            updateSortItemState(true);
            updateSortItemState(false);
            setSortLayoutVisible(false);
        }
        notifyFilterBack();
    }

    /**
     * @param expandSort 是否展开排序Layout
     */
    private void setSortLayoutVisible(boolean expandSort) {
        if (expandSort) {
            if (sortType == 4) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            sortV2SortLayout.startAnimation(sortInAnimation);
        } else {
            if (sortType == 4) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            sortV2SortLayout.startAnimation(sortOutAnimation);
        }
        startMaskAnimation(expandSort);
        sortLayoutVisible = expandSort;
    }

    /**
     * Returns every control to the default state without calling notifyFilterBack, so the listener
     * is not told. lastSortType takes the old code so the first updateSortItemState call can
     * uncheck its item before the default item is checked. priceGap and the loaded lists are kept.
     */
    public void resetFilters() {
        //sort
        lastSortType = sortType;
        sortType = 0;
        sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        //default
        sortV2TvDefault.setTextColor(getResources().getColor(R.color.app_red_by_120));
        sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
        sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
        sortV2TvDefault.setText("默认"); // 还原
        //screen
        priceMin = "";
        priceMax = "";
        appliedPriceMin = "";
        appliedPriceMax = "";
        updateSortItemState(true);
        updateSortItemState(false);

        //store
        sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        sortV2CbShangcheng.setChecked(false);
        storeFilter = "normal";
        lastStoreFilter = "normal";

        //category
        selectedCategoryIndexes.clear();
        appliedCategoryIndexes.clear();

        //brand
        selectedBrandIndexes.clear();
        appliedBrandIndexes.clear();
        lastMallOnly = false;
        mallOnly = false;

        //筛选颜色
        updateChooseColor();
    }

    /**
     * The checkbox state, not storeFilter, decides the direction. Checking sets "2" and clears
     * mallOnly, so the two are never on together after this path; unchecking restores "normal" and
     * leaves mallOnly as it is.
     */
    public final void toggleStore() {
        lastStoreFilter = storeFilter;
        if (!sortV2CbShangcheng.isChecked()) {
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.app_red_by_120));
            sortV2CbShangcheng.setChecked(true);
            storeFilter = "2";
            if (mallOnly) {
                lastMallOnly = mallOnly;
                mallOnly = false;
            }
        } else {
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            sortV2CbShangcheng.setChecked(false);
            storeFilter = "normal";
        }
        updateChooseColor();
        notifyFilterBack(); // 通知
    }

    /**
     * Opens the filter screen seeded with the current working values and loaded lists. When the
     * screen applies, the previous working values become the comparison baseline before the new
     * ones are stored, so notifyFilterBack reports the result.
     */
    public final void showFilterScreen() {
        ScreenFilterCallback callback = new ScreenFilterCallback() {
            @Override
            public void onFilterApply(String dealType, String lowPrice, String highPrice,
                                      TreeSet<Integer> selectedCategory, TreeSet<Integer> selectedBrand, boolean combination) {
                lastStoreFilter = storeFilter;
                storeFilter = dealType;
                appliedPriceMin = priceMin;
                priceMin = lowPrice;
                appliedPriceMax = priceMax;
                priceMax = highPrice;
                selectedCategoryIndexes.clear();
                selectedCategoryIndexes.addAll(selectedCategory);
                selectedBrandIndexes.clear();
                selectedBrandIndexes.addAll(selectedBrand);
                lastMallOnly = mallOnly;
                mallOnly = combination;
                // Keeps the header checkbox in step with a store filter of "2" chosen on the
                // filter screen.
                if (storeFilter.equals("2")) {
                    sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.app_red_by_120));
                    sortV2CbShangcheng.setChecked(true);
                } else {
                    sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                    sortV2CbShangcheng.setChecked(false);
                }
                updateChooseColor();
                notifyFilterBack(); // 通知
            }

            @Override
            public void onFilterReset() {
                //恢复后更新UI
                updateChooseColor();
            }
        };
        // A non-Activity context makes this cast throw ClassCastException.
        Activity activity = (Activity) context;
        CategoryScreenActivity.invoke(activity, filterEnabled, callback, storeFilter, priceMin, priceMax, selectedCategoryIndexes, categoryList, priceGap, selectedBrandIndexes, brandList, mallOnly);
    }


    /**
     * Code 0 and any unlisted code give an empty string, which the listener receives as the
     * default order.
     */
    private String getSortId() {
        String id = "";
        switch (sortType) {
            case 1:
                id = "price";
                break;
            case 2:
                id = "priced";
                break;
            case 3:
                id = "publishTime";
                break;
            case 4:
                id = "saled";
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Joins the bg_tag_id of each selected category in ascending index order and strips the
     * trailing comma; for example, ids 11 and 13 at indexes 0 and 2 give "11,13". Each index must
     * be within categoryList, or get throws.
     */
    private String getCategoryNames() {
        if (!filterEnabled || ListUtils.isEmpty(categoryList)) return "";
        if (selectedCategoryIndexes.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (int index : selectedCategoryIndexes) {
            builder.append(categoryList.get(index).bg_tag_id);
            builder.append(",");
        }
        String category = builder.toString();
        return category.substring(0, category.lastIndexOf(","));
    }

    /**
     * Same join over brandList using each brand's id; it returns empty when filtering is off, the
     * list is null or empty, or nothing is selected.
     */
    private String getBrandNames() {
        if (!filterEnabled || ListUtils.isEmpty(brandList)) return "";
        if (selectedBrandIndexes.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (int index : selectedBrandIndexes) {
            builder.append(brandList.get(index).id);
            builder.append(",");
        }
        String brand = builder.toString();
        return brand.substring(0, brand.lastIndexOf(","));
    }

    /**
     * With last set to true it unchecks the item for lastSortType; with false it checks the item
     * for sortType. Code 4 has no panel item, so both calls do nothing for it. For example, going
     * from 1 to 3 greys the price-ascending row and highlights the latest row.
     */
    public final void updateSortItemState(boolean last) {
        if (!last && sortType == 4) return;
        boolean checked = !last;
        int type = last ? lastSortType : sortType;
        switch (type) {
            case 0:
                setSortTextChecked(sortV2ByDefaultSortTv, checked);
                setSortImageVisible(sortV2ByDefaultSortImg, checked);
                break;
            case 1:
                setSortTextChecked(sortV2ByPriceToHighSortTv, checked);
                setSortImageVisible(sortV2ByPriceToHighSortImg, checked);
                break;
            case 2:
                setSortTextChecked(sortV2ByPriceToLowSortTv, checked);
                setSortImageVisible(sortV2ByPriceToLowSortImg, checked);
                break;
            case 3:
                setSortTextChecked(sortV2ByLatestSortTv, checked);
                setSortImageVisible(sortV2ByLatestSortImg, checked);
                break;
            default:
                // 不关注销量
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps every panel row the same width whether or not its tick
     * shows.
     */
    public final void setSortImageVisible(ImageView img, boolean visible) {
        if (visible)
            img.setVisibility(View.VISIBLE);
        else
            img.setVisibility(View.INVISIBLE);
    }

    public final void setSortTextChecked(TextView tv, boolean checked) {
        if (checked)
            tv.setTextColor(getResources().getColor(R.color.app_red_by_120));
        else
            tv.setTextColor(getResources().getColor(R.color.new_sort_sort_layout_item_text_color));
    }

    /**
     * The filter button is grey only when nothing is narrowed: a store filter of "normal" or
     * "all", both prices empty, no category or brand picked and mallOnly off. Any one of these set
     * turns it red.
     */
    public final void updateChooseColor() {
        // 清空筛选
        if ((storeFilter.equals("normal") || storeFilter.equals("all")) && StringUtil.isEmpty(priceMin) && StringUtil.isEmpty(priceMax) && selectedCategoryIndexes.size() == 0 && selectedBrandIndexes.size() == 0 && !mallOnly) {
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        }
        // 筛选条件改变
        else
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.app_red_by_120));
    }

    /**
     * true fades the mask in and false fades it out; the end listeners then set its final
     * visibility.
     */
    public void startMaskAnimation(boolean sortLayoutVisibleOld) {
        if (sortLayoutVisibleOld)
            sortV2SortLayoutBlackBase.startAnimation(maskInAnimation);
        else
            sortV2SortLayoutBlackBase.startAnimation(maskOutAnimation);
    }

    /**
     * Exposes the mask view so a host can position or inspect it.
     */
    public View getMaskViewVisible() {
        return sortV2SortLayoutBlackBase;
    }

    /**
     * Looks only at the working values and treats "all" as non-default, unlike updateChooseColor;
     * mallOnly is not checked.
     */
    public boolean isDefaultState() {
        return sortType == 0 &&
                TextUtils.isEmpty(priceMin) &&
                TextUtils.isEmpty(priceMax) &&
                storeFilter.equals("normal") &&
                selectedCategoryIndexes.isEmpty() &&
                selectedBrandIndexes.isEmpty();
    }

    /**
     * Does nothing when filtering is off. Each of the three response keys, when present, replaces
     * its list or priceGap, while absent keys keep earlier data. A parse failure is printed and
     * leaves whatever was assigned before it.
     */
    public void setCategoryList(String urlName) {
        if (!filterEnabled) return;
        RequestParams2 params = new RequestParams2();
        CommonUtils.addCommonParams(params);
        params.put("url_name", urlName);
        NetworkWorker.getInstance().get(ApiUrls.getUrl(params.build(), ApiUrls.getInstance().GET_SCREEN_DATA), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                try {
                    // Only a 200 reply with a non-empty body is parsed; anything else leaves the
                    // loaded data unchanged.
                    if (code == 200 && !CommonUtils.isEmpty(response)) {
                        JsonResponse json = new JsonResponse(response);
                        String url = "/deals/bgtag/v1";
                        if (json.has(url)) {
                            categoryList = new ArrayList<>();
                            JsonArray array = new JsonArray(json.optString(url));
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                BgCategory bgCategory = new BgCategory(array.getObject(i));
                                categoryList.add(bgCategory);
                            }
                        }
                        url = "/deals/pricegap/v1";
                        if (json.has(url)) {
                            priceGap = json.optString(url);
                        }
                        url = "/deals/tags/brands/v1";
                        if (json.has(url)) {
                            brandList = new ArrayList<>();
                            JsonArray array = new JsonArray(json.optString(url));
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                BgBrand bgBrand = new BgBrand(array.getObject(i));
                                brandList.add(bgBrand);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Object[0]);
    }

    public void setMaskClikCallBack(Callback callback) {
        this.maskClickCallBack = callback;
    }

    /**
     * Replaces the mask's layout params with full-size RelativeLayout params offset by the given
     * top margin, so the mask suits a RelativeLayout parent and any earlier params are dropped.
     */
    public void setMaskMarginTop(int top) {
        if (sortV2SortLayoutBlackBase != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = top;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            sortV2SortLayoutBlackBase.setLayoutParams(layoutParams);
        }

    }

    /**
     * Every event from this bar shares the model name "select" and model index "1", plus the page
     * position type and value from ActivityInitHelper; only the item index, model id and visit
     * type vary.
     */
    public final void sendExpose(String modelItemIndex, String modelId, String visit_type) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = ActivityInitHelper.getPosType();
        exposeBean.posValue = ActivityInitHelper.getPosValue();
        exposeBean.modelname = "select";
        exposeBean.modelItemIndex = modelItemIndex;
        exposeBean.modelIndex = "1";
        exposeBean.modelId = modelId;
        exposeBean.visit_type = visit_type;
        ExposeTracker.send(exposeBean);


    }

    /**
     * Implemented in showFilterScreen and handed to CategoryScreenActivity, which reports either a
     * reset or the chosen filter values.
     */
    public interface ScreenFilterCallback {

        void onFilterReset();

        void onFilterApply(String dealType, String lowPrice, String highPrice,
                           TreeSet<Integer> selectedCategoryIndexes, TreeSet<Integer> selectedBrandIndexes, boolean lowerScreen);


    }

    /**
     * Without a listener, notifyFilterBack returns early and the applied snapshot stays as it was.
     */
    public void setOnSortAndScreenListener(OnSortAndScreenListener listener) {
        screenListener = listener;
    }
}
