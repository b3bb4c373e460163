/*
 * Renders one row of a two-column grid. setSimpleDeal picks an item view for each deal by its view
 * type, rebuilds the container with the two views side by side and binds the deals. setView then
 * positions each item or hides it. setView reads the item fields that setSimpleDeal creates, so
 * setSimpleDeal must be called first or setView throws NullPointerException.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.items.AbsItem;
import com.fenlezo.zhe800.list.items.GridBrandItemV2;
import com.fenlezo.zhe800.list.items.GridDealItemV2;

public class GridTwoItems extends FrameLayout {

    public Context context;
    public LinearLayout itemContainer;
    public AbsItem itemFirst;
    public AbsItem itemSecond;
    public SimpleDeal dealFirst;
    public SimpleDeal dealSecond;

    /**
     * Sentinel passed to setView to mean a slot has no entry. It is public and not final, so other
     * code can change it.
     */
    public static int noSelection = -1;

    public GridTwoItems(Context context) {
        this(context, null);
    }

    public GridTwoItems(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layer_favor_gridtwo_item, this);
        itemContainer = (LinearLayout) findViewById(R.id.llayout_base);
        // Uses AbsListView layout params so the row can serve as a list item, filling the width
        // and wrapping its height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public void setType(String type) {

    }

    /**
     * 将两个对象值赋给外部itempos,itemPos两个显示列表项对象
     *
     * @param simpleDealFirst
     * @param simpleDealSecond
     */
    public void setSimpleDeal(SimpleDeal simpleDealFirst, SimpleDeal simpleDealSecond) {
        dealFirst = simpleDealFirst;
        // A view_type of 1 builds a brand item. A view_type of 0, any other value, or a null deal
        // builds a deal item; for example, view_type 7 gives a deal item.
        if (simpleDealFirst != null) {
            switch (simpleDealFirst.view_type) {
                case 0:
                    itemFirst = new GridDealItemV2(context);
                    break;
                case 1:
                    itemFirst = new GridBrandItemV2(context);
                    break;
                default:
                    itemFirst = new GridDealItemV2(context);
                    break;
            }
        } else {
            itemFirst = new GridDealItemV2(context);
        }


        // The second slot follows the same rules as the first.
        dealSecond = simpleDealSecond;
        if (simpleDealSecond != null) {
            switch (simpleDealSecond.view_type) {
                case 0:
                    itemSecond = new GridDealItemV2(context);
                    break;
                case 1:
                    itemSecond = new GridBrandItemV2(context);
                    break;
                default:
                    itemSecond = new GridDealItemV2(context);
                    break;
            }
        } else {
            itemSecond = new GridDealItemV2(context);
        }

        //把所有的元素移除，最新数据对应
        if (itemContainer.getChildCount() > 0) {
            itemContainer.removeAllViews();
        }

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Both items share this one params object with weight 1, so they split the container's
        // space equally. Changing it for one item changes it for both.
        layoutParam.weight = 1;
        itemFirst.setLayoutParams(layoutParam);
        itemSecond.setLayoutParams(layoutParam);
        // A null deal is still handed to its item; setView later hides that item.
        itemFirst.setSimpleDeal(dealFirst);
        itemSecond.setSimpleDeal(dealSecond);

        itemContainer.addView(itemFirst);
        itemContainer.addView(itemSecond);
    }

    /**
     * itemPos and position are the indices given to the first and second item. noSelection or a
     * null deal makes that slot invisible. For example, setView(4, -1) with two deals shows the
     * first item at index 4 and hides the second.
     */
    public void setView(int itemPos, int position) {
        itemFirst.setIsGrid(true);
        itemSecond.setIsGrid(true);
        if (itemPos == noSelection || dealFirst == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a lone item stays at
            // half width instead of stretching.
            itemFirst.setVisibility(View.INVISIBLE); // 隐藏第一个元素
        } else {
            itemFirst.setView(itemPos);
            itemFirst.setVisibility(VISIBLE);
        }


        if (position == noSelection || dealSecond == null) {
            itemSecond.setVisibility(View.INVISIBLE); // 隐藏第二个元素
        } else {
            itemSecond.setView(position);
            itemSecond.setVisibility(VISIBLE);
        }

    }
}
