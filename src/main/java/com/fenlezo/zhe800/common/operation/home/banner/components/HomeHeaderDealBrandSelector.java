/*
 * A header row of up to four tabs that switches a deal list between categories and reports tab
 * clicks. setList fills the tab titles from a TabItem list, picks between the tab row and a
 * fallback tag image, and makes the first tab selected. A click first passes a debounce that all
 * instances share, then onTabClicked restyles the tabs through updateTabStates and styleTab,
 * notifies the OnItemClickListener and sends an ExposeBean. A tab is drawn as styled text, or as a
 * bitmap when iconCache holds both a BEFORE and an AFTER image for its index. selectedIndex is
 * shared state that getModelId reads, so it is updated before the click report is built.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ColorRes5;
import unnamed.DrawableIds8;
import unnamed.ExposeManager;
import unnamed.LayoutRes9;
import unnamed.StatisticContext;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

public class HomeHeaderDealBrandSelector extends RelativeLayout {
    public RelativeLayout tab1Layout;
    public RelativeLayout tab2Layout;
    public RelativeLayout tab3Layout;
    public RelativeLayout tab4Layout;
    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;
    public TextView tab4Text;
    /**
     * Index of the highlighted tab, 0 to 3; setList resets it to 0 and updateTabStates writes it.
     */
    public int selectedIndex = 0;
    /**
     * While this is null, onTabClicked does nothing at all, not even restyling the tabs.
     */
    public OnItemClickListener itemClickListener;
    /**
     * Indexed like the four tab views; it stays null until setList gets at least two items, and
     * getModelId returns "" while it is null.
     */
    public ArrayList<HomePromotionSetting.TabItem> tabList;
    public ImageView tagBackground;
    public LinearLayout topLayout;
    /**
     * Static, so the 500 ms window in isFastClick is shared by every selector instance, not kept
     * per view.
     */
    public static long lastClickTime = 0;
    /**
     * When true, a click only notifies the listener: tab styles and selectedIndex stay unchanged
     * and no report is sent.
     */
    public boolean suppressTrack = false;
    /**
     * Two bitmaps per tab index, keyed by IconState; this class only reads the map, and a tab uses
     * icon mode only when both states are present.
     */
    public HashMap<Integer, HashMap<IconState, Bitmap>> iconCache = new HashMap();

    public HomeHeaderDealBrandSelector(Context context) {
        super(context);
        initViews(context);
    }

    public HomeHeaderDealBrandSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeHeaderDealBrandSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Moves the highlight without notifying the listener or reporting; selecting the current tab
     * does nothing, so styles are not reapplied.
     */
    public void selectTab(int index) {
        if (this.selectedIndex != index) {
            updateTabStates(index);
        }
    }

    public final void onTabClicked(int index) {
        if (this.selectedIndex != index && this.itemClickListener != null) {
            if (this.suppressTrack) {
                // selectedIndex is not updated here, so clicking the same tab again passes the
                // check and notifies the listener again.
                this.itemClickListener.onItemClick(tabList.get(index), index);
            } else {
                // This runs before the bean is built so that getModelId and modelItemIndex read
                // the new selection; clicking the third tab gives modelItemIndex "3".
                updateTabStates(index);
                this.itemClickListener.onItemClick(tabList.get(index), index);
                ExposeBean exposeBean = new ExposeBean();
                exposeBean.posType = "home";
                exposeBean.posValue = "home";
                exposeBean.modelname = "tab";
                exposeBean.modelIndex = "2";
                exposeBean.modelId = getModelId();
                exposeBean.modelItemIndex = "" + (1 + selectedIndex);
                exposeBean.visit_type = "page_clicks";
                ExposeManager.reportSafely(exposeBean);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(HomePromotionSetting.TabItem item, int position);
    }

    /**
     * Styles exactly one tab as selected and the other three as unselected; an index outside 0 to
     * 3 is still stored but restyles nothing.
     */
    public final void updateTabStates(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        switch (selectedIndex) {
            case 0:
                styleTab(0, tab1Text, tab1Layout, true);
                styleTab(1, tab2Text, tab2Layout, false);
                styleTab(2, tab3Text, tab3Layout, false);
                styleTab(3, tab4Text, tab4Layout, false);
                break;
            case 1:
                styleTab(0, tab1Text, tab1Layout, false);
                styleTab(1, tab2Text, tab2Layout, true);
                styleTab(2, tab3Text, tab3Layout, false);
                styleTab(3, tab4Text, tab4Layout, false);
                break;
            case 2:
                styleTab(0, tab1Text, tab1Layout, false);
                styleTab(1, tab2Text, tab2Layout, false);
                styleTab(2, tab3Text, tab3Layout, true);
                styleTab(3, tab4Text, tab4Layout, false);
                break;
            case 3:
                styleTab(0, tab1Text, tab1Layout, false);
                styleTab(1, tab2Text, tab2Layout, false);
                styleTab(2, tab3Text, tab3Layout, false);
                styleTab(3, tab4Text, tab4Layout, true);
                break;
        }
    }

    /**
     * Icon mode takes priority whenever hasIcons is true. Otherwise a selected tab gets the filled
     * shape with white text, and an unselected one gets a transparent background with tag_tv_color
     * text.
     */
    public final void styleTab(int index, TextView textView, RelativeLayout layout, boolean isSelected) {
        if (isSelected) {
            if (hasIcons(index)) {
                applyTabIcon(index, true);
            } else {
                layout.setBackgroundResource(DrawableIds8.deal_cpc_tab_shape_bg_selected);
                textView.setTextColor(getResources().getColor(ColorRes5.white));
            }
        } else {
            if (hasIcons(index)) {
                applyTabIcon(index, false);
            } else {
                textView.setTextColor(getResources().getColor(ColorRes5.tag_tv_color));
                layout.setBackgroundResource(DrawableIds8.transparent);
            }
        }
    }

    /**
     * Returns true only when the index has both a BEFORE and an AFTER entry; an index with just
     * one of them stays in text mode.
     */
    public final boolean hasIcons(int index) {
        if (iconCache.containsKey(index)) {
            HashMap<IconState, Bitmap> states = iconCache.get(index);
            return states.containsKey(IconState.BEFORE) && states.containsKey(IconState.AFTER);
        }
        return false;
    }

    public void hideTagBackground() {
        this.tagBackground.setVisibility(View.GONE);
    }

    /**
     * Maps the selected tab to a report category. An item with isTtj set gives "cpc"; otherwise
     * value "" gives "all", "1" gives "brand", "3" gives "deal", and any other value, such as "2",
     * gives "cpc".
     */
    public String getModelId() {
        String modelId = "";
        if (this.tabList != null) {
            if (this.tabList.get(this.selectedIndex).isTtj) {
                return "cpc";
            }
            switch (this.tabList.get(this.selectedIndex).value) {
                case "":
                    modelId = "all";
                    break;
                case "1":
                    modelId = "brand";
                    break;
                case "3":
                    modelId = "deal";
                    break;
                default:
                    modelId = "cpc";
                    break;
            }
        }
        return modelId;
    }

    public String getModuleName() {
        // A selected tab with value "1" yields "deallist_brand".
        return "deallist_" + getModelId();
    }

    /**
     * Inflates the layout into this view and binds the tab views. One listener object serves all
     * four tab layouts and tells them apart by view id.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes9.layer_home_deal_brand_selector, this);

        tagBackground = (ImageView) findViewById(ViewIdResources2.tag_bg);
        topLayout = (LinearLayout) findViewById(ViewIdResources2.layout_top);
        tab1Layout = (RelativeLayout) findViewById(ViewIdResources2.layout_1);
        tab2Layout = (RelativeLayout) findViewById(ViewIdResources2.layout_2);
        tab3Layout = (RelativeLayout) findViewById(ViewIdResources2.layout_3);
        tab4Layout = (RelativeLayout) findViewById(ViewIdResources2.layout_4);
        tab1Text = (TextView) findViewById(ViewIdResources2.tv_1);
        tab2Text = (TextView) findViewById(ViewIdResources2.tv_2);
        tab3Text = (TextView) findViewById(ViewIdResources2.tv_3);
        tab4Text = (TextView) findViewById(ViewIdResources2.tv_4);
        RelativeLayout selectorBaseLayout = (RelativeLayout) findViewById(ViewIdResources2.selector_base_layout);

        TrackedClickListener listener = new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat returns before super.onClick, so it also skips whatever the base
                // listener does.
                if (isFastClick()) {
                    return;
                }
                int id = v.getId();
                if (id == ViewIdResources2.layout_1) {
                    clickTab(HomeHeaderDealBrandSelector.this, 0);
                } else if (id == ViewIdResources2.layout_2) {
                    clickTab(HomeHeaderDealBrandSelector.this, 1);
                } else if (id == ViewIdResources2.layout_3) {
                    clickTab(HomeHeaderDealBrandSelector.this, 2);
                } else if (id == ViewIdResources2.layout_4) {
                    clickTab(HomeHeaderDealBrandSelector.this, 3);
                }
                // This runs after clickTab, so when suppressTrack is false, a getModelName call
                // made from here returns the newly selected tab's id.
                super.onClick(v);
            }

            @Override
            public String getModelName() {
                return HomeHeaderDealBrandSelector.this.getModelId();
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getStaticKey() {
                return StatisticContext.getStaticKey();
            }
        };
        tab1Layout.setOnClickListener(listener);
        tab3Layout.setOnClickListener(listener);
        tab2Layout.setOnClickListener(listener);
        tab4Layout.setOnClickListener(listener);
    }

    /**
     * Static relay that lets the anonymous listener reach onTabClicked on the enclosing selector.
     */
    public static void clickTab(HomeHeaderDealBrandSelector selector, int index) {
        selector.onTabClicked(index);
    }

    /**
     * Clears the title and the layout background so only the bitmap shows: AFTER for the selected
     * state, BEFORE otherwise. Text mode in styleTab does not restore the cleared title; only
     * setList sets titles again.
     */
    public final void applyTabIcon(int index, boolean isSelected) {
        BitmapDrawable beforeIcon = new BitmapDrawable(iconCache.get(index).get(IconState.BEFORE));
        BitmapDrawable afterIcon = new BitmapDrawable(iconCache.get(index).get(IconState.AFTER));
        switch (index) {
            case 0:
                tab1Text.setText("");
                tab1Layout.setBackgroundResource(DrawableIds8.transparent);
                if (isSelected) {
                    tab1Text.setBackground(afterIcon);
                } else {
                    tab1Text.setBackground(beforeIcon);
                }
                break;
            case 1:
                tab2Text.setText("");
                tab2Layout.setBackgroundResource(DrawableIds8.transparent);
                if (isSelected) {
                    tab2Text.setBackground(afterIcon);
                } else {
                    tab2Text.setBackground(beforeIcon);
                }
                break;
            case 2:
                tab3Text.setText("");
                tab3Layout.setBackgroundResource(DrawableIds8.transparent);
                if (isSelected) {
                    tab3Text.setBackground(afterIcon);
                } else {
                    tab3Text.setBackground(beforeIcon);
                }
                break;
            case 3:
                tab4Text.setText("");
                tab4Layout.setBackgroundResource(DrawableIds8.transparent);
                if (isSelected) {
                    tab4Text.setBackground(afterIcon);
                } else {
                    tab4Text.setBackground(beforeIcon);
                }
                break;
        }

    }


    public void setList(ArrayList<HomePromotionSetting.TabItem> tabList) {
        // The tab row needs at least two items. A null, empty or single-item list shows
        // tagBackground instead and keeps the previous tabList and selection.
        if (tabList != null && tabList.size() > 1) {
            tagBackground.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            tab1Layout.setVisibility(View.VISIBLE);
            tab2Layout.setVisibility(View.VISIBLE);
            tab3Layout.setVisibility(View.VISIBLE);
            tab4Layout.setVisibility(View.VISIBLE);

            // Reset here because setList styles the first tab as selected directly, without going
            // through updateTabStates.
            this.selectedIndex = 0;
            this.tabList = tabList;
            tab1Text.setText(tabList.get(0).title);
            styleTab(0,this.tab1Text, this.tab1Layout, true);
            tab2Text.setText(this.tabList.get(1).title);
            styleTab(1,this.tab2Text, this.tab2Layout, false);
            if (this.tabList.size() > 2) {
                tab3Text.setText(this.tabList.get(2).title);
                styleTab(2,this.tab3Text, this.tab3Layout, false);
            } else {
                // With exactly two items the third and fourth tabs are hidden, and any items after
                // the fourth are never shown.
                tab3Layout.setVisibility(View.GONE);
                tab4Layout.setVisibility(View.GONE);
            }
            if (this.tabList.size() > 3) {
                tab4Text.setText(this.tabList.get(3).title);
                styleTab(3,this.tab4Text, this.tab4Layout, false);
            } else {
                tab4Layout.setVisibility(View.GONE);
            }
        } else {
            tagBackground.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
    }

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * true selects the gray variant of the tag background, false the normal one.
     */
    public void setTagBg(boolean isYes) {
        if (isYes) {
            this.tagBackground.setBackgroundResource(DrawableIds8.home_tag_bg_gray);
        } else {
            this.tagBackground.setBackgroundResource(DrawableIds8.home_tag_bg);
        }
    }

    // Treats a click within 500 ms of the last accepted one as a repeat.
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // If the clock reads the same as or earlier than the last accepted click, the difference
        // is not positive, so the click is accepted rather than treated as a repeat.
        if (time - lastClickTime > 0 && time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the window. With taps at 1000, 1300 and 1600 ms, the 1300 tap
        // is dropped and the 1600 tap passes, 600 ms after the accepted one.
        lastClickTime = time;
        return false;
    }

    /**
     * BEFORE is the image for an unselected tab and AFTER the image for a selected one.
     */
    public enum IconState {
        BEFORE, AFTER
    }
}
