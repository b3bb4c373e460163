/*
 * A two-column grid cell. Its width is half the screen minus the side margins, and the full cell
 * keeps a 316:428 width-to-height ratio: a square picture on top and the text area taking the
 * rest. Deals with a hot-category payload show only the category view. When deleting is enabled, a
 * long press opens a delete overlay over the cell.
 */
package com.fenlezo.tao800.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.DeletedDealView;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.DisplayUtil;

public class GridItem extends AbstractItem {

    /**
     * Set before initItemLayout in both constructors, because inflation calls onLayoutInflated,
     * which reads it.
     */
    int itemWidth = 0;

    public GridItem(Context context) {
        super(context);
        itemWidth = getGridItemWidth();
        initItemLayout();
    }

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = getGridItemWidth();
        initItemLayout();
    }

    public void initItemLayout() {
        inflateItemLayout(R.layout.layer_new_grid_item);
    }

    @Override
    public void onLayoutInflated(View view) {
        leftPicLayout.getLayoutParams().height = itemWidth;
        // For example, itemWidth 316 gives a cell height of 428, so the text area gets 428 - 316 =
        // 112 pixels.
        rightTextLayout.getLayoutParams().height = itemWidth * 428 / 316 - getGridItemWidth();

        hotCategoryView.getLayoutParams().width = itemWidth;
        hotCategoryView.getLayoutParams().height = itemWidth * 428 / 316;
    }

    @Override
    public void setCustomDealView(int position) {
        super.setCustomDealView(position);
    }

    @Override
    public void setHotCategoryView() {
        // Sets the mode flags and hides every other content block, then passes the category level
        // and its deals to the view.
        isHotCategory = true;
        isCustomDeal = false;
        isBannerDeal = false;

        hotCategoryView.setVisibility(VISIBLE);

        leftPicLayout.setVisibility(GONE);
        rightTextLayout.setVisibility(GONE);
        superBrandImage.setVisibility(GONE);

        hotCategoryView.setCurrentCategoryLevel(hotCategoryDeal.categoryLevel);
        hotCategoryView.setDeals(hotCategoryDeal.getObjects());
    }

    public int getGridItemWidth() {
        // A zero width triggers initialisation, which needs context to be an Activity. For
        // example, screen 1080 with margin 20 gives (1080 - 40) / 2 = 520. Integer division drops
        // any remainder.
        if (DisplayUtil.screenWidth == 0)
            DisplayUtil.initScreenWidth((Activity) context);
        return (DisplayUtil.screenWidth -
                context.getResources().getDimensionPixelOffset(R.dimen.grid_margin_left_right) * 2) / 2;
    }

    @Override
    protected void enableLongClick() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // First hides an overlay left open on another deal, then shows this one sized to
                // the cell and placed below the top margin.
                hideDeletedView();
                deletedDealView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) deletedDealView.getLayoutParams();
                layoutParams.width = getGridItemWidth();
                layoutParams.height = getGridItemWidth() * 428 / 316;
                int topmargin = Tao800Application.getInstance().getResources().getDimensionPixelOffset(R.dimen.grid_item_margin_top);
                layoutParams.topMargin = topmargin;
                deletedDealView.setLayoutParams(layoutParams);
                deletedDealView.playBounceAnimation();
                // Recorded in the shared statics so a later long press or click on another deal
                // can hide this overlay.
                lastDealId = deal.id;
                lastDeletedView = deletedDealView;

                deletedDealView.setOnClickDeletedViewListener(new DeletedDealView.OnClickDeletedViewListener() {
                    @Override
                    public void onIconClick() {
                        // Without a listener the icon tap does nothing and the overlay stays
                        // visible.
                        if (deletedDealClickListener != null) {
                            deletedDealClickListener.onClickDeletedView(deal);
                            deletedDealView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBackgroundClick() {
                        deletedDealView.setVisibility(View.GONE);
                    }
                });

                // Returning true consumes the long press, so no regular click follows it.
                return true;
            }
        });

    }


}
