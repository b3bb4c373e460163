/*
 * Scroll listener that pauses image loading during a fling and resumes it on idle or drag when
 * Application.pauseImageOnScroll is on, then asks for more data once scrolling stops near the end
 * of the list.
 */
package com.fenlezo.zhe800.common.list.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.ExposureScrollListener;
import unnamed.ImageLoadHelper;

public class BaseRecyclerOnScrollListener extends ExposureScrollListener{
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs first so the parent's handling comes before this; the item counters tested below
        // are fields inherited from ExposureScrollListener.
        super.onScrollStateChanged(recyclerView, newState);
        if(Application.pauseImageOnScroll) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 滚动停止
                    ImageLoadHelper.resumePipeline();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // 手指滚动
                    ImageLoadHelper.resumePipeline();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // 即将停止
                    ImageLoadHelper.pausePipeline();
                    break;
            }
        }
        //A.第一个可见 item 位置加可见数量达到 itemCount-10 的时候触发load_more
        //B.判断列表必须滚动完毕，newState 为 SCROLL_STATE_IDLE
        //C.判断总的item数量
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPosition + visibleItemCount) >= (totalItemCount - 10) && totalItemCount > 0) {
            // Example: first visible 85, 5 visible, 100 total gives 90 >= 90, so this fires; first
            // visible 80 gives 85 and it does not. It fires again on every later stop near the
            // end, so the load-more path must tolerate repeated calls.
            onReachBottom(recyclerView);
        }
    }

    /**
     * Empty hook; subclasses override it to start loading the next page.
     */
    public void onReachBottom(View view){

    }

    public enum LayoutManagerType {
        LinearLayout,
        StaggeredGridLayout,
        GridLayout;
    }

}
