/*
 * Inflates a sort-and-filter bar with a dropdown header for default and price order, sales and
 * newest tabs, a mall-only checkbox and a dimming mask. Each click handler goes through applySort
 * or toggleMallOnly, which recolor labels and icons and then call notifyFilterChanged.
 * notifyFilterChanged compares the current sort, price and store values with the last ones and
 * calls the listener's onFilterBack only on a change. The dropdown and the mask open and close
 * through four animations whose end listeners set the final visibility. The constructor must run
 * initView before initAnimations and initClickListeners, because both use the bound views.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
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
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.ActivityInitHelper;
import unnamed.Callback;
import unnamed.ClientInfo;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.StringUtil;

public class SortAndScreenLayoutV2ForBaoyou extends LinearLayout {
    /**
     * Gets onSortScreenOpen on every click and onFilterBack on each real filter change; while it
     * is null, notifyFilterChanged returns at once and nothing is reported.
     */
    public SortAndScreenLayoutV2.OnSortAndScreenListener screenListener;
    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sortV2ByDefaultLayout;
    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sortV2ByLatestLayout;
    @BindView(R.id.sort_v2_by_price_to_high_layout)
    public RelativeLayout sortV2ByPriceToHighLayout;
    @BindView(R.id.sort_v2_by_price_to_low_layout)
    public RelativeLayout sortV2ByPriceToLowLayout;
    @BindView(R.id.sort_v2_shangcheng_layout)
    public LinearLayout sortV2ShangchengLayout;
    @BindView(R.id.sort_v2_cb_shangcheng_layout)
    public RelativeLayout sortV2CbShangchengLayout;
    @BindView(R.id.sort_v2_tv_default_layout)
    public RelativeLayout sortV2TvDefaultLayout;
    @BindView(R.id.sort_v2_tv_sales_layout)
    public RelativeLayout sortV2TvSalesLayout;
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;
    @BindView(R.id.sort_v2_sort_layout_black_base)
    public View sortV2SortLayoutBlackBase;
    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;
    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;
    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;
    @BindView(R.id.sort_v2_by_price_to_high_sort_img)
    public ImageView sortV2ByPriceToHighSortImg;
    @BindView(R.id.sort_v2_by_price_to_high_sort_tv)
    public TextView sortV2ByPriceToHighSortTv;
    @BindView(R.id.sort_v2_by_price_to_low_sort_img)
    public ImageView sortV2ByPriceToLowSortImg;
    @BindView(R.id.sort_v2_by_price_to_low_sort_tv)
    public TextView sortV2ByPriceToLowSortTv;

    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;
    @BindView(R.id.sort_v2_tv_shangcheng)
    public TextView sortV2TvShangcheng;
    @BindView(R.id.sort_v2_cb_shangcheng)
    public CheckBox sortV2CbShangcheng;
    /**
     * Loaded by initAnimations; the visibility of the dropdown and the mask changes in their end
     * listeners, not when they start.
     */
    public Animation sortInAnimation;
    public Animation sortOutAnimation;
    public Animation maskInAnimation;
    public Animation maskOutAnimation;
    /**
     * Kept for inflation and animation loading, so the constructor sets it before calling
     * initView.
     */
    public Context context;
    /**
     * Called with true when the header click is about to open the dropdown and on every mask
     * click.
     */
    public Callback maskClickCallBack;

    /**
     * 0默认      1升序 2降序   3最新上架时间   4销量
     */
    public int sortType = 0;
    /**
     * Sort type before the latest change; notifyFilterChanged compares against it, and
     * updatePriceSortIcons(true) uses it to clear the old dropdown item's highlight.
     */
    public int lastSortType = sortType;
    /**
     * Records the state last requested from setSortLayoutVisible, not whether the animation has
     * finished.
     */
    public boolean sortLayoutVisible;
    /**
     * The last* price pair holds the values last sent to the listener, and priceMin/priceMax hold
     * the current ones; resetFilters empties all four.
     */
    public String lastPriceMin = "";
    public String lastPriceMax = "";
    public String priceMin = "";
    public String priceMax = "";
    /**
     * "normal" means no store filter and "2" means mall-only; notifyFilterChanged sends "normal"
     * and "all" as an empty string.
     */
    public String storeFilter = "normal";
    public String lastStoreFilter = "normal";

    /**
     * Chooses the header arrow before animating: the top drawable when opening and the bottom one
     * when closing, unchecked while sales (4) or newest (3) is active, otherwise checked. Example:
     * sortType 4 while closing gives bg_sort_price_bottom_unchecked.
     */
    private void setSortLayoutVisible(boolean isVisible) {
        if (isVisible) {
            if (sortType == 4 || sortType == 3) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_top_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            // The dropdown becomes VISIBLE only when sortInAnimation ends, through its listener.
            sortV2SortLayout.startAnimation(sortInAnimation);
        } else {
            if (sortType == 4 || sortType == 3) {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            } else {
                sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
                sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
            }
            sortV2SortLayout.startAnimation(sortOutAnimation);
        }
        // The mask follows the same in or out direction as the dropdown.
        startMaskAnimation(isVisible);
        // Set at once, so a second click during the animation toggles back the other way.
        sortLayoutVisible = isVisible;
    }

    /**
     * Returns the dimming mask view itself.
     */
    public View getMaskViewVisible() {
        return sortV2SortLayoutBlackBase;
    }

    /**
     * Forwards to the listener's onSortScreenOpen when one is set. Every click handler calls this
     * first.
     */
    public final void openScreenActivity() {
        if (screenListener != null) {
            screenListener.onSortScreenOpen();
        }
    }

    /**
     * Saves the current type as lastSortType before resetting to 0. That lets
     * updatePriceSortIcons(true) clear the old dropdown item and updatePriceSortIcons(false)
     * highlight the default item. The last* price and store values are made equal to the cleared
     * current ones, and no listener call is made here.
     */
    public void resetFilters() {
        lastSortType = sortType;
        sortType = 0;
        sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        sortV2ByLatestSortTv.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        sortV2TvDefault.setTextColor(getResources().getColor(R.color.app_red_by_120));
        sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_checked, 0);
        sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
        sortV2TvDefault.setText("默认");
        priceMin = "";
        priceMax = "";
        lastPriceMin = "";
        lastPriceMax = "";

        // The order matters: true clears the item for lastSortType, then false highlights the item
        // for the new sortType.
        updatePriceSortIcons(true);
        updatePriceSortIcons(false);

        sortV2TvShangcheng.setTextColor(getResources()
                .getColor(R.color.category_deal_sort_unchecked));
        sortV2CbShangcheng.setChecked(false);
        storeFilter = "normal";
        // Kept equal to storeFilter so the store filter alone does not make a later
        // notifyFilterChanged fire.
        lastStoreFilter = storeFilter;
        // With no prices and storeFilter "normal", this turns the filter label gray.
        refreshChooseColor();
    }

    /**
     * When the type is unchanged, it only closes an open dropdown and returns without notifying.
     * Otherwise it moves the old type into lastSortType and shows the given title in the header,
     * or "默认" when the title is empty; the sales and newest tabs pass "".
     */
    public final void applySort(String title, int newSortType) {
        if (sortType == newSortType) {
            if (sortLayoutVisible) {
                setSortLayoutVisible(false);
            }
            return;
        }
        lastSortType = sortType;
        sortType = newSortType;
        if (!CommonUtils.isEmpty(title)) {
            sortV2TvDefault.setText(title);
        } else {
            sortV2TvDefault.setText("默认");
        }

        // Example: from sortType 1, applySort("", 4) sets lastSortType to 1, makes the sales tab
        // red and clears the price-to-high item. With the dropdown closed it sets the
        // bottom-unchecked arrow, then notifies with sort id "saled".
        switch (newSortType) {
            case 4:
                sortV2TvSales.setTextColor(getResources().getColor(R.color.app_red_by_120));
                sortV2TvDefault.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                sortV2ByLatestSortTv.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                // Sales and newest are not dropdown items, so the old item is only cleared and no
                // new one is highlighted.
                updatePriceSortIcons(true);
                if (sortLayoutVisible) {
                    setSortLayoutVisible(false);
                } else {
                    // The dropdown is closed, so setSortLayoutVisible is skipped and the arrow is
                    // set here to the same drawable that closing would pick for this type.
                    sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                    sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                }
                break;
            case 3:
                sortV2ByLatestSortTv.setTextColor(getResources().getColor(R.color.app_red_by_120));
                sortV2TvDefault.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                updatePriceSortIcons(true);
                if (sortLayoutVisible) {
                    setSortLayoutVisible(false);
                } else {
                    sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_sort_price_bottom_unchecked, 0);
                    sortV2TvDefault.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                }
                break;
            // Covers 0, 1 and 2, the dropdown items. The header turns red, the old item is cleared
            // and the new one is highlighted.
            default:
                sortV2TvSales.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                sortV2TvDefault.setTextColor(getResources().getColor(R.color.app_red_by_120));
                sortV2ByLatestSortTv.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
                updatePriceSortIcons(true);
                updatePriceSortIcons(false);
                // Runs even when the dropdown is already closed. The out-animation listeners then
                // leave the dropdown INVISIBLE and the mask GONE.
                setSortLayoutVisible(false);
                break;
        }
        // Fires on this path whenever a listener is set, because sortType now differs from
        // lastSortType.
        notifyFilterChanged();
    }

    /**
     * Maps sortType to the id sent to the listener and to tracking. 0 and any unlisted value give
     * "". Example: 2 gives "priced".
     */
    private String getSortId() {
        String sortId = "";
        switch (sortType) {
            case 1:
                sortId = "price";
                break;
            case 2:
                sortId = "priced";
                break;
            case 3:
                sortId = "publishTime";
                break;
            case 4:
                sortId = "saled";
                break;

            default:
                break;
        }
        return sortId;
    }

    /**
     * Runs after applySort in the click handlers, so it reports the new sort; the default sort
     * reports "default" instead of an empty id.
     */
    public final void exposeSortItem(String modelItemIndex) {
        exposeSortItemWithId(modelItemIndex, TextUtils.isEmpty(getSortId()) ? "default" : getSortId());
    }

    public final void exposeSortItemWithId(String modelItemIndex, String modelId) {
        sendExposeStatic(modelItemIndex,modelId, "page_clicks");
    }

    /**
     * Fills an ExposeBean with module name "select", module index "1" and the page position from
     * ActivityInitHelper, then sends it through ExposeTracker.
     */
    public final void sendExposeStatic(String modelItemIndex,String modelId, String visit_type) {
        ExposeBean bean = new ExposeBean();
        bean.posType = ActivityInitHelper.getPosType();
        bean.posValue = ActivityInitHelper.getPosValue();
        bean.modelname = "select";
        bean.modelItemIndex = modelItemIndex;
        bean.modelIndex = "1";
        bean.modelId = modelId;
        bean.visit_type = visit_type;
        ExposeTracker.track(bean);
    }

    /**
     * Needs context set and views bound, because the listeners touch sortV2SortLayout and the
     * mask. The dropdown ends INVISIBLE when hidden, while the mask ends GONE.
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
     * Each bound view is null-checked before it gets a listener. The ExposeClickListener handlers
     * call super.onClick first and return fixed model names and item indexes: default "2", sales
     * "3", price up "4", price down "5", newest "6", store "7".
     */
    public final void initClickListeners() {
        if (sortV2TvDefaultLayout != null) {
            sortV2TvDefaultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openScreenActivity();
                    // The flag is still the old value here, so the callback fires only when this
                    // click opens the dropdown, and it fires before the toggle.
                    if (!sortLayoutVisible && maskClickCallBack != null) {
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
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    // The empty title makes the header show "默认" while sales is the active sort.
                    applySort("", 4);
                    // Sends the same item index "3" as getModelItemIndex, with sort id "saled"
                    // read after applySort.
                    exposeSortItem("3");
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "3";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }

        if (sortV2CbShangchengLayout != null) {
            sortV2CbShangchengLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    // Fast repeat taps skip the toggle and the tracking, but openScreenActivity
                    // above has still run.
                    if (!ClickGuard.isFastClick()) {
                        toggleMallOnly();
                        exposeSortItemWithId("7", "store");
                    }
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "7";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }

        if (sortV2SortLayoutBlackBase != null) {
            sortV2SortLayoutBlackBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openScreenActivity();
                    // Closes the dropdown only when it is open, while the callback below runs on
                    // every mask tap.
                    if (sortLayoutVisible) {
                        setSortLayoutVisible(!sortLayoutVisible);
                    }

                    if (maskClickCallBack != null) {
                        maskClickCallBack.callBack(true);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (sortV2ByDefaultLayout != null) {
            sortV2ByDefaultLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    // When sort 0 is already active, applySort only closes the dropdown and sends
                    // nothing to the listener.
                    applySort("默认", 0);
                    exposeSortItem("2");
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "2";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }

        if (sortV2ByLatestLayout != null) {
            sortV2ByLatestLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    applySort("", 3);
                    exposeSortItem("6");
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "6";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }

        if (sortV2ByPriceToHighLayout != null) {
            sortV2ByPriceToHighLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    // The title replaces the header text, so the header shows the chosen price
                    // order.
                    applySort("价格升序", 1);
                    exposeSortItem("4");
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "4";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }

        if (sortV2ByPriceToLowLayout != null) {
            sortV2ByPriceToLowLayout.setOnClickListener(new ExposeClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    super.onClick(v);
                    openScreenActivity();
                    applySort("价格降序", 2);
                    exposeSortItem("5");
                    NBSActionInstrumentation.onClickEventExit();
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
                public String getModelItemIndex() {
                    return "5";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }

                @Override
                public String getStaticKey() {
                    return ClientInfo.getStaticKey();
                }
            });
        }
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layer_sort_and_screening_v2_for_baoyou, this);
        ButterKnife.bind(this);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Fires only when the price bounds, the sort type or the store filter differ from the last
     * values. Example: moving from sort 0 to 4 with empty prices and store "normal" sends
     * ("saled", "", "", "", "", "", false). lastStoreFilter is not written here; toggleMallOnly
     * and resetFilters set it.
     */
    public final void notifyFilterChanged() {
        if (screenListener == null) {
            return;
        }
        if (priceMin.equals(lastPriceMin) && priceMax.equals(lastPriceMax)
                && sortType == lastSortType && storeFilter.equals(lastStoreFilter)) {
            return;
        }
        String filterValue;
        if (storeFilter.equals("all") || storeFilter.equals("normal")) {
            filterValue = "";
        } else {
            filterValue = storeFilter;
        }
        lastPriceMin = priceMin;
        lastPriceMax = priceMax;
        lastSortType = sortType;
        screenListener.onFilterBack(getSortId(), filterValue, priceMin, priceMax, "", "", false);
    }

    /**
     * Reads the checkbox state to choose the branch, so the view's checked state, not storeFilter,
     * decides the direction. Because lastStoreFilter is saved before the change, the notify that
     * follows fires whenever a listener is set.
     */
    public final void toggleMallOnly() {
        lastStoreFilter = storeFilter;
        if (!sortV2CbShangcheng.isChecked()) {
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.app_red_by_120));
            sortV2CbShangcheng.setChecked(true);
            storeFilter = "2";
        } else {
            sortV2TvShangcheng.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
            sortV2CbShangcheng.setChecked(false);
            storeFilter = "normal";
        }
        refreshChooseColor();
        notifyFilterChanged();
    }

    /**
     * Passes null attributes to the two-argument constructor, which does all the setup.
     */
    public SortAndScreenLayoutV2ForBaoyou(Context context) {
        this(context, null);
    }

    /**
     * The call order is fixed: inflate and bind, then load animations, then attach click listeners
     * to the bound views.
     */
    public SortAndScreenLayoutV2ForBaoyou(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initAnimations();
        initClickListeners();
    }

    public void setOnSortAndScreenListener(SortAndScreenLayoutV2.OnSortAndScreenListener listener) {
        this.screenListener = listener;
    }

    public void setMaskClikCallBack(Callback<Boolean> maskClikCallBack) {
        this.maskClickCallBack = maskClikCallBack;
    }

    /**
     * Replaces the mask's layout params with new full-size ones whose top margin is top pixels.
     * Any other params from the layout file are dropped.
     */
    public void setMaskMarginTop(int top) {
        if (sortV2SortLayoutBlackBase != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = top;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            sortV2SortLayoutBlackBase.setLayoutParams(lp);
        }
    }

    /**
     * 更新价格筛选项显示
     */
    public final void updatePriceSortIcons(boolean resetLast) {
        // With resetLast true it clears the highlight of the item for lastSortType. With false it
        // highlights the item for sortType, but not for 3 or 4. Only types 0, 1 and 2 have items.
        // Example: lastSortType 2 and sortType 1 clears price-down, then highlights price-up.
        if (!resetLast) {
            if (sortType == 3 || sortType == 4) {
                return;
            }
        }

        boolean isChecked = true;
        int priceType = sortType;
        if (resetLast) {
            isChecked = false;
            priceType = lastSortType;
        }
        switch (priceType) {
            case 0:
                setTextSelected(sortV2ByDefaultSortTv, isChecked);
                setImageVisible(sortV2ByDefaultSortImg, isChecked);
                break;
            case 1:
                setTextSelected(sortV2ByPriceToHighSortTv, isChecked);
                setImageVisible(sortV2ByPriceToHighSortImg, isChecked);
                break;
            case 2:
                setTextSelected(sortV2ByPriceToLowSortTv, isChecked);
                setImageVisible(sortV2ByPriceToLowSortImg, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * INVISIBLE keeps the icon's space, so item text does not shift when the check mark hides.
     */
    public final void setImageVisible(ImageView iv, boolean isVisible) {
        if (isVisible) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Red marks the active dropdown item, and the item text color marks all the others.
     */
    public final void setTextSelected(TextView tv, boolean isChecked) {
        if (isChecked) {
            tv.setTextColor(getResources().getColor(R.color.app_red_by_120));
        } else {
            tv.setTextColor(getResources().getColor(R.color.new_sort_sort_layout_item_text_color));
        }

    }

    /**
     * 刷新筛选项字体颜色
     */
    public final void refreshChooseColor() {
        // The filter label stays gray only when the store filter is "normal" and both price bounds
        // are empty. Example: storeFilter "2" turns it red.
        if (storeFilter.equals("normal")
                && StringUtil.isEmpty(priceMin) && StringUtil.isEmpty(priceMax)) {
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.category_deal_sort_unchecked));
        } else {
            sortV2TvChoose.setTextColor(getResources().getColor(R.color.app_red_by_120));
        }
    }

    /**
     * Only starts the animation; the mask's visibility changes when the animation ends, through
     * the listeners set in initAnimations.
     */
    public void startMaskAnimation(boolean isVisible) {
        if (isVisible) {
            sortV2SortLayoutBlackBase.startAnimation(maskInAnimation);
        } else {
            sortV2SortLayoutBlackBase.startAnimation(maskOutAnimation);
        }
    }
}
