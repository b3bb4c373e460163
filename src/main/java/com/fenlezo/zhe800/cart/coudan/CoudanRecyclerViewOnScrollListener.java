/*
 * Tracks visible positions of a RecyclerView as it scrolls and asks for more data when scrolling
 * stops near the end of the list. Each onScrolled call first reports the raw offsets to the
 * abstract onScrollPosition. It then detects and caches the layout manager kind once, records
 * first and last visible positions plus child and item counts, and reports them to
 * onVisibleItemsChanged. onScrollStateChanged reads those stored counts, so load more can fire
 * only after at least one onScrolled has run with children on screen.
 */
package com.fenlezo.zhe800.cart.coudan;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;

public abstract class CoudanRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    public enum LayoutManagerType {
        LinearLayout,//线性布局
        StaggeredGridLayout,//交错布局
        GridLayout//网格布局
    }

    /**
     * Set on the first onScrolled and then reused, so swapping the layout manager later keeps the
     * old kind and its cast.
     */
    protected BaseRecyclerOnScrollListener.LayoutManagerType layoutManagerType;
    //最后可见条目位置
    protected int lastVisiblePosition;
    protected int firstVisiblePosition;
    protected int itemCount;
    protected int childCount;
    /**
     * Allocated once with the span count at first use, then reused for both the last and the first
     * visible positions of each span.
     */
    private int[] staggeredPositions;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //停止滑动且剩余条目不足10个时加载更多
        if (childCount > 0
                && newState==RecyclerView.SCROLL_STATE_IDLE
                && firstVisiblePosition+childCount>=itemCount-10) {
            //自己去定义加载更多的方法
            onLoadMore(recyclerView);
        }
    }

    /**
     * 加载更多的回调
     * @param view
     */
    public void onLoadMore(View view){};

    /**
     * 滑动之后的回调
     * @param recyclerView
     * @param dx
     * @param dy
     */
    public abstract void onScrollPosition(RecyclerView recyclerView, int dx, int dy);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrollPosition(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManagerType == null) {
            //先判断布局是哪个布局
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.StaggeredGridLayout;
            } else {
                // Any other layout manager stops with a RuntimeException on the first scroll.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LinearLayout:
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                lastVisiblePosition = layoutManager1.findLastVisibleItemPosition();
                firstVisiblePosition=layoutManager1.findFirstVisibleItemPosition();
                break;
            case GridLayout:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                firstVisiblePosition=((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager
                        = (StaggeredGridLayoutManager) layoutManager;
                if (staggeredPositions == null) {
                    staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // The largest last position across spans becomes the last visible item and the
                // smallest first position becomes the first; for example, spans whose last
                // positions are [11, 12] give 12.
                staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                lastVisiblePosition = findMaxPosition(staggeredPositions);
                firstVisiblePosition=findMinPosition(staggeredGridLayoutManager.findFirstVisibleItemPositions(staggeredPositions));
                break;
        }
        // Counts are read after the positions, so the callback and the next idle check see values
        // from the same scroll.
        childCount=layoutManager.getChildCount();
        itemCount=layoutManager.getItemCount();
        //对可见条目进行回调
        onVisibleItemsChanged(recyclerView,firstVisiblePosition,childCount,itemCount);

    }

    /**
     * 对可见条目进行回调
     * @param recyclerView
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    public void onVisibleItemsChanged(RecyclerView recyclerView,int firstVisibleItem, int visibleItemCount, int totalItemCount){}

    /**
     * Expects a non-empty array; an empty one throws ArrayIndexOutOfBoundsException on the first
     * element.
     */
    private int findMinPosition(int[] positions) {
        int minPosition = positions[0];
        for (int position :positions){
            if (position < minPosition){
                minPosition=position;
            }
        }
        return minPosition;
    }

    private int findMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int position :positions){
            if (position > maxPosition){
                maxPosition=position;
            }
        }
        return maxPosition;
    }
}
