/*
 * Implements the sort and filter bar of the sort screen. The bar holds a default-sort cell that
 * opens a drop-down of three price orders, a sales-volume cell, and mutually exclusive Taobao-only
 * and Tmall-only checkboxes, separated by dividers. Each choice writes an order or shop type into
 * the hosting TaoSortActivity, usually triggers reloadData, and reports a click exposure. The
 * drop-down list lives in contentLayout and is shown or hidden with slide and fade animations
 * driven by the default cell's image state. The context must be a TaoSortActivity. The constructor
 * order matters: layout, then filter cells, then sort items, because initItems selects the first
 * item and that touches defaultItem and salesVolume.
 */
package com.fenlezo.zhe800.tmail.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.tmail.activity.TaoSortActivity;

import unnamed.AnimatorEndListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import unnamed.DisplayUtil;
import unnamed.ExposeManager;
import unnamed.ImgStatsListener;
import unnamed.LayoutIds;
import unnamed.ListLayoutUtil;
import unnamed.ResourceIds2;

public class TaoCheckContainer extends LinearLayout implements ImgStatsListener, View.OnClickListener {
    /**
     * The index of each title is its item's flag. selectItem maps index 1 to order "price", index
     * 2 to "priced", and everything else to an empty order.
     */
    public static final String[] sortTitles = {"默认", "价格从低到高", "价格从高到底"};

    public LinearLayout contentLayout;

    public TaoSortActivity activity;
    public LinearLayout checkContainer;
    public TaoCheckDefault defaultItem;
    public TaoSalesVolume salesVolume;
    public TaoCheckBoxItem taobaoItem;
    public TaoCheckBoxItem tmallItem;

    public TaoCheckItem[] checkItems;
    public TaoCheckContent checkContent;

    public String posValue = "";

    /**
     * True only while initItems makes the initial selection, so the default choice is not reported
     * as a click.
     */
    private boolean suppressExpose;

    public TaoCheckContainer(Context cxt) {
        this(cxt, null);
    }

    public TaoCheckContainer(Context cxt, AttributeSet attributeSet) {
        this(cxt, attributeSet, 0);
    }

    public TaoCheckContainer(Context cxt, AttributeSet attributeSet, int defStyle) {
        super(cxt, attributeSet, defStyle);
        this.activity = (TaoSortActivity)cxt;
        initLayout();
        initFilterItems();
        initItems();
    }

    public final void initLayout() {
        inflate(activity, LayoutIds.tao_sort_check_container, this);
        // Cells are added to the bar in the order default, divider, sales, divider, Taobao,
        // divider, Tmall.
        checkContainer = (LinearLayout) ListLayoutUtil.findView(this, ResourceIds2.tao_sort_check_container);
        contentLayout = (LinearLayout) ListLayoutUtil.findView(this, ResourceIds2.tao_sort_check_content);
        contentLayout.setOnClickListener(this);
    }


    public final void initFilterItems() {
        defaultItem = new TaoCheckDefault(activity);
        defaultItem.setCheckDefaultClick(this);
        defaultItem.setLayoutWeight(1);
        checkContainer.addView(defaultItem);

        checkContainer.addView(createDivider());
        salesVolume = new TaoSalesVolume(activity);
        salesVolume.setText("销量");
        salesVolume.setOnClickListener(this);
        checkContainer.addView(salesVolume);

        checkContainer.addView(createDivider());
        taobaoItem = new TaoCheckBoxItem(activity);
        taobaoItem.setDesc("只看淘宝");
        checkContainer.addView(taobaoItem);

        checkContainer.addView(createDivider());
        taobaoItem.setCheckBoxChanged(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clears the Tmall box without firing its listener, so only one shop filter is
                // active. Checking sets shop type 0; unchecking sets -1.
                tmallItem.setChecked(false,false);
                int shop_type = (isChecked) ? 0 : -1;
                activity.setShopType(shop_type);
                activity.reloadData();
                // The box already holds this state, so no new change event fires. The call only
                // recolors the text.
                taobaoItem.setChecked(isChecked, true);
                reportExpose("5","taobao","3");
            }
        });

        tmallItem = new TaoCheckBoxItem(activity);
        tmallItem.setDesc("只看天猫");
        checkContainer.addView(tmallItem);
        tmallItem.setCheckBoxChanged(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                taobaoItem.setChecked(false,false);
                // Mirrors the Taobao handler, with shop type 1 for checked and -1 for unchecked,
                // and reports with index "2" instead of "3".
                int shop_type = (isChecked) ? 1 : -1;
                activity.setShopType(shop_type);
                activity.reloadData();
                tmallItem.setChecked(isChecked, true);
                reportExpose("4","tmall","2");
            }
        });
    }

    public final void initItems() {
        if (checkContent == null) {
            checkContent = new TaoCheckContent(activity);
            contentLayout.addView(checkContent);
        }
        checkItems = new TaoCheckItem[sortTitles.length];
        for (int i = 0; i < sortTitles.length; i++) {
            TaoCheckItem item = new TaoCheckItem(activity);
            item.setDescText(sortTitles[i]);
            item.setFlag(i);
            item.setOnClickListener(this);
            checkItems[i] = item;
            checkContent.addItem(item);
        }
        contentLayout.setVisibility(GONE);
        suppressExpose = true;
        selectItem(checkItems[0]);
        suppressExpose = false;
    }

    /**
     * Always starts the close animation of the drop-down first. A null item unchecks every sort
     * item without changing the order, which the sales-volume path relies on. Otherwise the item
     * whose flag matches is checked, the others are unchecked, and the order, the default cell's
     * text and an exposure are set from its index. The sales-volume cell is unchecked whenever a
     * sort item is chosen.
     */
    public final void selectItem(TaoCheckItem item) {
        toggleContent(false);
        if (item == null) {
            for (TaoCheckItem checkItem : checkItems) {
                checkItem.setChecked(false);
            }
            return;
        }
        for (int i = 0; i < checkItems.length; i++) {
            TaoCheckItem checkItem = checkItems[i];
            if (item.getFlag() == checkItem.getFlag()) {
                checkItem.setChecked(true);
                if (i == 1) {
                    activity.setOrder("price");
                    defaultItem.setCheckDefaultDesc("价格升序");
                    reportExpose("2","low","1");
                } else if (i == 2) {
                    activity.setOrder("priced");
                    defaultItem.setCheckDefaultDesc("价格降序");
                    reportExpose("3","high","1");
                } else {
                    activity.setOrder("");
                    defaultItem.setCheckDefaultDesc(sortTitles[i]);
                    reportExpose("1","default","1");
                }
                if (salesVolume != null) {
                    salesVolume.setChecked(false);
                }
            } else {
                checkItem.setChecked(false);
            }
        }
    }

    /**
     * The default cell's image state is set and its listener notified before selectItem applies
     * the choice. Data is reloaded last, after the new order is set.
     */
    public final void onItemClick(TaoCheckItem view) {
        defaultItem.setStatus(TaoCheckDefault.ImgStats.CHECKEDOPEN);
        if (defaultItem != null) {
            defaultItem.notifyListener();
        }
        selectItem(view);
        activity.reloadData();
    }

    /**
     * Switches to sales order and reloads. It then resets the default cell to its unselected look
     * and clears all price choices through selectItem(null).
     */
    public final void onSalesVolumeClick() {
        salesVolume.setChecked(true);
        if (defaultItem != null) {
            activity.setOrder("saled");
            activity.reloadData();
            defaultItem.setStatus(TaoCheckDefault.ImgStats.UNCHECKEDCLOSE);
            defaultItem.setCheckDefaultDesc("默认");
            defaultItem.setDefaultStatus();
            selectItem(null);
            reportExpose("6","saled","4");
        }
    }

    @Override
    public void onImgStats(TaoCheckDefault.ImgStats imgStats) {
        switch (imgStats) {
            case CHECKEDOPEN:
                toggleContent(false);
                break;
            case CEHCKEDCLOSE:
                toggleContent(true);
                break;
            case UNCHECKEDOPEN:
                toggleContent(false);
                break;
            case UNCHECKEDCLOSE:
                toggleContent(true);
                break;
            default:
                break;
        }
    }

    /**
     * Each divider is 1 dp wide with 10 dp top and bottom margins, centered vertically.
     */
    public View createDivider() {
        View divider = new View(activity);
        LinearLayout.LayoutParams lp = new
                LayoutParams(DisplayUtil.dipToPx(activity, 1f), LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.topMargin = lp.bottomMargin = DisplayUtil.dipToPx(activity, 10.0f);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(Color.parseColor("#e8e8e8"));
        return divider;
    }

    /**
     * A true argument shows the list: contentLayout is set GONE at once, and the posted runnable
     * makes it visible and slides checkContent down from minus its measured height to 0 while
     * fading in over 300 ms. A false argument slides it back up and fades out, and sets GONE only
     * when the slide ends.
     */
    public final void toggleContent(boolean isClose) {

        if (checkContent == null) {
            return;
        }

        if (isClose) {
            contentLayout.setVisibility(GONE);

            checkContent.post(new Runnable() {
                @Override
                public void run() {
                    contentLayout.setVisibility(VISIBLE);
                    float h = -checkContent.getMeasuredHeight();
                    ObjectAnimator.ofFloat(checkContent, "y", h, 0).setDuration(300).start();
                    ObjectAnimator.ofFloat(contentLayout, "alpha", 0, 1).setDuration(300).start();
                }
            });
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(checkContent, "y",
                    0, -checkContent.getMeasuredHeight());
            animator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    contentLayout.setVisibility(GONE);
                }
            });
            animator.setDuration(300).start();
            ObjectAnimator.ofFloat(contentLayout, "alpha", 1, 0).setDuration(300).start();
        }
    }

    /**
     * The fixed fields mark every report as an order-module page click. itemIndex and id identify
     * the choice, and index is "1" for price sorts, "2" for Tmall, "3" for Taobao and "4" for
     * sales.
     */
    public final void reportExpose(String itemIndex,String id,String index) {
        if (suppressExpose) {
            return;
        }
        ExposeBean ex = new ExposeBean();
        ex.posType = "cjutag";
        ex.posValue = posValue;
        ex.modelname = "order";
        ex.modelItemIndex = itemIndex;
        ex.modelId = id;
        ex.modelIndex = index;
        ex.visit_type = "page_clicks";
        ExposeManager.reportSafely(ex);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TaoCheckItem) {
            onItemClick((TaoCheckItem) v);
        } else if (v == salesVolume) {
            onSalesVolumeClick();
        } else if (ResourceIds2.tao_sort_check_content == v.getId()) {
            if(defaultItem!=null){
                defaultItem.notifyListener();
            }
        }
    }

    public void setPos_value(String pos_value) {
        posValue = pos_value;
    }
}
