/*
 * Lays out a wrapping grid of single-line, clickable chip TextViews for a deal's property values
 * and restyles them as values are picked. Either setList overload rebuilds everything: it measures
 * each chip's text against a row width derived from the screen, starts a new horizontal row when
 * the next chip would overflow, and records every chip in mList with its item as tag. The
 * restyling methods walk mList and read mDeal's stock maps (mStoreCountMap1/2) and pairing maps
 * (skuProosMap1/2) to mark one chip selected, grey out and disable chips without stock, and
 * restore the rest. setOnEachItemClickListener must follow each rebuild.
 */
package com.fenlezo.tao800.components;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.models.WelfareRaffleDeals.PropsItem;
import com.fenlezo.tao800.models.WelfareRaffleDeals.SkuPropsItem;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Must be created with an Activity context, since getScreenWidth casts mContext to Activity on
 * every setList call.
 */
public class GoodsSkuView extends LinearLayout
{
    /**
     * Context given to the constructor; kept for dip2px and for the Activity cast in
     * getScreenWidth.
     */
    private Context mContext;
    /**
     * Usable width of one row in pixels, recomputed at the start of each setList and compared
     * against by isOverWidth.
     */
    private int mWidth;
    /**
     * One LayoutParams instance passed with every chip; holds the 7 px side margins and 15 px
     * bottom margin set in init.
     */
    private LayoutParams mTextLayoutParams;
    /**
     * Every chip built by the last setList, in placement order across all rows; cleared on each
     * rebuild and walked by all restyling methods, most of which cast each chip's tag to
     * SkuPropsItem.
     */
    private List<TextView> mList;

    /**
     * Set only by the SkuPropsItem overload of setList; generateTextView(SkuPropsItem) and the
     * restyling methods dereference it without a null check, so that overload must run before
     * them.
     */
    private WelfareRaffleDeals mDeal;

    /**
     * Which property list this view shows, as passed to setList; generateTextView reads
     * mStoreCountMap1 for 1, mStoreCountMap2 for 2, and enables every chip of a deal with stock
     * for any other value.
     */
    private int propFlag;

    /**
     * Converted with dip2px, so it is in dp; the other width constants below are used as raw
     * pixels.
     */
    private final int LAYOUT_TOTLE_MARGIN_HORIZONTAL = 21;
    private final int TV_MARGIN_HORIZONTAL = 7;
    /**
     * Left plus right margin of one chip, 14 px, matching the margins in mTextLayoutParams.
     */
    private final int TV_TOTLE_MARGIN_HORIZONTAL = TV_MARGIN_HORIZONTAL * 2;
    private final int TV_PADDING_HORIZONTAL = 25;
    /**
     * Left plus right padding of one chip, 50 px, matching setPadding in both generateTextView
     * overloads.
     */
    private final int TV_TOTAL_PADDING_HORIZONTAL = TV_PADDING_HORIZONTAL * 2;

    public GoodsSkuView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public GoodsSkuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GoodsSkuView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Shared setup for all three constructors; children stack vertically, so each child that
     * setList adds is one row.
     */
    private void init()
    {
        setOrientation(LinearLayout.VERTICAL);
        mList = new ArrayList<TextView>();
        mTextLayoutParams =
                new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left, top, right, bottom in pixels; the 15 px bottom margin spaces the rows apart.
        mTextLayoutParams.setMargins(TV_MARGIN_HORIZONTAL, 0, TV_MARGIN_HORIZONTAL, 15);
    }

    /**
     * Rebuilds the chip rows from PropsItem entries, with each row narrowed by the measured text
     * width of tv. Chips from this overload carry a PropsItem tag, so the restyling methods that
     * cast tags to SkuPropsItem must not follow it; setTextBg and setOnEachItemClickListener do
     * not read tags.
     */
    public void setList(List<PropsItem> propsList, TextView tv)
    {
        // Example: a 720 px screen, tv text 90 px wide and 21 dp at density 2 (42 px) leave 588 px
        // per row.
        mWidth = getScreenWidth() - getTextWidth(tv) - ScreenUtil.dip2px(mContext, LAYOUT_TOTLE_MARGIN_HORIZONTAL);
        // Old rows and chips are discarded so repeated calls do not stack rows; listeners set on
        // the old chips go with them.
        if (getChildCount() > 0)
            removeAllViews();
        mList.clear();

        // An empty list, as Tao800Util.isEmpty judges it, leaves the view empty after the clearing
        // above.
        if (Tao800Util.isEmpty(propsList))
            return;

        // i is the index of the first item of the current row; flag records that some row ended
        // because an item overflowed, and isOver that the last item was placed inside the loop.
        int i = 0;
        boolean flag = false;
        boolean isOver = false;
        List<TextView> list = new ArrayList<TextView>();
        // The loop stops once i reaches the last index, so a last item that overflowed its row is
        // left for the check after the loop. Trace with three items where only item 2 overflows:
        // row one takes items 0 and 1, then sets i = 2 and flag; the loop exits and the block
        // below places item 2 alone.
        while (i < propsList.size() - 1)
        {
            list.clear();
            LinearLayout layout = generateLayout();

            // Each pass fills one row starting at i; an item that does not fit is created,
            // measured and dropped, then built again as the first chip of the next row.
            for (int j = i; j < propsList.size(); j++)
            {
                TextView textView = generateTextView(propsList.get(j));
                // The first chip of a row is placed without a width check, even if wider than
                // mWidth, so a single long chip gets a row of its own and every pass advances i.
                if (list.isEmpty() || !isOverWidth(layout, textView, list))
                {
                    textView.setTag(propsList.get(j));
                    mList.add(textView);
                    list.add(textView);
                    layout.addView(textView, mTextLayoutParams);
                }
                else
                {
                    // The overflowing item becomes the first item of the next row.
                    i = j;
                    flag = true;
                    break;
                }

                // After the last item is placed, i moves onto it and isOver keeps the block after
                // the loop from adding it a second time.
                if (j == propsList.size() - 1)
                {
                    i = j;
                    isOver = true;
                }
            }

            // An item is always placed in an empty row, even when it overflows it, so i has moved
            // past 0 by now and this check does not stop the loop.
            if (i == 0)
                break;

            // A row is attached only after it has been filled.
            addView(layout);
        }

        // Places a last item that overflowed its row: the loop ended with i on it but never added
        // it, and isOver rules out the case where it was already placed.
        if (i == propsList.size() - 1 && flag && !isOver)
        {
            LinearLayout layout = generateLayout();
            TextView textView = generateTextView(propsList.get(i));
            textView.setTag(propsList.get(i));
            mList.add(textView);
            list.add(textView);
            layout.addView(textView, mTextLayoutParams);
            addView(layout);
        }

        // A one-item list never enters the loop (0 < 0 is false), so its only chip is placed here
        // with i still 0.
        if (propsList.size() == 1)
        {
            LinearLayout layout = generateLayout();
            TextView textView = generateTextView(propsList.get(i));
            textView.setTag(propsList.get(i));
            mList.add(textView);
            list.add(textView);
            layout.addView(textView, mTextLayoutParams);
            addView(layout);
        }
    }

    /**
     * Same row wrapping as the PropsItem overload, but each row spans the screen width minus 21 dp
     * only, and mDeal and propFlag are stored first because generateTextView(SkuPropsItem) reads
     * them while the chips are built.
     */
    public void setList(List<SkuPropsItem> propsList, WelfareRaffleDeals deal, int prop)
    {
        mWidth = getScreenWidth() - ScreenUtil.dip2px(mContext, LAYOUT_TOTLE_MARGIN_HORIZONTAL);
        mDeal = deal;
        propFlag = prop;
        if (getChildCount() > 0)
            removeAllViews();
        mList.clear();

        if (Tao800Util.isEmpty(propsList))
            return;

        int i = 0;
        boolean flag = false;
        boolean isOver = false;
        List<TextView> list = new ArrayList<TextView>();
        // Trace with two items where item 1 overflows: item 0 is placed, item 1 sets i = 1 and
        // flag, the row is attached, 1 < 1 ends the loop, and the block below places item 1 in a
        // second row.
        while (i < propsList.size() - 1)
        {
            list.clear();
            LinearLayout layout = generateLayout();

            for (int j = i; j < propsList.size(); j++)
            {
                TextView textView = generateTextView(propsList.get(j));
                if (list.isEmpty() || !isOverWidth(layout, textView, list))
                {
                    textView.setTag(propsList.get(j));
                    mList.add(textView);
                    list.add(textView);
                    layout.addView(textView, mTextLayoutParams);
                }
                else
                {
                    i = j;
                    flag = true;
                    break;
                }

                if (j == propsList.size() - 1)
                {
                    i = j;
                    isOver = true;
                }
            }

            if (i == 0)
                break;

            addView(layout);
        }

        if (i == propsList.size() - 1 && flag && !isOver)
        {
            LinearLayout layout = generateLayout();
            TextView textView = generateTextView(propsList.get(i));
            textView.setTag(propsList.get(i));
            mList.add(textView);
            list.add(textView);
            layout.addView(textView, mTextLayoutParams);
            addView(layout);
        }

        if (propsList.size() == 1)
        {
            LinearLayout layout = generateLayout();
            TextView textView = generateTextView(propsList.get(i));
            textView.setTag(propsList.get(i));
            mList.add(textView);
            list.add(textView);
            layout.addView(textView, mTextLayoutParams);
            addView(layout);
        }
    }

    /**
     * Measures the tight bounds of the glyphs under the view's current paint, so the result does
     * not depend on layout having run; padding is not included, and empty text gives 0.
     */
    private int getTextWidth(TextView textView)
    {
        Rect rect = new Rect();
        String text = textView.getText().toString();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Creates one horizontal row that fills the parent's width and wraps its height to the chips.
     */
    private LinearLayout generateLayout()
    {
        LinearLayout layoutRow = new LinearLayout(getContext());
        layoutRow.setOrientation(LinearLayout.HORIZONTAL);
        layoutRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layoutRow;
    }

    /**
     * Builds one chip and sets its start state from mDeal: when both propsItems1 and propsItems2
     * have entries, a total_count of zero or less disables it, and otherwise the stock map for
     * propFlag decides; when either list is empty, total_count and then the item's own scort_count
     * decide. Disabled chips get v_milky_white text, available ones v_title_black_color.
     */
    private TextView generateTextView(SkuPropsItem item)
    {
        TextView mText = new TextView(getContext());
        mText.setText(item.v_name);

        if (!Tao800Util.isEmpty(mDeal.propsItems1) && !Tao800Util.isEmpty(mDeal.propsItems2))
        {
            // Checked before the per-value maps, so no chip is enabled once the deal's total is
            // zero or less.
            if (mDeal.total_count <= 0)
            {
                mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                mText.setEnabled(false);
            }
            else if (propFlag == 1)
            {
                // With a null or empty mStoreCountMap1 no color or enabled state is set, and the
                // chip keeps TextView defaults.
                if (mDeal.mStoreCountMap1 != null && !mDeal.mStoreCountMap1.isEmpty())
                {
                    // Assumes every v_id shown in this view is a key of mStoreCountMap1, as the
                    // count is compared directly.
                    if (mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                    {
                        mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                        mText.setEnabled(false);
                    }
                    else
                    {
                        if (mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                            mText.setEnabled(false);
                        }
                        else
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            mText.setEnabled(true);
                        }
                    }
                }
            }
            else if (propFlag == 2)
            {
                // Unlike the propFlag 1 branch, a v_id missing from mStoreCountMap2 is skipped,
                // leaving that chip with TextView defaults.
                if (mDeal.mStoreCountMap2 != null && !mDeal.mStoreCountMap2.isEmpty() && mDeal.mStoreCountMap2.containsKey(item.v_id))
                {
                    if (mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                    {
                        mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                        mText.setEnabled(false);
                    }
                    else
                    {
                        if (mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                            mText.setEnabled(false);
                        }
                        else
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            mText.setEnabled(true);
                        }
                    }
                }
            }
            else
            {
                // Any propFlag other than 1 or 2 shows the chip enabled once the deal has stock.
                mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                mText.setEnabled(true);
            }
        }
        else
            if (Tao800Util.isEmpty(mDeal.propsItems1) || Tao800Util.isEmpty(mDeal.propsItems2))
            {
                // Reached whenever at least one of the two prop lists is empty; this test is the
                // complement of the one above, so exactly one of the two branches runs.
                if (mDeal.total_count <= 0)
                {
                    mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                    mText.setEnabled(false);
                }
                else
                {
                    // Example: scort_count 0 with total_count 5 still greys this chip out.
                    if (item.scort_count <= 0)
                    {
                        mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                        mText.setEnabled(false);
                    }
                    else
                    {
                        mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                        mText.setEnabled(true);
                    }
                }
            }

        // Styling shared with the PropsItem overload; a disabled chip keeps the normal background
        // and differs only in text color and enabled state.
        mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The 25 px sides match TV_PADDING_HORIZONTAL, which isOverWidth counts twice per chip.
        mText.setPadding(TV_PADDING_HORIZONTAL, 5, TV_PADDING_HORIZONTAL, 5);
        mText.setSingleLine();
        mText.setClickable(true);
        return mText;
    }

    /**
     * Builds a chip for a PropsItem: one with oos set is greyed and disabled, any other gets dark
     * text and stays enabled as created. It does not read mDeal, so the PropsItem overload of
     * setList works without a deal.
     */
    private TextView generateTextView(PropsItem item)
    {
        TextView mText = new TextView(getContext());
        mText.setText(item.name);
        if (item.oos)
        {
            mText.setTextColor(getResources().getColor(R.color.v_milky_white));
            mText.setEnabled(false);
        }
        else
            mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
        mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setPadding(TV_PADDING_HORIZONTAL, 5, TV_PADDING_HORIZONTAL, 5);
        mText.setSingleLine();
        mText.setClickable(true);
        return mText;
    }

    /**
     * Switches one chip between the selected style (white text on grid_item_sel) and the normal
     * one, and enables it in both cases, even if it was disabled for lack of stock. No other chip
     * is touched, so a previously selected chip keeps its style until passed here with false.
     */
    public void setTextBg(TextView textView, boolean isChecked)
    {
        if (isChecked)
        {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
        }
        else
        {
            textView.setTextColor(getResources().getColor(R.color.v_title_black_color));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
        }

        textView.setEnabled(true);
    }

    /**
     * Restyles every chip from the other dimension's stock map: propFlag 1 reads mStoreCountMap2,
     * propFlag 2 reads mStoreCountMap1, and any other value changes nothing. A non-empty vId marks
     * the chip with that v_id selected; chips whose v_id is not a key of the map, or all chips
     * when the map is null or empty, are left as they were.
     */
    public void updateTextViewBg(int propFlag, String vId)
    {
        if (propFlag == 1)
        {
            if (!StringUtil.isEmpty(vId))
            {
                for (int i = 0; i < mList.size(); i++)
                {
                    TextView mText = mList.get(i);
                    SkuPropsItem item = (SkuPropsItem) mText.getTag();
                    if (item.v_id.equals(vId))
                    {
                        mText.setTextColor(Color.WHITE);
                        mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        mText.setEnabled(true);
                    }
                    else
                    {
                        // A count of zero or less changes only text color and enabled state, so
                        // the chip keeps whatever background it had before.
                        if (mDeal.mStoreCountMap2 != null && !mDeal.mStoreCountMap2.isEmpty() && mDeal.mStoreCountMap2.containsKey(item.v_id))
                        {
                            if (mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                            {
                                mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                                mText.setEnabled(false);
                            }
                            else
                            {
                                mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                mText.setEnabled(true);
                            }
                        }
                    }
                }
            }
            else
            {
                // Empty vId: the same stock pass runs with no chip selected.
                for (int i = 0; i < mList.size(); i++)
                {
                    TextView mText = mList.get(i);
                    SkuPropsItem item = (SkuPropsItem) mText.getTag();
                    if (mDeal.mStoreCountMap2 != null && !mDeal.mStoreCountMap2.isEmpty() && mDeal.mStoreCountMap2.containsKey(item.v_id))
                    {
                        if (mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                            mText.setEnabled(false);
                        }
                        else
                        {
                            mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                            mText.setEnabled(true);
                        }
                    }
                }
            }
        }
        else
            if (propFlag == 2)
            {
                // Mirror of the propFlag 1 branch, with mStoreCountMap1 as the source.
                if (!StringUtil.isEmpty(vId))
                {
                    for (int i = 0; i < mList.size(); i++)
                    {
                        TextView mText = mList.get(i);
                        SkuPropsItem item = (SkuPropsItem) mText.getTag();
                        if (item.v_id.equals(vId))
                        {
                            mText.setTextColor(Color.WHITE);
                            mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                            mText.setEnabled(true);
                        }
                        else
                        {
                            if (mDeal.mStoreCountMap1 != null && !mDeal.mStoreCountMap1.isEmpty() && mDeal.mStoreCountMap1.containsKey(item.v_id))
                            {
                                if (mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                                {
                                    mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                                    mText.setEnabled(false);
                                }
                                else
                                {
                                    mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                    mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                    mText.setEnabled(true);
                                }
                            }
                        }
                    }
                }
                else
                {
                    for (int i = 0; i < mList.size(); i++)
                    {
                        TextView mText = mList.get(i);
                        SkuPropsItem item = (SkuPropsItem) mText.getTag();
                        if (mDeal.mStoreCountMap1 != null && !mDeal.mStoreCountMap1.isEmpty() && mDeal.mStoreCountMap1.containsKey(item.v_id))
                        {
                            if (mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                            {
                                mText.setTextColor(getResources().getColor(R.color.v_milky_white));
                                mText.setEnabled(false);
                            }
                            else
                            {
                                mText.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                mText.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                mText.setEnabled(true);
                            }
                        }
                    }
                }
            }
    }

    /**
     * Selects textView, matched by reference among the chips, and restyles all others from their
     * own scort_count alone, without reading mDeal; a textView not in mList leaves no chip
     * selected. Example: two other chips with scort_count 3 and 0 end up enabled and greyed out
     * respectively.
     */
    public void setEmptyStatusBg(TextView textView)
    {
        TextView currentTv;
        for (int i = 0; i < mList.size(); i++)
        {
            currentTv = mList.get(i);
            if (textView == mList.get(i))
            {
                currentTv.setTextColor(Color.WHITE);
                currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                currentTv.setEnabled(true);
            }
            else
            {
                SkuPropsItem item = (SkuPropsItem) mList.get(i).getTag();
                if (item.scort_count <= 0)
                {
                    currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                    currentTv.setEnabled(false);
                }
                else
                {
                    currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                    currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                    currentTv.setEnabled(true);
                }
            }
        }
    }

    /**
     * Selects textView and restyles the rest from the stock map of the same dimension,
     * mStoreCountMap1 for propFlag 1 and mStoreCountMap2 for any other value. That map is read
     * without a null check, so it must exist before this call.
     */
    public void setTextStatusBg(TextView textView, int propFlag)
    {
        TextView currentTv;
        if (Tao800Util.isEmpty(mList))
            return;

        if (propFlag == 1)
        {
            for (int i = 0; i < mList.size(); i++)
            {
                currentTv = mList.get(i);
                if (textView == mList.get(i))
                {
                    currentTv.setTextColor(Color.WHITE);
                    currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                    currentTv.setEnabled(true);
                }
                else
                {
                    SkuPropsItem item = (SkuPropsItem) mList.get(i).getTag();
                    LogUtil.d("---------1111111111------- = " + item.v_name + "----count = "+String.valueOf(mDeal.mStoreCountMap1.get(item.v_id)));
                    // A v_id missing from the map is treated as in stock; only a present count of
                    // zero or less greys the chip.
                    if (mDeal.mStoreCountMap1.containsKey(item.v_id) && mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                        currentTv.setEnabled(false);
                    }
                    else
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                        currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                        currentTv.setEnabled(true);
                    }
                }
            }
        }
        else
        {
            for (int i = 0; i < mList.size(); i++)
            {
                currentTv = mList.get(i);
                if (textView == mList.get(i))
                {
                    currentTv.setTextColor(Color.WHITE);
                    currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                    currentTv.setEnabled(true);
                }
                else
                {
                    SkuPropsItem item = (SkuPropsItem) currentTv.getTag();
                    LogUtil.d("---------1111111111------- = " + item.v_name + "----count11111 = "+String.valueOf(mDeal.mStoreCountMap2.get(item.v_id)));
                    // Same rule against mStoreCountMap2 for every propFlag other than 1.
                    if (mDeal.mStoreCountMap2.containsKey(item.v_id) && mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                        currentTv.setEnabled(false);
                    }
                    else
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                        currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                        currentTv.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Like setTextStatusBg, but when prop_Item, a value of the other dimension, is given, each
     * non-selected chip's state comes from the stock of its pairing with prop_Item, found through
     * skuProosMap2 and skuProosMap1 for propFlag 1 or skuProosMap1 alone for other values. With
     * prop_Item null it falls back to the same-dimension stock map.
     */
    public void setOwnTextStatusBg(TextView textView, int propFlag, SkuPropsItem prop_Item)
    {
        if (Tao800Util.isEmpty(mList))
            return;

        TextView currentTv;
        if (propFlag == 1)
        {
            for (int i = 0; i < mList.size(); i++)
            {
                currentTv = mList.get(i);
                if (textView == mList.get(i))
                {
                    currentTv.setTextColor(Color.WHITE);
                    currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                    currentTv.setEnabled(true);
                }
                else
                {
                    // For propFlag 1 the stock-map style is applied first and remains the result
                    // whenever the pairing lookup below finds no entry for this chip.
                    SkuPropsItem item = (SkuPropsItem) mList.get(i).getTag();
                    LogUtil.d("---------1111111111------- = " + item.v_name + "----count = "+String.valueOf(mDeal.mStoreCountMap1.get(item.v_id)));
                    if (mDeal.mStoreCountMap1.containsKey(item.v_id) && mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                        currentTv.setEnabled(false);
                    }
                    else
                    {
                        currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                        currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                        currentTv.setEnabled(true);
                    }

                    if (prop_Item != null)
                    {
                        // With skuProosMap2 null or empty, the stock-map style set above is kept.
                        if (mDeal.skuProosMap2 != null && !mDeal.skuProosMap2.isEmpty())
                        {
                            // Swaps prop_Item for the map's own key object with the same v_id, so
                            // the get calls below find that exact key; the swap persists for all
                            // later chips, since prop_Item is the parameter itself.
                            Set<Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>>> set = mDeal.skuProosMap2.entrySet();
                            Iterator<Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>>> iterator = set.iterator();
                            while (iterator.hasNext())
                            {
                                Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>> entry = iterator.next();
                                SkuPropsItem item2 = entry.getKey();
                                if (item2.v_id.equals(prop_Item.v_id))
                                    prop_Item = item2;
                            }

                            // skuProosMap2 maps that key to a list of this view's values; a chip
                            // whose v_id is not in that list keeps the stock-map style.
                            int length = mDeal.skuProosMap2.get(prop_Item).size();
                            outer:
                            for (int j = 0; j < length; j++)
                            {
                                SkuPropsItem prop1_Item = mDeal.skuProosMap2.get(prop_Item).get(j);
                                if (prop1_Item != null && prop1_Item.v_id.equals(item.v_id))
                                {
                                    if (mDeal.skuProosMap1 != null && !mDeal.skuProosMap1.isEmpty())
                                    {
                                        // The list in skuProosMap1 keyed by the matched entry
                                        // holds the pairing's scort_count. Example: skuProosMap2
                                        // for prop_Item contains this chip's value, and
                                        // skuProosMap1 for that value holds prop_Item's v_id with
                                        // scort_count 0, so the chip is greyed out; if prop_Item's
                                        // v_id is absent from that list, the last index is reached
                                        // and the chip is greyed out too.
                                        int size = mDeal.skuProosMap1.get(prop1_Item).size();
                                        for (int index = 0; index < size; index++)
                                        {
                                            SkuPropsItem prop2_Item = mDeal.skuProosMap1.get(prop1_Item).get(index);
                                            if (prop2_Item.v_id.equals(prop_Item.v_id))
                                            {
                                                if (prop2_Item.scort_count <= 0)
                                                {
                                                    currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                    currentTv.setEnabled(false);
                                                }
                                                else
                                                {
                                                    currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                                    currentTv.setBackgroundDrawable(getResources()
                                                            .getDrawable(R.drawable.grid_item_nor));
                                                    currentTv.setEnabled(true);
                                                }

                                                // Ends the search over skuProosMap2's list as soon
                                                // as the chip has a result.
                                                break outer;
                                            }
                                            else
                                                if (index == size - 1)
                                                {
                                                    currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                    currentTv.setEnabled(false);

                                                    break outer;
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Without prop_Item the plain mStoreCountMap1 rule decides, with absent
                        // keys treated as in stock.
                        if (mDeal.mStoreCountMap1.containsKey(item.v_id) && mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                        {
                            currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                            currentTv.setEnabled(false);
                        }
                        else
                        {
                            currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                            currentTv.setEnabled(true);
                        }
                    }
                }
            }
        }
        else
        {
            for (int i = 0; i < mList.size(); i++)
            {
                currentTv = mList.get(i);
                if (textView == mList.get(i))
                {
                    currentTv.setTextColor(Color.WHITE);
                    currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                    currentTv.setEnabled(true);
                }
                else
                {
                    // For propFlag values other than 1 the pairing list comes straight from
                    // skuProosMap1 keyed by prop_Item as passed, with no key swap, and no
                    // stock-map style is applied first.
                    SkuPropsItem item = (SkuPropsItem) currentTv.getTag();
                    if (prop_Item != null)
                    {
                        // With skuProosMap1 null or empty the chip is left unchanged and keeps its
                        // previous style.
                        if (mDeal.skuProosMap1 != null && !mDeal.skuProosMap1.isEmpty())
                        {
                            int length = mDeal.skuProosMap1.get(prop_Item).size();
                            for (int j = 0; j < length; j++)
                            {
                                SkuPropsItem propsItem = mDeal.skuProosMap1.get(prop_Item).get(j);
                                // Null entries are skipped; if the last entry is null and none
                                // matched earlier, the chip keeps its previous style.
                                if (propsItem != null)
                                {
                                    if (item.v_id.equals(propsItem.v_id))
                                    {
                                        if (propsItem.scort_count <= 0)
                                        {
                                            currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                            currentTv.setEnabled(false);
                                        }
                                        else
                                        {
                                            currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                            currentTv.setBackgroundDrawable(getResources().getDrawable(
                                                    R.drawable.grid_item_nor));
                                            currentTv.setEnabled(true);
                                        }

                                        break;
                                    }
                                    else
                                        if (j == length - 1)
                                        {
                                            // No entry of the list carries this chip's v_id, so it
                                            // is greyed out and disabled.
                                            currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                            currentTv.setEnabled(false);
                                        }
                                }
                            }
                        }
                    }
                    else
                    {
                        // No prop_Item: mStoreCountMap2 decides, with absent keys treated as in
                        // stock.
                        if (mDeal.mStoreCountMap2.containsKey(item.v_id) && mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                        {
                            currentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                            currentTv.setEnabled(false);
                        }
                        else
                        {
                            currentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                            currentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                            currentTv.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects the chip whose v_id equals propId and restyles the rest against propsItem, the
     * choice in the other dimension: a chip is greyed out if its own stock count is zero or less,
     * if its value is missing from propsItem's pairing list, or if that pairing's scort_count is
     * zero or less. Returns without changes when propsItem is null or the matching prop list of
     * mDeal is empty; propFlag values other than 1 and 2 change nothing.
     */
    public void setPropTextViewBg(SkuPropsItem propsItem, int propFlag, String propId)
    {
        int length;
        TextView mCurrentTv;
        if (propFlag == 2)
        {
            if (propsItem == null || Tao800Util.isEmpty(mDeal.propsItems2))
                return;

            length = mList.size();

            for (int i = 0; i < length; i++)
            {
                mCurrentTv = mList.get(i);
                SkuPropsItem item = (SkuPropsItem) mCurrentTv.getTag();
                if (item.v_id.equals(propId))
                {
                    mCurrentTv.setTextColor(Color.WHITE);
                    mCurrentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                    mCurrentTv.setEnabled(true);
                }
                else
                {
                    // The chip's own stock count is checked first; a v_id missing from
                    // mStoreCountMap2 falls through to the pairing check.
                    if ((mDeal.mStoreCountMap2.containsKey(item.v_id) && mDeal.mStoreCountMap2.get(item.v_id) <= 0))
                    {
                        mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                        mCurrentTv.setEnabled(false);
                    }
                    else
                        if (mDeal != null && mDeal.skuProosMap1 != null && !mDeal.skuProosMap1.isEmpty())
                        {
                            // skuProosMap1 keyed by propsItem lists entries of this view's values,
                            // each with the scort_count that decides the chip; with skuProosMap1
                            // null or empty the chip keeps its previous style.
                            int size = mDeal.skuProosMap1.get(propsItem).size();
                            for (int j = 0; j < size; j++)
                            {
                                String current_vid = mDeal.skuProosMap1.get(propsItem).get(j).v_id;
                                if (item.v_id.equals(current_vid))
                                {
                                    if (mDeal.skuProosMap1.get(propsItem).get(j).scort_count <= 0)
                                    {
                                        mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                        mCurrentTv.setEnabled(false);
                                    }
                                    else
                                    {
                                        if (mDeal.mStoreCountMap2.containsKey(item.v_id)
                                                && mDeal.mStoreCountMap2.get(item.v_id) <= 0)
                                        {
                                            LogUtil.d("----------itemvid2222-----------" + item.v_id);
                                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                            mCurrentTv.setEnabled(false);
                                        }
                                        else
                                        {
                                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                            mCurrentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                            mCurrentTv.setEnabled(true);
                                        }
                                    }

                                    break;
                                }
                                else
                                    if (j == size - 1 && !item.v_id.equals(current_vid))
                                    {
                                        // No entry matched this chip's v_id, so it is greyed out;
                                        // an empty list sets no style at all.
                                        mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                        mCurrentTv.setEnabled(false);
                                    }
                            }
                        }
                }
            }
        }
        else
            if (propFlag == 1)
            {
                if (propsItem == null || Tao800Util.isEmpty(mDeal.propsItems1))
                    return;

                length = mList.size();
                for (int i = 0; i < length; i++)
                {
                    mCurrentTv = mList.get(i);
                    SkuPropsItem item = (SkuPropsItem) mCurrentTv.getTag();
                    if (item.v_id.equals(propId))
                    {
                        mCurrentTv.setTextColor(Color.WHITE);
                        mCurrentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_sel));
                        mCurrentTv.setEnabled(true);
                    }
                    else
                    {
                        // Own stock first, as in the propFlag 2 branch.
                        if (mDeal.mStoreCountMap1.containsKey(item.v_id) && mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                        {
                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                            mCurrentTv.setEnabled(false);
                        }
                        else
                            if (mDeal != null && mDeal.skuProosMap2 != null && !mDeal.skuProosMap2.isEmpty() &&
                                    mDeal.skuProosMap2.containsKey(propsItem))
                            {
                                // Membership comes from skuProosMap2's list for propsItem, guarded
                                // by containsKey above; when propsItem is not a key, the chip
                                // keeps its previous style.
                                int size = mDeal.skuProosMap2.get(propsItem).size();
                                outer:
                                for (int j = 0; j < size; j++)
                                {
                                    String current_vid = mDeal.skuProosMap2.get(propsItem).get(j).v_id;
                                    if (item.v_id.equals(current_vid))
                                    {
                                        // The pairing's scort_count is read from skuProosMap1
                                        // keyed by the chip's own tag object, so that object must
                                        // be a key there; a count of zero or less greys the chip
                                        // and ends the search.
                                        for (int index = 0; index < mDeal.skuProosMap1.get(item).size(); index++)
                                        {
                                            if (mDeal.skuProosMap1.get(item).get(index).v_id.equals(propsItem.v_id)
                                                    && mDeal.skuProosMap1.get(item).get(index).scort_count <= 0)
                                            {
                                                mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                                mCurrentTv.setEnabled(false);

                                                break outer;
                                            }
                                        }

                                        // Otherwise the chip's own stock count decides between
                                        // grey and the normal style.
                                        if (mDeal.mStoreCountMap1.containsKey(item.v_id)
                                                && mDeal.mStoreCountMap1.get(item.v_id) <= 0)
                                        {
                                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                            mCurrentTv.setEnabled(false);
                                        }
                                        else
                                        {
                                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_title_black_color));
                                            mCurrentTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.grid_item_nor));
                                            mCurrentTv.setEnabled(true);
                                        }

                                        break;
                                    }
                                    else
                                        if (j == size - 1 && !item.v_id.equals(current_vid))
                                        {
                                            // Reaching the last entry without a match greys the
                                            // chip out.
                                            mCurrentTv.setTextColor(getResources().getColor(R.color.v_milky_white));
                                            mCurrentTv.setEnabled(false);
                                        }
                                }
                            }
                    }
                }
            }
    }

    /**
     * Adds the widths already in the row to the candidate's text width, its 50 px padding, its 14
     * px margins and a further 7 px, and reports overflow when the sum exceeds mWidth. Example:
     * with mWidth 588 and chips whose text is 80 and 100 px, the row holds 130 + 150 + 2 × 14 =
     * 308; a 150 px candidate adds 221 for 529 and fits, while a 220 px one reaches 599 and starts
     * a new row.
     */
    private boolean isOverWidth(LinearLayout layout, TextView textView, List<TextView> list)
    {
        int currentWidth = calculateTotalWidth(layout, list);
        int totalWidth = currentWidth + getTextWidth(textView) + TV_TOTAL_PADDING_HORIZONTAL + TV_TOTLE_MARGIN_HORIZONTAL + TV_MARGIN_HORIZONTAL;
        return totalWidth > mWidth ? true : false;
    }

    /**
     * Adds text width plus padding for each chip in list, then 14 px of margins per child of
     * layout; setList adds each chip to both at once, so the two counts match. An empty list gives
     * 0.
     */
    private int calculateTotalWidth(LinearLayout layout, List<TextView> list)
    {
        int count = 0;
        if (list.size() > 0)
        {
            for (TextView textView : list)
            {
                count += getTextWidth(textView) + TV_TOTAL_PADDING_HORIZONTAL;
            }
            count += layout.getChildCount() * TV_TOTLE_MARGIN_HORIZONTAL;
        }
        return count;
    }

    /**
     * Attaches the same listener to every chip now in mList; chips from a later setList start
     * without it, so this must be called again after each rebuild. The listener receives the
     * clicked chip, whose tag holds its item.
     */
    public void setOnEachItemClickListener(View.OnClickListener listener)
    {
        for (int i = 0; i < mList.size(); i++)
        {
            mList.get(i).setOnClickListener(listener);
        }
    }

    /**
     * Returns the width in pixels of the Activity's default display via Display.getWidth; the cast
     * throws ClassCastException when the view was created with a context that is not an Activity.
     */
    public int getScreenWidth()
    {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return display.getWidth();
    }
}
