/*
 * A horizontally scrolling row of title tabs with a fixed "all" tab in front, of which one is
 * shown selected at a time. Each tab reports clicks to this container, which clears every tab,
 * scrolls the row, marks the clicked tab and then forwards a shifted position to an outside
 * listener. The "all" tab reports -1 and each tab in the inner row must report its child index, so
 * the outside listener gets 0 for "all" and index + 1 for the others.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.DensityUtil2;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;

public class TaoTitleContainer extends RelativeLayout implements TaoTitleItemView.ItemClickListener {
    public LinearLayout titleContainer;
    public HorizontalScrollView scrollView;
    public TaoTitleItemView allItem;
    public TaoTitleItemView.ItemClickListener clickedItemListener;

    public TaoTitleContainer(Context context) {
        this(context, null);
    }

    public TaoTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

   public final void initViews() {
       inflate(getContext(), LayoutIds.tao_title_container_layout, this);
       allItem = (TaoTitleItemView) findViewById(ResourceIds2.title_container_item);
       titleContainer = (LinearLayout) findViewById(ResourceIds2.title_container);
       scrollView = (HorizontalScrollView) findViewById(ResourceIds2.title_container_horizontalscrollView);
       
       // The -1 tag is what TaoTitleItemView.onClick reports for this tab, and onItemClick uses it
       // to pick the "all" branch.
       allItem.setTag(-1);
       allItem.setClickedItem(this);
    }
    
    @Override
    public void onItemClick(int position) {
        clearSelection();
        scrollToItem(position);
        if (position == -1) {
            allItem.setSelectedStatus();
        } else {
            TaoTitleItemView itemView = (TaoTitleItemView) titleContainer.getChildAt(position);
            itemView.setSelectedStatus();
        }
        
        if (clickedItemListener != null) {
            clickedItemListener.onItemClick(position + 1);
        }
    }
    
    public void clearSelection() {
        allItem.setUnselectedStatus();
        if (titleContainer != null && titleContainer.getChildCount() > 0) {
            int count = titleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                // Every child of the inner row must be a TaoTitleItemView, or this cast throws.
                TaoTitleItemView itemView = (TaoTitleItemView) titleContainer.getChildAt(i);
                itemView.setUnselectedStatus();
            }
        }
    }

    public final void scrollToItem (int position) {
        int selectedPosX = 0;
        // For position -1 or 0 the loop does not run and the row scrolls back to the start; for
        // position 2 with tabs 100 px and 120 px wide it scrolls to 220. Measured widths read zero
        // before layout.
        for (int i = 0; i < position; i++) {
            View itemView = titleContainer.getChildAt(i);
            selectedPosX += itemView.getMeasuredWidth();
        }
        scrollView.smoothScrollTo(selectedPosX, 0);
    }
    
    public int getTaoTitleContainerHeught() {
        return DensityUtil2.dipToPx(getContext(), 40);
    }
    
    public void setClickedItem(TaoTitleItemView.ItemClickListener itemListener) {
        this.clickedItemListener = itemListener;
    }
    
    
}
