/*
 * Extends BrandSlidingPageIndicator with tabs built from a list of IndicatorInfo. Each tab is
 * shown as text, or as an image whose picture swaps between a before and an after bitmap.
 * setIndicatorInfoList must be called before refreshTabViews, which sizes the strip from the pager
 * adapter's count and reads one list entry per page. setTabStatus moves the selection styling from
 * the previous child to the new one, and sendTabStatistic reports a tab switch with the entry's
 * id.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import unnamed.DimenRes;
import unnamed.JsonObjectWrapper;
import unnamed.PageTabParams;
import unnamed.StatisticContext;
import unnamed.StatisticHelper3;
import unnamed.StringUtil;

public class BrandTabSildingIndicator extends BrandSlidingPageIndicator {

    // 图片 tab 底部边距
    public static int homeTopIndicatorHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.home_top_indicator_height_more);
    // 图片 tab 高度
    public static int tabIndicatorHeight = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes.home_tab_indicator_height) - homeTopIndicatorHeight;
    // tabList
    public List indicatorInfoList;

    public BrandTabSildingIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BrandTabSildingIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Builds a "tab" / "page_exchange" statistic for the tab at position; the item index is
     * 1-based, so position 0 is reported as "1".
     */
    @Override
    public void sendTabStatistic(int position) {
        String pageCid = "";
        // A missing or unparsable statistic JSON only logs the exception; pageCid stays empty and
        // the finally block still sends the event.
        try {
            String statisticJson = StatisticContext.getStatisticJson();
            pageCid = new JsonObjectWrapper(statisticJson).optString("pageid");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // An unset list or a position past its end sends nothing.
            if (indicatorInfoList != null && position < indicatorInfoList.size()) {
                IndicatorInfo indicatorInfo = (IndicatorInfo) indicatorInfoList.get(position);
                StatisticModel statisticModel = new StatisticModel();
                String posType = StatisticContext.getPosType();
                statisticModel.posType = posType;
                statisticModel.modelName = "tab";
                statisticModel.modelItemIndex = (position + 1) + "";
                statisticModel.modelIndex = "";
                statisticModel.modelId = indicatorInfo == null ? "" : indicatorInfo.id;
                statisticModel.visitType = "page_exchange";
                statisticModel.lastPosValue = StatisticContext.getLastPosValue();
                // The static key combines the page id with the tab id; a null entry contributes an
                // empty id.
                statisticModel.staticKey = PageTabParams.buildPageTabJson(pageCid, indicatorInfo == null ? "" : indicatorInfo.id);
                statisticModel.skid = StatisticContext.getStatisticInfo().getSkid();
                statisticModel.iaid = StatisticContext.getStatisticInfo().getIaid();
                StatisticHelper3.dispatchStatistic(statisticModel, 3);
            }
        }

    }

    /**
     * Needs the list and a pager with an adapter; the list must hold at least as many entries as
     * the adapter reports pages, otherwise get throws IndexOutOfBoundsException.
     */
    @Override
    public void refreshTabViews() {
        if (indicatorInfoList == null) {
            throw new RuntimeException("please setList before!");
        }
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        int i = 0;
        while (i < tabCount) {
            IndicatorInfo indicatorInfo = (IndicatorInfo) indicatorInfoList.get(i);
            // A non-empty tabName takes precedence over imageTab; an entry with neither adds no
            // child.
            if (!StringUtil.isEmptyString(indicatorInfo.tabName)) {
                addTextTab(i, indicatorInfo.tabName);
            } else {
                HomeCategoryTab homeCategoryTab = indicatorInfo.imageTab;
                if (homeCategoryTab != null) {
                    addTabImageView(i, homeCategoryTab);
                }
            }
            i++;
        }
        updateTabStyles();
    }

    /**
     * Wraps one ImageView in a vertical LinearLayout, so setTabStatus can tell image tabs from
     * text tabs by type and reach the image as child 0.
     */
    public void addTabImageView(int position, HomeCategoryTab indicatorInfo) {
        if (getContext() == null) {
            return;
        }
        LinearLayout tabImageView = new LinearLayout(getContext());
        tabImageView.setOrientation(LinearLayout.VERTICAL);
        tabImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView textView;
        int imageWidth = 0;
        if (indicatorInfo.gifDrawable != null) {
            textView = new GifImageView(getContext());
            indicatorInfo.gifDrawable.setLoopCount(65530);
            textView.setImageDrawable(indicatorInfo.gifDrawable);
            // Width keeps the picture's aspect ratio at the fixed tabIndicatorHeight: with a 40 px
            // height and a 200×100 picture, 40 × 200 / 100 = 80 px.
            imageWidth = tabIndicatorHeight * indicatorInfo.gifDrawable.getIntrinsicWidth() / indicatorInfo.gifDrawable.getIntrinsicHeight();
        } else {
            textView = new ImageView(getContext());
            // Both bitmaps are required. The tab starts on bitmapBefore and the width comes from
            // bitmapleAfter's size; without a GIF or both bitmaps the width stays 0.
            if (indicatorInfo.bitmapBefore != null && indicatorInfo.bitmapleAfter != null) {
                textView.setImageBitmap(indicatorInfo.bitmapBefore);
                imageWidth = tabIndicatorHeight * indicatorInfo.bitmapleAfter.getWidth() / indicatorInfo.bitmapleAfter.getHeight();
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, tabIndicatorHeight);
        layoutParams.setMargins(0, 0, 0, homeTopIndicatorHeight);
        textView.setLayoutParams(layoutParams);
        textView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Binds the position, which TabClickListener later uses to switch the pager.
        textView.setOnClickListener(new TabClickListener(this, position));
        tabImageView.addView(textView);
        tabsContainer.addView(tabImageView);
    }

    public void setIndicatorInfoList(List list) {
        indicatorInfoList = list;
    }

    /**
     * Moves the selection styling from currentPosition to position, looking children up by
     * position; nothing happens when the position is unchanged or there is no tabs container.
     */
    @Override
    public void setTabStatus(int position) {
        LinearLayout linearLayout = tabsContainer;
        if (linearLayout != null && position != currentPosition) {
            View tab = linearLayout.getChildAt(position);
            View tab2 = tabsContainer.getChildAt(currentPosition);
            // With currentPosition at -1, this block is skipped and getChildAt(-1) returns null
            // for tab2, so the call only records the new position.
            if (currentPosition != -1) {//如果没有上次position 就不执行这段逻辑
                // Image tabs switch to bitmapleAfter when selected; text tabs take the selected
                // colour and, when enabled in the base class, the selected size and bold.
                if (tab instanceof LinearLayout) {
                    if (indicatorInfoList.get(position) != null && ((IndicatorInfo) indicatorInfoList.get(position)).imageTab != null && ((IndicatorInfo) indicatorInfoList.get(position)).imageTab.bitmapleAfter != null) {
                        ((ImageView) ((LinearLayout) tab).getChildAt(0)).setImageBitmap(((IndicatorInfo) indicatorInfoList.get(position)).imageTab.bitmapleAfter);
                    }

                } else if (tab instanceof TextView) {
                    TextView textView = (TextView) tab;
                    textView.setTextColor(tabSelectedColor);
                    if (textChangeSizeOnScroll) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectedTextSize);
                    }
                    if (textChangeBoldOnScroll) {
                        textView.getPaint().setFakeBoldText(true);
                    }
                }
            }

            // The old tab is restored: image tabs go back to bitmapBefore, and text tabs to the
            // unselected colour, size and weight.
            if (tab2 instanceof LinearLayout) {
                if (indicatorInfoList.get(currentPosition) != null && ((IndicatorInfo) indicatorInfoList.get(currentPosition)).imageTab != null && ((IndicatorInfo) indicatorInfoList.get(currentPosition)).imageTab.bitmapBefore != null) {
                    ((ImageView) ((LinearLayout) tab2).getChildAt(0)).setImageBitmap(((IndicatorInfo) indicatorInfoList.get(currentPosition)).imageTab.bitmapBefore);
                }
            } else if (tab2 instanceof TextView) {
                TextView textView2 = (TextView) tab2;
                textView2.setTextColor(tabUnSelectedColor);
                if (textChangeSizeOnScroll) {
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabUnSelectedTextSize);
                }
                if (textChangeBoldOnScroll) {
                    textView2.getPaint().setFakeBoldText(false);

                }
            }
            // Updated last so the lookups above still reach the old child.
            currentPosition = position;
        }
    }
}
