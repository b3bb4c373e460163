/*
 * Lays out selectable option chips (TextViews) in rows that wrap by measured text width, then
 * restyles them as selected, in stock or disabled from stock data held in a WelfareRaffleDeals
 * object. A setList overload computes the row width budget, drops earlier rows, and fills new
 * rows, using wouldOverflow and measureRowWidth to decide where each row breaks. Every chip goes
 * into itemViews with its source item as its tag. The styling and listener methods later walk that
 * list. The SkuPropsItem overload must run before the stock-based methods, because they read
 * raffleDeals and cast each tag to SkuPropsItem.
 */
package com.fenlezo.tao800.sign.integral.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DisplayUtil;
import unnamed.ListUtil;
import unnamed.StringUtil;

/**
 * Vertical LinearLayout whose children are horizontal row layouts, each holding one or more chips.
 */
public class GoodsSkuView extends LinearLayout {

    /**
     * Kept so that dip2px can convert the reserve and getScreenWidth can cast it to Activity.
     */
    private Context context;
    /**
     * Every chip of the current list in the order it was added, across all rows. Each setList
     * rebuilds it.
     */
    private List<TextView> itemViews;
    /**
     * One LayoutParams instance is passed to every chip added, so changing it changes the spacing
     * of all chips.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Converted with dip2px before it is subtracted from the screen width.
     */
    private final int reservedWidthDp = 21; // 最后预留的空间
    /**
     * Passed unconverted to setMargins and added unconverted to each candidate's width in
     * wouldOverflow.
     */
    private final int itemMarginDp = 7; // 每个item的margin值，左右各一个
    /**
     * Counted once per chip already in the row, plus once for the chip being tested.
     */
    private final int rowSpacingDp = 14; // 同一行中item之间的间距
    private final int itemPaddingDp = 25; // 单个item左或右的padding值
    /**
     * Matches the 25 + 25 horizontal padding that both chip factories set, and is added once per
     * chip in the width estimate.
     */
    private final int itemPaddingTotalDp = 50; // 单个item的padding总值
    /**
     * Assigned only by the SkuPropsItem overload of setList. createSkuItemView and every
     * stock-based styling method read it.
     */
    private WelfareRaffleDeals raffleDeals;
    /**
     * Chooses which stock map createSkuItemView checks: 1 uses mStoreCountMap1, 2 uses
     * mStoreCountMap2, and any other value enables every chip that passes the total_count check.
     */
    private int displayMode;
    /**
     * Pixel budget for one row, set at the start of each setList and compared against in
     * wouldOverflow.
     */
    private int availableWidth; // 当前行中可用的空间

    /**
     * Each constructor stores the context and calls init, so itemViews and the shared layout
     * params exist before any setList call.
     */
    public GoodsSkuView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GoodsSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Three-argument form that forwards defStyle to LinearLayout, marked for the Honeycomb API
     * level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GoodsSkuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }



    // 初始化
    private void init(){
        // Rows stack top to bottom. Each row lays out its own chips horizontally.
        setOrientation(VERTICAL);
        itemViews = new ArrayList<>();
        itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left and right margins use itemMarginDp. The bottom margin of 15 is the vertical gap
        // under each chip, and so between rows.
        itemLayoutParams.setMargins(itemMarginDp, 0, itemMarginDp, 15);
    }

    // 设置数据
    public void setList(List<WelfareRaffleDeals.PropsItem> list, TextView tag_tv){
        // 用总宽度减去viewLabel的宽度再减去最右边预留的宽度，得到可用的宽度
        availableWidth = getScreenWidth() - measureTextWidth(tag_tv) - DisplayUtil.dip2px(context, (float) reservedWidthDp);

        // The rows and the chips of earlier calls are both dropped, so the selection and listener
        // methods walk only the chips of this list.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Cleared even when the new list is empty, so after an empty list the listener and styling
        // methods touch no chips.
        itemViews.clear();
        if ( !ListUtil.isEmpty(list)) {
            // Start index of the next row. For lists of two or more items, the loop leaves it at
            // size - 1.
            int i = 0;
            // Set when any chip is pushed to a later row, and never reset within the call.
            boolean isLataMissed = false;
            // Becomes true only if the last item of the list was placed inside the loop.
            boolean hasValid = false;
            // Chips of the row being filled. It is cleared for each new row and feeds
            // measureRowWidth.
            List<TextView> rowTextViews = new ArrayList<>();
            // Runs while i is below the last index. A list of one item never enters, and a last
            // item that did not fit is placed after the loop.
            while (i < list.size() - 1) {
                rowTextViews.clear();
                LinearLayout rowLayout = createRow();
                int j = i;
                for (; j < list.size(); j++) {
                    // A chip is built for every candidate, including one that then fails the width
                    // test. That instance is discarded, and a fresh chip is built for the item
                    // when the next row starts at it.
                    TextView textView = createPropsItemView(list.get(j));
                    // 如果超出限制宽度则添加到下一行
                    if (!rowTextViews.isEmpty() && wouldOverflow(rowLayout, textView, rowTextViews)) {
                        // The first chip of a row skips the width test, so each row holds at least
                        // one chip, however wide.
                        isLataMissed = true;
                        break;
                    }

                    // The tag links the chip back to its item. The styling methods cast it back to
                    // read v_id and scort_count.
                    textView.setTag(list.get(j));
                    itemViews.add(textView);
                    rowTextViews.add(textView);
                    // Added with the shared itemLayoutParams. A row's child count therefore equals
                    // rowTextViews.size(), which measureRowWidth relies on.
                    rowLayout.addView(textView, itemLayoutParams);
                    if (j == list.size() - 1) {
                        hasValid = true;
                    }
                }
                // 全部放下时停在最后一个item，否则停在放不下的item
                i = j < list.size() ? j : list.size() - 1;
                // An empty row always takes its first item, even one wider than availableWidth, so
                // i has moved past 0 here and this check does not stop the loop.
                if (i == 0) {
                    break;
                }
                // The row is attached only after it is filled, so each attached row is non-empty.
                addView(rowLayout);
            }
            // Three items where the third does not fit beside the first two: the loop puts items 0
            // and 1 in row one, breaks at j = 2, sets i = 2 and exits. isLataMissed is true and
            // hasValid is false, so this block puts item 2 alone on row two. Had item 2 fit,
            // hasValid would skip this block.
            if (i == list.size() - 1 && isLataMissed && !hasValid) {
                LinearLayout rowLayout = createRow();
                TextView textView = createPropsItemView(list.get(i));
                textView.setTag(list.get(i));
                itemViews.add(textView);
                rowTextViews.add(textView);
                rowLayout.addView(textView, itemLayoutParams);
                addView(rowLayout);
            }

            // With one item the while loop never runs (0 < 0 is false) and isLataMissed stays
            // false, so only this block places it, using i = 0.
            if (list.size() == 1) {
                LinearLayout rowLayout = createRow();
                TextView textView = createPropsItemView(list.get(i));
                textView.setTag(list.get(i));
                itemViews.add(textView);
                rowTextViews.add(textView);
                rowLayout.addView(textView, itemLayoutParams);
                addView(rowLayout);
            }
        }
    }

    // 设置数据
    public void setList(List<WelfareRaffleDeals.SkuPropsItem> list, WelfareRaffleDeals mWelfareRaffleDeals, int mode){
        // Unlike the label overload, no label width is subtracted, so rows can span the screen
        // width minus the reserve.
        availableWidth = getScreenWidth() - DisplayUtil.dip2px(context, (float) reservedWidthDp);
        // Stored before any chip is built, because createSkuItemView reads both fields. The later
        // styling calls keep reading this same raffleDeals.
        raffleDeals = mWelfareRaffleDeals;
        displayMode = mode;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        itemViews.clear();
        // Builds rows with the same wrapping steps as the PropsItem overload. Only the chip
        // factory and the width budget differ.
        if( !ListUtil.isEmpty(list)){
            int i = 0;
            boolean isLataMissed = false;
            boolean hasValid = false;
            List<TextView> rowTextViews = new ArrayList<>();
            while (i < list.size() - 1) {
                rowTextViews.clear();
                LinearLayout rowLayout = createRow();
                int j = i;
                for (; j < list.size(); j++) {
                    // The chip gets its enabled state and text color from createSkuItemView at
                    // build time, based on raffleDeals and displayMode.
                    TextView textView = createSkuItemView(list.get(j));
                    // 如果超出限制宽度则添加到下一行
                    if (!rowTextViews.isEmpty() && wouldOverflow(rowLayout, textView, rowTextViews)) {
                        isLataMissed = true;
                        break;
                    }

                    textView.setTag(list.get(j));
                    itemViews.add(textView);
                    rowTextViews.add(textView);
                    rowLayout.addView(textView, itemLayoutParams);
                    if (j == list.size() - 1) {
                        hasValid = true;
                    }
                }
                // 全部放下时停在最后一个item，否则停在放不下的item
                i = j < list.size() ? j : list.size() - 1;
                // Never true after a pass, since each row takes its first item and j moves past i.
                if (i == 0) {
                    break;
                }
                addView(rowLayout);
            }
            // Places a last item that failed the width test on its own row.
            if (i == list.size() - 1 && isLataMissed && !hasValid) {
                LinearLayout rowLayout = createRow();
                TextView textView = createSkuItemView(list.get(i));
                textView.setTag(list.get(i));
                itemViews.add(textView);
                rowTextViews.add(textView);
                rowLayout.addView(textView, itemLayoutParams);
                addView(rowLayout);
            }

            // A single-item list is placed here, because the while loop is skipped.
            if (list.size() == 1) {
                LinearLayout rowLayout = createRow();
                TextView textView = createSkuItemView(list.get(i));
                textView.setTag(list.get(i));
                itemViews.add(textView);
                rowTextViews.add(textView);
                rowLayout.addView(textView, itemLayoutParams);
                addView(rowLayout);
            }
        }
    }

    // 计算文本宽度
    private int measureTextWidth(TextView textView) {
        // Measures only the text glyphs through the view's own Paint. Padding is left out, and
        // callers add it back as itemPaddingTotalDp.
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // getTextBounds gives the tight box around the drawn glyphs. An empty text gives width 0.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    // 创建新行
    private LinearLayout createRow() {
        // Each row fills the parent's width and wraps its height around the chips.
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rowLayout.setLayoutParams(layoutParams);
        return rowLayout;
    }

    /**
     * 设置属性item
     *
     * @param skuPropsItem
     */
    private TextView createSkuItemView(WelfareRaffleDeals.SkuPropsItem skuPropsItem) {
        // Chooses the chip's color and enabled state from raffleDeals. The branches below leave
        // the TextView's default color and enabled state when no rule matches.
        TextView textView = new TextView(getContext());
        textView.setText(skuPropsItem.v_name);
        // Both option lists are non-empty: stock is judged per displayMode, using the
        // mStoreCountMap maps.
        if(!ListUtil.isEmpty(raffleDeals.propsItems1) && !ListUtil.isEmpty(raffleDeals.propsItems2)){
            // A total_count of zero or less disables every chip, whatever the per-item counts.
            if(raffleDeals.total_count <= 0){
                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                textView.setEnabled(false);
            } else {
                if(displayMode == 1){
                    // With mStoreCountMap1 null or empty, the chip keeps the default text color
                    // and stays enabled.
                    if (raffleDeals.mStoreCountMap1 == null || raffleDeals.mStoreCountMap1.isEmpty()) {
                    } else {
                        // Looked up without containsKey, so every v_id shown in mode 1 is expected
                        // to be a key of mStoreCountMap1.
                        if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0){
                            textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                            textView.setEnabled(false);
                        } else if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0) {
                            textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                            textView.setEnabled(false);
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            textView.setEnabled(true);
                        }
                    }
                } else if(displayMode == 2){
                    // Mode 2 checks containsKey first. A v_id missing from mStoreCountMap2 keeps
                    // the default look. For example, with total_count 5 and mStoreCountMap2 {"a":
                    // 0}, chip "a" turns gray and disabled, and chip "b" stays default.
                    if (raffleDeals.mStoreCountMap2 == null || raffleDeals.mStoreCountMap2.isEmpty()) {
                    } else {
                        if(raffleDeals.mStoreCountMap2.containsKey(skuPropsItem.v_id)){
                            if (raffleDeals.mStoreCountMap2.get(skuPropsItem.v_id) <= 0){
                                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                textView.setEnabled(false);
                            }else if (raffleDeals.mStoreCountMap2.get(skuPropsItem.v_id) <= 0){
                                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                textView.setEnabled(false);
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setEnabled(true);
                            }
                        }

                    }
                } else {
                    // Any displayMode other than 1 or 2 makes every chip black and enabled, once
                    // total_count is positive.
                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                    textView.setEnabled(true);
                }
            }
        } else if(ListUtil.isEmpty(raffleDeals.propsItems1) || ListUtil.isEmpty(raffleDeals.propsItems2)){
            // Reached when at least one option list is empty: stock comes from the item's own
            // scort_count rather than a map.
            if(raffleDeals.total_count <= 0){
                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                textView.setEnabled(false);
            } else {
                if (skuPropsItem.scort_count <= 0){
                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                    textView.setEnabled(false);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                    textView.setEnabled(true);
                }
            }
        }

        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // setPadding takes pixels: 25 on each side horizontally and 5 vertically.
        textView.setPadding(25, 5, 25, 5);
        textView.setSingleLine();
        textView.setClickable(true);
        return textView;
    }

    /**
     * 设置商品item
     *
     * @param propsItem
     */
    private TextView createPropsItemView(WelfareRaffleDeals.PropsItem propsItem) {
        // Builds a chip for a PropsItem. Only its oos flag decides its look.
        TextView textView = new TextView(getContext());
        textView.setText(propsItem.name);
        // An out-of-stock item gets gray text and is disabled.
        if (propsItem.oos) {
            textView.setTextColor(getResources().getColor(R.color.v_milky_white));
            textView.setEnabled(false);
        } else {
            // An in-stock item only has its color set. Its enabled state stays at the View default
            // of enabled.
            textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
        }

        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(25, 5, 25, 5);
        textView.setSingleLine();
        textView.setClickable(true);
        return textView;
    }

    /**
     * click on item
     *
     * @param tv
     */
    public void setTextBg(TextView tv, boolean isSelect) {
        // Selected chips get white text on grid_item_sel. Unselected ones get black text on
        // grid_item_nor.
        if (isSelect) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
        } else {
            tv.setTextColor(getResources().getColor(R.color.v_title_black_color));
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        }
        // Enables the chip in both cases, so a chip disabled at build time becomes enabled after
        // this call.
        tv.setEnabled(true);
    }

    /**
     * click all item
     *
     * @param type
     * @param id
     */
    public void setSelectedSkuValue(int type, String id) {
        // Type 1 restyles non-matching chips from mStoreCountMap2, and type 2 from
        // mStoreCountMap1. Any other type changes nothing. Tags are cast to SkuPropsItem, so the
        // chips must come from the SkuPropsItem setList.
        if(type == 1){
            if(!StringUtil.isEmpty(id)){
                // A non-empty id marks the chip whose v_id equals it as selected. Every other chip
                // is restyled from the stock map.
                for (int i = 0; i < itemViews.size(); i++) {
                    TextView textView = itemViews.get(i);
                    WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) textView.getTag();
                    if (skuPropsItem.v_id.equals(id)) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        textView.setEnabled(true);
                    } else {
                        // With the map null or empty, non-selected chips keep whatever look they
                        // already had, including an earlier selected background.
                        if (raffleDeals.mStoreCountMap2 == null || raffleDeals.mStoreCountMap2.isEmpty()) {
                        } else {
                            if(raffleDeals.mStoreCountMap2.containsKey(skuPropsItem.v_id)){
                                // A count of zero or less only grays the text and disables the
                                // chip. Its background is left as it was, unlike the in-stock
                                // branch, which resets it to grid_item_nor.
                                if (raffleDeals.mStoreCountMap2.get(skuPropsItem.v_id) <= 0){
                                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                    textView.setEnabled(false);
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                    textView.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            } else {
                // An empty id selects nothing, and every chip is restyled from mStoreCountMap2.
                // Chips whose v_id is not a key keep their current look.
                for (int i = 0; i < itemViews.size(); i++) {
                    TextView textView = itemViews.get(i);
                    WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) textView.getTag();
                    if (raffleDeals.mStoreCountMap2 == null || raffleDeals.mStoreCountMap2.isEmpty()) {
                    } else {
                        if(raffleDeals.mStoreCountMap2.containsKey(skuPropsItem.v_id)){
                            if (raffleDeals.mStoreCountMap2.get(skuPropsItem.v_id) <= 0){
                                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                textView.setEnabled(false);
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                textView.setEnabled(true);
                            }
                        }
                    }
                }
            }
        } else if(type == 2){
            // Same steps as type 1, but the other chips are judged against mStoreCountMap1.
            if(!StringUtil.isEmpty(id)){
                for (int i = 0; i < itemViews.size(); i++) {
                    TextView textView = itemViews.get(i);
                    WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) textView.getTag();
                    if (skuPropsItem.v_id.equals(id)) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        textView.setEnabled(true);
                    } else {
                        if (raffleDeals.mStoreCountMap1 == null || raffleDeals.mStoreCountMap1.isEmpty()) {
                        } else {
                            if(raffleDeals.mStoreCountMap1.containsKey(skuPropsItem.v_id)){
                                if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0){
                                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                    textView.setEnabled(false);
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                    textView.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < itemViews.size(); i++) {
                    TextView textView = itemViews.get(i);
                    WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) textView.getTag();
                    if (raffleDeals.mStoreCountMap1 == null || raffleDeals.mStoreCountMap1.isEmpty()) {
                    } else {
                        if(raffleDeals.mStoreCountMap1.containsKey(skuPropsItem.v_id)){
                            if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0){
                                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                textView.setEnabled(false);
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                textView.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

    }

    public void setEmptyStatusBg(TextView tv){
        // Uses no stock map: tv, matched by identity, becomes selected, and every other chip is
        // judged by its own scort_count.
        for (int i = 0; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            if(tv == itemViews.get(i)){
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                textView.setEnabled(true);
            } else {
                WelfareRaffleDeals.SkuPropsItem skuPropsItem1 = (WelfareRaffleDeals.SkuPropsItem) itemViews.get(i).getTag();
                // A scort_count of zero or less disables the chip and leaves its background
                // unchanged.
                if (skuPropsItem1.scort_count <= 0) {
                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                    textView.setEnabled(false);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                    textView.setEnabled(true);
                }
            }
        }
    }

    public void setTextStatusBg(TextView tv, int type){
       // Marks tv, matched by reference, as selected. Every other chip is judged against
       // mStoreCountMap1 when type is 1 and mStoreCountMap2 for any other type.
       if(!ListUtil.isEmpty(itemViews)){
           if(type == 1) {
               for(int i = 0; i < itemViews.size(); i++){
                   TextView textView = itemViews.get(i);
                   if(tv == itemViews.get(i)){
                       textView.setTextColor(Color.WHITE);
                       textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                       textView.setEnabled(true);
                   } else {
                       WelfareRaffleDeals.SkuPropsItem skuPropsItem1 = (WelfareRaffleDeals.SkuPropsItem) itemViews.get(i).getTag();
                       // Debug log of each chip's name and stored count. It reads the map, so the
                       // map must be present here.
                       LogUtil.d("---------1111111111------- = " + skuPropsItem1.v_name + "----count = " + raffleDeals.mStoreCountMap1.get(skuPropsItem1.v_id));
                       // Unlike setSelectedSkuValue, a v_id missing from the map makes the chip
                       // black and enabled rather than leaving it unchanged.
                       if(raffleDeals.mStoreCountMap1.containsKey(skuPropsItem1.v_id)){
                           if (raffleDeals.mStoreCountMap1.get(skuPropsItem1.v_id) <= 0){
                               textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                               textView.setEnabled(false);
                           } else {
                               textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                               textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                               textView.setEnabled(true);
                           }
                       } else {
                           textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                           textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                           textView.setEnabled(true);
                       }
                   }
               }
           } else {
               // Any type other than 1 takes this branch, so both 0 and 2 use mStoreCountMap2.
               for(int i = 0; i < itemViews.size(); i++){
                   TextView textView = itemViews.get(i);
                   if(tv == itemViews.get(i)){
                       textView.setTextColor(Color.WHITE);
                       textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                       textView.setEnabled(true);
                   } else {
                       WelfareRaffleDeals.SkuPropsItem skuPropsItem1 = (WelfareRaffleDeals.SkuPropsItem) itemViews.get(i).getTag();
                       LogUtil.d("---------1111111111------- = " + skuPropsItem1.v_name + "----count11111 = " + raffleDeals.mStoreCountMap2.get(skuPropsItem1.v_id));
                       if(raffleDeals.mStoreCountMap2.containsKey(skuPropsItem1.v_id)){
                           if (raffleDeals.mStoreCountMap2.get(skuPropsItem1.v_id) <= 0){
                               textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                               textView.setEnabled(false);
                           } else {
                               textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                               textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                               textView.setEnabled(true);
                           }
                       } else {
                           textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                           textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                           textView.setEnabled(true);
                       }
                   }
               }
           }

       }
    }

    /**
     * Selects tv, then styles every other chip from the map for its type. When itemvId is given,
     * that result is refined through the skuProosMap cross-links between the two option lists.
     */
    public void setOwnTextStatusBg(TextView tv, int type, WelfareRaffleDeals.SkuPropsItem itemvId) {
        if(!ListUtil.isEmpty(itemViews)){
            // Type 1: each non-selected chip first gets the mStoreCountMap1 result. With itemvId
            // given, it is then checked against the combinations linked to itemvId.
            if(type == 1) {
                for(int i = 0; i < itemViews.size(); i++){
                    TextView textView = itemViews.get(i);
                    if(tv == itemViews.get(i)){
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        textView.setEnabled(true);
                    } else {
                        // Tags are read as SkuPropsItem and compared by v_id.
                        WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) itemViews.get(i).getTag();
                        LogUtil.d("---------1111111111------- = " + skuPropsItem.v_name + "----count = " + raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id));
                        if(raffleDeals.mStoreCountMap1.containsKey(skuPropsItem.v_id)){
                            if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0){
                                textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                textView.setEnabled(false);
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                textView.setEnabled(true);
                            }
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                            textView.setEnabled(true);
                        }

                        if(itemvId != null){
                           // With skuProosMap2 null or empty, the chip keeps the mStoreCountMap1
                           // result set just above.
                           if(raffleDeals.skuProosMap2 == null || raffleDeals.skuProosMap2.isEmpty()){
                           } else {
                               // Swaps itemvId for the map's own key with the same v_id, so the
                               // get calls below use the key object stored in skuProosMap2 rather
                               // than the caller's instance. If no key matches, itemvId stays as
                               // passed.
                               for (Map.Entry<WelfareRaffleDeals.SkuPropsItem, ArrayList<WelfareRaffleDeals.SkuPropsItem>> entry : raffleDeals.skuProosMap2.entrySet()){
                                   WelfareRaffleDeals.SkuPropsItem cpEntry = entry.getKey();
                                   if (cpEntry.v_id.equals(itemvId.v_id)) {
                                       itemvId = cpEntry;
                                   }
                               }
                               // Items of the other list that skuProosMap2 links to the chosen
                               // itemvId.
                               int propVal1 = raffleDeals.skuProosMap2.get(itemvId).size();
                               l1:
                               for(int j = 0; j < propVal1; j++){
                                   // Null entries in the linked list are skipped. Only an entry
                                   // whose v_id equals this chip's v_id is followed further.
                                   WelfareRaffleDeals.SkuPropsItem mySelectPsOne = raffleDeals.skuProosMap2.get(itemvId).get(j);
                                   if(mySelectPsOne != null && mySelectPsOne.v_id.equals(skuPropsItem.v_id)){
                                       // With skuProosMap1 empty, a linked chip keeps its
                                       // mStoreCountMap1 result.
                                       if (raffleDeals.skuProosMap1 != null && !raffleDeals.skuProosMap1.isEmpty()){
                                           // skuProosMap1 is keyed by the linked entry object
                                           // itself. Its list is searched for the entry that names
                                           // itemvId, and that entry's scort_count decides this
                                           // chip.
                                           int propVal2 = raffleDeals.skuProosMap1.get(mySelectPsOne).size();
                                           for(int m = 0; m < propVal2; m++){
                                               WelfareRaffleDeals.SkuPropsItem mySelectPmTwo = raffleDeals.skuProosMap1.get(mySelectPsOne).get(m);
                                               // Example: skuProosMap2[A] = [x] and skuProosMap1[x]
                                               // = [A with scort_count 0, B]. Chip x matches A at m
                                               // = 0 and is disabled. A positive scort_count would
                                               // enable it instead.
                                               if(mySelectPmTwo.v_id.equals(itemvId.v_id)){
                                                   // Every outcome breaks out to l1, so once a chip's
                                                   // linked entry is resolved, no later entries are
                                                   // examined.
                                                   if (mySelectPmTwo.scort_count <= 0){
                                                       textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                       textView.setEnabled(false);
                                                       break l1;
                                                   } else {
                                                       textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                       textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                                       textView.setEnabled(true);
                                                       break l1;
                                                   }
                                               } else {
                                                   // Reaching the last entry without finding itemvId
                                                   // means the combination does not exist, so the chip
                                                   // is disabled.
                                                   if(m == propVal2-1){
                                                       textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                       textView.setEnabled(false);
                                                       break l1;
                                                   }
                                               }

                                           }

                                      }

                                   }
                               }
                           }
                        }else {
                            // With no itemvId, only the mStoreCountMap1 rule applies. This repeats
                            // the check made before the itemvId test, so the result is the same.
                            if(raffleDeals.mStoreCountMap1.containsKey(skuPropsItem.v_id)){
                                if (raffleDeals.mStoreCountMap1.get(skuPropsItem.v_id) <= 0){
                                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                    textView.setEnabled(false);
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                    textView.setEnabled(true);
                                }
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                textView.setEnabled(true);
                            }
                        }
                    }
                }
            } else {
                // Any type other than 1: with itemvId given, chips are judged only by
                // skuProosMap1[itemvId]. Without it, they are judged by mStoreCountMap2.
                for(int i = 0; i < itemViews.size(); i++){
                    TextView textView = itemViews.get(i);
                    if(tv == itemViews.get(i)){
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        textView.setEnabled(true);
                    } else {
                        WelfareRaffleDeals.SkuPropsItem skuPropsItem = (WelfareRaffleDeals.SkuPropsItem) textView.getTag();
                        if(itemvId != null){
                            // With skuProosMap1 null or empty, non-selected chips keep their
                            // current look.
                            if(raffleDeals.skuProosMap1 == null || raffleDeals.skuProosMap1.isEmpty()){
                            } else {
                                // itemvId is used as the key directly here, without the v_id
                                // normalization done in the type 1 branch.
                                int propVal1 = raffleDeals.skuProosMap1.get(itemvId).size();
                                for(int j = 0; j < propVal1; j++){
                                    WelfareRaffleDeals.SkuPropsItem mySelectPsOne = raffleDeals.skuProosMap1.get(itemvId).get(j);
                                    // Null entries are skipped entirely. If the last entry is null
                                    // and nothing matched, the chip keeps its current look.
                                    if(mySelectPsOne != null){
                                       // The matching entry's scort_count decides the chip. For
                                       // example, scort_count 0 disables it and 3 enables it, and
                                       // either outcome ends the scan.
                                       if(skuPropsItem.v_id.equals(mySelectPsOne.v_id)){
                                           if (mySelectPsOne.scort_count <= 0){
                                               textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                               textView.setEnabled(false);
                                               break;
                                           } else {
                                               textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                               textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                               textView.setEnabled(true);
                                               break;
                                           }
                                       }else {
                                           // Reaching the last non-null entry with no match
                                           // disables the chip, because this combination is absent
                                           // from the linked list.
                                           if(j==propVal1-1){
                                               textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                               textView.setEnabled(false);
                                           }
                                       }
                                   }
                                }
                            }
                        } else {
                            // A v_id missing from mStoreCountMap2 is treated as in stock: black
                            // and enabled.
                            if(raffleDeals.mStoreCountMap2.containsKey(skuPropsItem.v_id)){
                                if (raffleDeals.mStoreCountMap2.get(skuPropsItem.v_id) <= 0){
                                    textView.setTextColor(getResources().getColor(R.color.v_milky_white));
                                    textView.setEnabled(false);
                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                    textView.setEnabled(true);
                                }
                            } else {
                                textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                textView.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks the chip whose v_id equals propModel as selected. For each other chip, the stock map
     * and the combinations linked to propsItemvId in the other list decide its look. A null
     * propsItemvId, an empty matching option list, or a type other than 1 or 2 changes nothing.
     */
    public void setPropTextViewBg(WelfareRaffleDeals.SkuPropsItem propsItemvId, int type, String propModel){
        // Type 2 reads mStoreCountMap2 and skuProosMap1[propsItemvId].
        if(type == 2) {
            if(propsItemvId != null){
                if(!ListUtil.isEmpty(raffleDeals.propsItems2)){
                   int tagCount = itemViews.size();
                   for(int i=0;i<tagCount;i++){
                       TextView tag = itemViews.get(i);
                       WelfareRaffleDeals.SkuPropsItem item =(WelfareRaffleDeals.SkuPropsItem)tag.getTag();
                       // propModel is compared with v_id strings, so it holds the v_id of the chip
                       // to select.
                       if(item.v_id.equals(propModel)){
                           tag.setTextColor(Color.WHITE);
                           tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                           tag.setEnabled(true);
                       } else {
                          // A known count of zero or less disables the chip without consulting the
                          // combination list.
                          if(raffleDeals.mStoreCountMap2.containsKey(item.v_id) && raffleDeals.mStoreCountMap2.get(item.v_id) <= 0){
                              tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                              tag.setEnabled(false);
                          } else {
                              // With skuProosMap1 null or empty, the chip keeps its current look.
                              if(raffleDeals!=null&&raffleDeals.skuProosMap1!=null&&!raffleDeals.skuProosMap1.isEmpty()){
                                  int sizes1 = raffleDeals.skuProosMap1.get(propsItemvId).size();
                                  // Scans the items linked to propsItemvId for this chip's v_id. A
                                  // match decides the chip, and no match by the last index
                                  // disables it.
                                  for (int z = 0; z < sizes1; z++) {
                                      String mPropItemvId = raffleDeals.skuProosMap1.get(propsItemvId).get(z).v_id;
                                      if(item.v_id.equals(mPropItemvId)){
                                          // A zero or lower scort_count for the combination
                                          // disables the chip even when the chip's own stock is
                                          // positive.
                                          if (raffleDeals.skuProosMap1.get(propsItemvId).get(z).scort_count <= 0){
                                              tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                              tag.setEnabled(false);
                                              break;
                                          } else {
                                              // A positive combination count still defers to
                                              // mStoreCountMap2 when the chip's v_id is a key
                                              // there. A missing key counts as in stock.
                                              if(raffleDeals.mStoreCountMap2.containsKey(item.v_id)){
                                                  if (raffleDeals.mStoreCountMap2.get(item.v_id) <= 0){
                                                      LogUtil.d("----------itemvid2222-----------" + item.v_id);
                                                      tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                      tag.setEnabled(false);
                                                      break;
                                                  } else {
                                                      tag.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                      tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                                      tag.setEnabled(true);
                                                      break;
                                                  }
                                              } else {
                                                  tag.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                  tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                                  tag.setEnabled(true);
                                                  break;
                                              }
                                          }
                                      } else {
                                          // Runs only at the last index, where the current entry
                                          // has already failed to match, so the chip is disabled.
                                          if(z==sizes1-1){
                                              if(!item.v_id.equals(mPropItemvId)){
                                                  tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                  tag.setEnabled(false);
                                              }
                                          }
                                      }
                                  }
                              }

                          }
                       }
                   }
                }
            }
        } else if(type == 1) {
            // Type 1 mirrors type 2 with the maps swapped: mStoreCountMap1 for stock and
            // skuProosMap2[propsItemvId] for linked items.
            if(propsItemvId != null){
                if(!ListUtil.isEmpty(raffleDeals.propsItems1)){
                    int tagCount = itemViews.size();
                    for(int i=0;i<tagCount;i++){
                        TextView tag = itemViews.get(i);
                        WelfareRaffleDeals.SkuPropsItem item =(WelfareRaffleDeals.SkuPropsItem)tag.getTag();
                        if(item.v_id.equals(propModel)){
                            tag.setTextColor(Color.WHITE);
                            tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                            tag.setEnabled(true);
                        } else {
                            // A known mStoreCountMap1 count of zero or less disables the chip
                            // before any cross-check.
                            if(raffleDeals.mStoreCountMap1.containsKey(item.v_id) && raffleDeals.mStoreCountMap1.get(item.v_id) <= 0){
                                tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                tag.setEnabled(false);
                            } else {
                                if(raffleDeals!=null&&raffleDeals.skuProosMap2!=null&&!raffleDeals.skuProosMap2.isEmpty()){
                                    // If propsItemvId is not a key of skuProosMap2, non-selected
                                    // chips with stock keep their current look.
                                    boolean proPsMapBool = raffleDeals.skuProosMap2.containsKey(propsItemvId);
                                    if(proPsMapBool){
                                          // Linked items for propsItemvId. A chip matching one of
                                          // them is then checked from its own side through
                                          // skuProosMap1.
                                          int sizes2 = raffleDeals.skuProosMap2.get(propsItemvId).size();
                                          l2:
                                          for (int j = 0; j < sizes2; j++) {
                                              WelfareRaffleDeals.SkuPropsItem mPropItemvId = raffleDeals.skuProosMap2.get(propsItemvId).get(j);
                                              if (item.v_id.equals(mPropItemvId.v_id)) {
                                                  // skuProosMap1 is keyed by the chip's tag object.
                                                  // Its list is searched for an entry naming
                                                  // propsItemvId whose scort_count is zero or less.
                                                  for(int k=0;k<raffleDeals.skuProosMap1.get(item).size();k++){
                                                      WelfareRaffleDeals.SkuPropsItem mySelectPmOne = raffleDeals.skuProosMap1.get(item).get(k);
                                                      // The inner scan does not stop at a match with
                                                      // positive scort_count. It only breaks out to l2
                                                      // when the count is zero or less.
                                                      if(mySelectPmOne.v_id.equals(propsItemvId.v_id)){
                                                          if (mySelectPmOne.scort_count <= 0){
                                                              tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                              tag.setEnabled(false);
                                                              break l2;
                                                          }
                                                      }
                                                  }

                                                  // After passing the combination check, the chip's
                                                  // own mStoreCountMap1 count decides it. A missing
                                                  // key means enabled.
                                                  if(raffleDeals.mStoreCountMap1.containsKey(item.v_id)){
                                                      if (raffleDeals.mStoreCountMap1.get(item.v_id) <= 0) {
                                                          tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                          tag.setEnabled(false);
                                                          break;
                                                      } else {
                                                          tag.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                          tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                                          tag.setEnabled(true);
                                                          break;
                                                      }
                                                  } else {
                                                      tag.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                      tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                                      tag.setEnabled(true);
                                                      break;
                                                  }

                                              } else {
                                                  // At the last index, with no linked item matching
                                                  // this chip, the chip is disabled.
                                                  if(j==sizes2-1){
                                                      if(!item.v_id.equals(mPropItemvId.v_id)){
                                                          tag.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                          tag.setEnabled(false);
                                                      }
                                                  }
                                              }
                                          }

                                    }
                                }

                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否超出设定的宽度，超出则换行
     *
     * @param rowLayout
     * @param textView
     * @return
     */
    private boolean wouldOverflow(LinearLayout rowLayout, TextView textView, List<TextView> rowTextViews) {
        // Width of the chips already in the row, including their padding and the gaps.
        final int rowSpacingWidth = measureRowWidth(rowLayout, rowTextViews);
        // Example: text width 70 gives 70 + 50 + 14 + 7 = 141 for the candidate chip.
        int measureWidth = measureTextWidth(textView) + itemPaddingTotalDp + rowSpacingDp + itemMarginDp;
        // Example: two chips with text widths 60 and 80 give (60 + 50) + (80 + 50) + 2 × 14 = 268.
        // Adding 141 gives 409, so the candidate wraps when availableWidth is below 409.
        int newWidth = rowSpacingWidth + measureWidth;
        // A sum exactly equal to availableWidth still fits.
        return newWidth > availableWidth;
    }

    /**
     * 计算每行的宽度
     *
     * @param rowLayout
     * @return
     */
    private int measureRowWidth(LinearLayout rowLayout, List<TextView> rowTextViews) {
        // Returns 0 for an empty row. wouldOverflow is only called once the row holds a chip, so
        // this branch is not reached there.
        if (rowTextViews.size() > 0) {
            int w = 0;
            for (TextView textView : rowTextViews) {
                w += measureTextWidth(textView);
                w += itemPaddingTotalDp; // padding-left padding-right
            }
            // One rowSpacingDp per chip already in the row. Since chips are added to rowLayout and
            // rowTextViews together, the child count equals the list size.
            final int rowSpacingWidth = rowLayout.getChildCount() * rowSpacingDp; // 所有以有item间距宽度
            w += rowSpacingWidth;
            return w;
        }
        return 0;
    }

    /**
     * 设置Item监听
     *
     * @param listener
     */
    public void setOnEachItemClickListener(View.OnClickListener listener) {
        // Binds only the chips that exist now. Each setList creates new TextViews, so the listener
        // must be set again after it.
        for (int i = 0; i < itemViews.size(); i++) {
            TextView tagLabelView = itemViews.get(i);
            tagLabelView.setOnClickListener(listener);
        }
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // The constructor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)context;
        // Reads the default display of the Activity's window manager.
        Display d = activity.getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);
        // The result is the display width in pixels, which is the unit availableWidth is kept in.
        int metrics = d.getWidth();
        return metrics;
    }
}
