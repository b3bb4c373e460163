/*
 * Shows one block of search-result labels under a header whose text comes from the label type,
 * using two RecyclerViews fed the same item list: a 2-column one when isGrid is true and a
 * 4-column one otherwise, with only one visible at a time. init builds both once from the
 * constructor; setIsGrid records the mode and sets this view's size and padding, and setData then
 * fills whichever recycler matches that mode. Because refreshAdapters reads isGrid when setData
 * runs, setIsGrid must be called first for its mode to apply to that data.
 */
package com.fenlezo.tao800.search.widget.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.LabelDeal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.ItemDecorationHelper;
import unnamed.ScreenSizes;
import unnamed.SearchLabelAdapter;

public class GridLabelView extends LinearLayout {

    public Context context;
    public View container;
    public RecyclerView gridRecycler;
    public RecyclerView listRecycler;
    public TextView headerName;
    public LabelDeal labelDeal;
    public SearchLabelAdapter gridAdapter;
    public SearchLabelAdapter listAdapter;
    /**
     * Label values from the last setData; whichever adapter is refreshed receives this same list.
     */
    public List<LabelDeal.LabelItemValue> items;
    /**
     * Defaults to false, so the 4-column recycler is used until setIsGrid(true, ...) runs.
     */
    public boolean isGrid;

    public GridLabelView(Context context) {
        this(context, null);
    }

    public GridLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads through the application-wide resources rather than this view's own context.
     */
    public final int getDimenPixelOffset(int id) {
        return Application.getInstance().getResources().getDimensionPixelOffset(id);
    }

    public final void init(Context context) {

        this.context = context;
        this.setBackgroundColor(Color.WHITE);
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this view, so container and this are the same object.
        container = LayoutInflater.from(this.context).inflate(R.layout.search_result_label_item, this);

        headerName = (TextView) container.findViewById(R.id.labels_header_name);
        gridRecycler = (RecyclerView) container.findViewById(R.id.labels_grid_rv_in_search_result);
        listRecycler = (RecyclerView) container.findViewById(R.id.labels_list_rv_in_search_result);

        setupGridView(gridRecycler);

        setupListView(listRecycler);
    }

    public final void setupGridView(RecyclerView recyclerView) {
        gridAdapter = new SearchLabelAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(gridAdapter);

        // Turns off nested scrolling so this RecyclerView does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        int spanVerticalSpaceInPixels = 20;
        int spanHorizontalSpaceInPixels = 23;
        boolean includeEdge = false;
        // Passes 20 and 23 px spacing with includeEdge false; the 4-column recycler below uses 15
        // and 20 instead.
        ItemDecorationHelper.addSpacingDecoration(
                spanVerticalSpaceInPixels,
                spanHorizontalSpaceInPixels,
                includeEdge,
                recyclerView);
    }

    public final void setupListView(RecyclerView recyclerView) {
        listAdapter = new SearchLabelAdapter(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(listAdapter);

        recyclerView.setNestedScrollingEnabled(false);
        int spanVerticalSpaceInPixels = 15;
        int spanHorizontalSpaceInPixels = 20;
        boolean includeEdge = false;
        ItemDecorationHelper.addSpacingDecoration(
                spanVerticalSpaceInPixels,
                spanHorizontalSpaceInPixels,
                includeEdge,
                recyclerView);
    }

    /**
     * Only the recycler for the current mode is shown and refilled; the hidden one keeps whatever
     * data it was last given.
     */
    public final void refreshAdapters() {
        if (isGrid) {
            listRecycler.setVisibility(View.GONE);
            gridRecycler.setVisibility(View.VISIBLE);

            gridAdapter.setData(items);
            gridAdapter.notifyDataSetChanged();
        } else {
            gridRecycler.setVisibility(View.GONE);
            listRecycler.setVisibility(View.VISIBLE);

            listAdapter.setData(items);
            listAdapter.notifyDataSetChanged();
        }
    }

    public final void updateHeaderText() {
        // Types other than 0, 1 and 2 match no case, so the header keeps its previous text.
        int type = labelDeal.getType();
        switch (type) {
            case 0:
                headerName.setText("品牌");
                break;
            case 1:
                headerName.setText("相关推荐");
                break;
            case 2:
                headerName.setText("选购热点");
                break;
        }
    }

    /**
     * label must be non-null; its objects list becomes items before the header and the visible
     * recycler are refreshed.
     */
    public void setData(LabelDeal label) {
        this.labelDeal = label;
        this.items = label.getObjects();
        updateHeaderText();
        refreshAdapters();
    }

    public void setIsGrid(boolean isGrid, int position) {
        if (isGrid) {
            int containerWidth = ScreenSizes.getCardWidth(context);
            if (ScreenUtil.getScreenDensity() <= 0)
                container.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, containerWidth * (ScreenSizes.bannerHeight + 10) / ScreenSizes.minCardHeight));
            else
                container.setLayoutParams(new ViewGroup.LayoutParams(containerWidth, containerWidth * ScreenSizes.bannerHeight / ScreenSizes.minCardHeight));
        } else {
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSizes.getWidthWithoutMargin(context) * ScreenSizes.minPadding / ScreenSizes.maxCardHeight));
        }

        this.isGrid = isGrid;
        // In grid mode this view wraps its content and alternates horizontal padding by position:
        // an even position such as 4 gets dp_8 on the left and dp_3 on the right, and an odd one
        // such as 5 gets the mirror image.
        if (isGrid) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (position % 2 == 0)
                setPadding(getDimenPixelOffset(R.dimen.dp_8), getDimenPixelOffset(R.dimen.dp_6), getDimenPixelOffset(R.dimen.dp_3), 0);
            else
                setPadding(getDimenPixelOffset(R.dimen.dp_3), getDimenPixelOffset(R.dimen.dp_6), getDimenPixelOffset(R.dimen.dp_8), 0);
        } else {
            // In list mode the view fills the parent's width, its height is the margin-less width
            // scaled by minPadding over maxCardHeight plus 5 px, and both sides get dp_8 padding.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenSizes.getWidthWithoutMargin(context) * ScreenSizes.minPadding / ScreenSizes.maxCardHeight + 5));
            setPadding(getDimenPixelOffset(R.dimen.dp_8), getDimenPixelOffset(R.dimen.dp_6), getDimenPixelOffset(R.dimen.dp_8), 0);
        }
    }
}
