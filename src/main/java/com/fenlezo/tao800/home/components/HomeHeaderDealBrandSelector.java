/*
 * Renders a row of four tabs from a four-item TabItem list, tracks which one is selected, and
 * reports user picks to an OnTabClickListener. setList fills in titles and styles, then loadIcons
 * starts image loads whose IconLoadListener callbacks fill iconCache. Once both images for a tab
 * arrive, they replace that tab's text and shape styling. updateTabs and styleTab restyle all four
 * tabs on each selection change, checking iconCache through hasIcons. Tab positions are fixed:
 * index 0 is the normal tab, 1 brand, 2 deal and 3 cpc, and getModelId and click tracking use the
 * same numbering.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ClientInfo;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.ImageDisplayer;
import unnamed.ImageLoadListener;
import unnamed.ListUtils;

public class HomeHeaderDealBrandSelector extends RelativeLayout {
    @BindView(R.id.tv_normal)
    public TextView tvNormal;
    @BindView(R.id.layout_normal)
    public RelativeLayout layoutNormal;
    @BindView(R.id.tv_deal)
    public TextView tvDeal;
    @BindView(R.id.layout_deal)
    public RelativeLayout layoutDeal;
    @BindView(R.id.tv_brand)
    public TextView tvBrand;
    @BindView(R.id.layout_brand)
    public RelativeLayout layoutBrand;
    @BindView(R.id.tv_cpc)
    public TextView tvCpc;
    @BindView(R.id.layout_cpc)
    public RelativeLayout layoutCpc;
    @BindView(R.id.selector_base_layout)
    public RelativeLayout layoutBase;

    /**
     * Position of the highlighted tab, reset to 0 by setList. updateTabs sets it before restyling,
     * and image callbacks, getModelId and click tracking read it later.
     */
    public int selectedIndex = 0;
    /**
     * The list last accepted by setList, which only accepts exactly four items. It stays null
     * until then, and handleTabClick indexes it directly by tab position.
     */
    public ArrayList<HomePromotionSetting.TabItem> deals;
    public OnTabClickListener listener;
    /**
     * When true, handleTabClick still forwards clicks to the listener but skips restyling and
     * tracking, so the visible selection stays put.
     */
    public boolean masked = false;

    /**
     * Maps tab position to its loaded BEFORE and AFTER bitmaps. IconLoadListener fills it one
     * state at a time, and entries are only added or overwritten, never removed.
     */
    public HashMap<Integer, HashMap<IconState, Bitmap>> iconCache = new HashMap<>();

    /**
     * Every constructor inflates the layout and wires up the clicks through initView.
     */
    public HomeHeaderDealBrandSelector(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderDealBrandSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderDealBrandSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Changes the highlight from code without notifying the listener or sending a tracking event,
     * unlike handleTabClick.
     */
    public void selectIndex(int index) {
        if (selectedIndex == index) return;//选中已经存在
        updateTabs(index);
    }

    public final void handleTabClick(int index) {
        if (selectedIndex == index) return;//选中已经存在
        // Without a listener the click is dropped entirely, so the tab is not restyled either.
        if (listener == null) return;
        if (masked) {
            listener.onTabClick(deals.get(index), index);
            return;
        }
        // Restyling first updates selectedIndex, so getModelId and modelItemIndex below describe
        // the newly chosen tab.
        updateTabs(index);
        listener.onTabClick(deals.get(index), index);
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "home";
        exposeBean.posValue = "home";
        exposeBean.modelname = "tab";
        exposeBean.modelIndex = "2";
        exposeBean.modelId = getModelId();
        // One-based position: clicking the brand tab (index 1) records "2".
        exposeBean.modelItemIndex = "" + (selectedIndex + 1);
        exposeBean.visit_type = "page_clicks";
        ExposeTracker.track(exposeBean);
    }

    /**
     * A tab gets icons only when both imgBefore and imgAfter are non-empty. imgBefore is the
     * unselected (BEFORE) image and imgAfter the selected (AFTER) one. Each URL loads separately, and completions may arrive in any
     * order.
     */
    public final void loadIcons(final ArrayList<HomePromotionSetting.TabItem> deals) {
        for (int i = 0; i < deals.size(); i++) {
            final HomePromotionSetting.TabItem item = deals.get(i);
            // A tab missing either URL is skipped and keeps its text and shape styling. A failed
            // load leaves the tab the same way, because onLoadingFailed does nothing.
            if (item == null || TextUtils.isEmpty(item.imgBefore) || TextUtils.isEmpty(item.imgAfter)) continue;
            List<IconEntry> icons = new ArrayList<>();
            icons.add(new IconEntry(i, item.imgBefore, IconState.BEFORE));
            icons.add(new IconEntry(i, item.imgAfter, IconState.AFTER));
            // Each entry gets its own listener, so the callback knows which tab and which state
            // its bitmap belongs to.
            for (IconEntry entry : icons) {
                ImageDisplayer.getInstance().loadImage(entry.url, new IconLoadListener(entry));
            }

        }
    }

    /**
     * Darkens the base background and sets masked; hideMask reverses both. The null check
     * tolerates a call after the bindings have been cleared.
     */
    public void showMask() {
        if (layoutBase != null) {
            layoutBase.setBackgroundResource(R.color.blacktranslucent_background);
        }
        masked = true;
    }

    /**
     * Maps the current selection to its tracking id. Any index outside 0 to 3 yields an empty
     * string.
     */
    public String getModelId() {
        switch (selectedIndex) {
            case 0:
                return "all";
            case 1:
                return "brand";
            case 2:
                return "deal";
            case 3:
                return "cpc";
            default:
                return "";
        }
    }

    /**
     * Falls back to deallist_all unless a four-item list has been set and ListUtils.isEnabled() is
     * true. Otherwise it returns, for example with selectedIndex 2, deallist_deal.
     */
    public String getModuleName() {
        if (deals == null || deals.size() != 4 || !ListUtils.isEnabled()) {
            return "deallist_all";
        }
        return "deallist_" + getModelId();
    }

    /**
     * True only when both the BEFORE and the AFTER bitmap for that tab have arrived. A tab with
     * just one loaded image is still styled as text.
     */
    public final boolean hasIcons(int index) {
        if (iconCache.containsKey(index)) {
            HashMap<IconState, Bitmap> item = iconCache.get(index);
            if (item.containsKey(IconState.BEFORE) && item.containsKey(IconState.AFTER)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Stores the new index, then restyles all four tabs so that exactly one is selected. An index
     * outside 0 to 3 still updates selectedIndex but leaves the styling as it was.
     */
    public final void updateTabs(int index) {
        this.selectedIndex = index;
        switch (index) {
            case 0:
                styleTab(0, tvNormal, layoutNormal, true);
                styleTab(2, tvDeal, layoutDeal, false);
                styleTab(1, tvBrand, layoutBrand, false);
                styleTab(3, tvCpc, layoutCpc, false);
                break;
            case 1:
                styleTab(0, tvNormal, layoutNormal, false);
                styleTab(2, tvDeal, layoutDeal, false);
                styleTab(1, tvBrand, layoutBrand, true);
                styleTab(3, tvCpc, layoutCpc, false);
                break;
            case 2:
                styleTab(0, tvNormal, layoutNormal, false);
                styleTab(2, tvDeal, layoutDeal, true);
                styleTab(1, tvBrand, layoutBrand, false);
                styleTab(3, tvCpc, layoutCpc, false);
                break;
            case 3:
                styleTab(0, tvNormal, layoutNormal, false);
                styleTab(2, tvDeal, layoutDeal, false);
                styleTab(1, tvBrand, layoutBrand, false);
                styleTab(3, tvCpc, layoutCpc, true);
                break;
            default:
                break;
        }
    }

    /**
     * A tab with both icons is drawn through applyIcon. Otherwise a selected tab gets a white
     * label on a shaped background, and an unselected one gets a dark label on a transparent
     * background.
     */
    public final void styleTab(int index, TextView tv, RelativeLayout layout, boolean isSelected) {
        if (isSelected) {
            if (hasIcons(index)) {
                applyIcon(index, true);
            } else {
                // The layout reference, not the index, picks the shape: the first and last tabs
                // get their own outlines, and the middle two share one.
                if (layout == layoutNormal) {
                    layout.setBackgroundResource(R.drawable.deal_first_tab_halfround_shape_bg_selected);
                } else if (layout == layoutDeal) {
                    layout.setBackgroundResource(R.drawable.deal_normal_tab_halfround_shape_bg_selected);
                } else if (layout == layoutBrand) {
                    layout.setBackgroundResource(R.drawable.deal_normal_tab_halfround_shape_bg_selected);
                } else if (layout == layoutCpc) {
                    layout.setBackgroundResource(R.drawable.deal_last_tab_halfround_shape_bg_selected);
                }
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if (hasIcons(index)) {
                applyIcon(index, false);
            } else {
                tv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                layout.setBackgroundResource(R.drawable.transparent);
            }
        }
    }

    /**
     * Inflates the layout into this view, binds the fields through the generated binding class,
     * and attaches one shared click listener to all four tab layouts. It must run before any other
     * method touches the fields.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layer_home_deal_brand_selector, this);
        ButterKnife.bind(this);
        ExposeClickListener clickListener = new ExposeClickListener() {
            @Override
            public String getStaticKey() {
                return ClientInfo.getKey();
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
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Maps each layout id to its tab position: the deal layout is position 2 and the
                // brand layout is position 1.
                switch (v.getId()) {
                    case R.id.layout_normal:
                        handleTabClick(0);
                        break;
                    case R.id.layout_deal:
                        handleTabClick(2);
                        break;
                    case R.id.layout_brand:
                        handleTabClick(1);
                        break;
                    case R.id.layout_cpc:
                        handleTabClick(3);
                    default:
                        break;
                }
                super.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        layoutNormal.setOnClickListener(clickListener);
        layoutDeal.setOnClickListener(clickListener);
        layoutBrand.setOnClickListener(clickListener);
        layoutCpc.setOnClickListener(clickListener);
    }

    /**
     * The caller must check hasIcons first, because both bitmaps are read from iconCache without
     * null checks. The tab text and layout shape are cleared so that only the AFTER image
     * (selected) or the BEFORE image (unselected) shows as the label background.
     */
    public final void applyIcon(int index, boolean isSelect) {
        BitmapDrawable before = new BitmapDrawable(iconCache.get(index).get(IconState.BEFORE));
        BitmapDrawable after = new BitmapDrawable(iconCache.get(index).get(IconState.AFTER));


        switch (index) {
            case 0:
                tvNormal.setText("");
                layoutNormal.setBackgroundResource(R.drawable.transparent);
                if (isSelect) {
                    tvNormal.setBackground(after);
                } else {
                    tvNormal.setBackground(before);
                }
                break;
            case 1:
                tvBrand.setText("");
                layoutBrand.setBackgroundResource(R.drawable.transparent);
                if (isSelect) {
                    tvBrand.setBackground(after);
                } else {
                    tvBrand.setBackground(before);
                }
                break;
            case 2:
                tvDeal.setText("");
                layoutDeal.setBackgroundResource(R.drawable.transparent);
                if (isSelect) {
                    tvDeal.setBackground(after);
                } else {
                    tvDeal.setBackground(before);
                }
                break;
            case 3:
                tvCpc.setText("");
                layoutCpc.setBackgroundResource(R.drawable.transparent);
                if (isSelect) {
                    tvCpc.setBackground(after);
                } else {
                    tvCpc.setBackground(before);
                }
                break;
        }
    }

    /**
     * Restores the white base background and lets clicks change the selection again.
     */
    public void hideMask() {
        if (layoutBase != null) {
            layoutBase.setBackgroundResource(R.color.white);
        }
        masked = false;
    }

    /**
     * A list that is not exactly four items hides the selector and keeps the previous state.
     * Otherwise the selection resets to tab 0, titles go in by position and icon loading starts.
     * Icons already cached for a position can be applied by styleTab before the new ones arrive.
     */
    public void setList(ArrayList<HomePromotionSetting.TabItem> deals) {
        if (deals == null || deals.size() != 4) {
            setVisibility(GONE);
            return;
        }
        selectedIndex = 0;
        this.deals = deals;
        tvNormal.setText(deals.get(0).title);
        tvDeal.setText(deals.get(2).title);
        tvBrand.setText(deals.get(1).title);
        tvCpc.setText(deals.get(3).title);
        styleTab(0, tvNormal, layoutNormal, true);
        styleTab(2, tvDeal, layoutDeal, false);
        styleTab(1, tvBrand, layoutBrand, false);
        styleTab(3, tvCpc, layoutCpc, false);
        loadIcons(deals);
    }

    /**
     * With no listener set, tab clicks do nothing; see handleTabClick.
     */
    public void setOnItemClick(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(HomePromotionSetting.TabItem item, int index);
    }

    public enum IconState {
        BEFORE, AFTER
    }

    /**
     * Describes one pending image load: which tab, which URL, and which of the two states the
     * result fills.
     */
    public class IconEntry {
        public int index;
        public String url;
        public IconState state = IconState.BEFORE;

        public IconEntry(int index, String url, IconState state) {
            this.index = index;
            this.url = url;
            this.state = state;
        }
    }

    /**
     * Receives one image load result and stores it in iconCache. Only completion does any work, so
     * starts, failures and cancellations leave the tab as text.
     */
    public class IconLoadListener implements ImageLoadListener {
        public IconEntry entry;

        public IconLoadListener(IconEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Reuses the tab's existing map, so the second image to arrive joins the first
            // whichever order they complete in.
            HashMap<IconState, Bitmap> icons = new HashMap<>();
            if (!iconCache.containsKey(entry.index)) {
                iconCache.put(entry.index, icons);
            } else {
                icons = iconCache.get(entry.index);
            }
            // The first and last tabs get corner rounding with a radius of the dp_3 dimension; the
            // middle tabs keep the bitmap as loaded.
            if (entry.index == 0) {
                icons.put(entry.state, BitmapUtils.roundCorners(loadedImage, Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_3), 5));
            } else if (entry.index == 3) {
                icons.put(entry.state, BitmapUtils.roundCorners(loadedImage, Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_3), 10));
            } else {
                icons.put(entry.state, loadedImage);
            }


            // Only the second arrival applies the images. It picks AFTER or BEFORE from
            // selectedIndex at completion time, so a selection change made during loading is
            // respected.
            if (icons.containsKey(IconState.BEFORE) && icons.containsKey(IconState.AFTER)) {

                BitmapDrawable before = new BitmapDrawable(iconCache.get(entry.index).get(IconState.BEFORE));
                BitmapDrawable after = new BitmapDrawable(iconCache.get(entry.index).get(IconState.AFTER));
                switch (entry.index) {
                    case 0://normal
                        layoutNormal.setBackgroundResource(R.drawable.transparent);
                        tvNormal.setText("");
                        if (selectedIndex == 0) {
                            tvNormal.setBackground(after);
                        } else {
                            tvNormal.setBackground(before);
                        }
                        break;
                    case 1://brand
                        layoutBrand.setBackgroundResource(R.drawable.transparent);
                        tvBrand.setText("");
                        if (selectedIndex == 1) {
                            tvBrand.setBackground(after);
                        } else {
                            tvBrand.setBackground(before);
                        }
                        break;
                    case 2://deal
                        layoutDeal.setBackgroundResource(R.drawable.transparent);
                        tvDeal.setText("");
                        if (selectedIndex == 2) {
                            tvDeal.setBackground(after);
                        } else {
                            tvDeal.setBackground(before);
                        }
                        break;
                    case 3://cpc
                        layoutCpc.setBackgroundResource(R.drawable.transparent);
                        tvCpc.setText("");
                        if (selectedIndex == 3) {
                            tvCpc.setBackground(after);
                        } else {
                            tvCpc.setBackground(before);
                        }
                        break;
                }
            }

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
