/*
 * Adds a pull-up-to-load footer to a list: scroll callbacks track whether the last item is
 * visible, stretch the footer's bottom margin with damping while the user keeps dragging past the
 * end, and on idle either spring it back or start a load. The flow is arm, drag, settle: an idle
 * scroll that leaves the last child flush with the bottom sets loadTriggered, later scrolls at the
 * end feed dragFootView, and the next idle runs settleFootView, which may call startLoadMore.
 * Shared state is footView, found lazily by getFootView, plus the loadTriggered and loading flags.
 */
package com.fenlezo.zhe800.limitedbuy.statistic;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.event.LbChangeSessionEvent;
import com.fenlezo.zhe800.limitedbuy.view.DefaultLoadMoreFooterView;

import org.greenrobot.eventbus.EventBus;

import unnamed.ContentCountable;

public class PinBaseRecyclerView extends BaseRecyclerView {
    public PinBaseRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public PinBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public PinBaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    // 拖动阻尼计算的参考高度，初始化时设为60dp对应的像素值
    public int footThreshold = 20;
    public boolean loading;
    public DefaultLoadMoreFooterView footView;
    /**
     * Created at construction, so it posts to the looper of the thread that builds the view; it
     * runs the one-second reset in startLoadMore.
     */
    public Handler handler = new Handler();
    /**
     * Set once an idle scroll leaves the last child flush with the list bottom; cleared by any
     * scroll where the last item is no longer visible.
     */
    public boolean loadTriggered;


    public final void initScrollListener() {
        // With density 2.0, 60 * 2.0 + 0.5 = 120.5, truncated to 120 px.
        footThreshold = dipToPixels(getContext().getResources().getDisplayMetrics().density, 60);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settle runs before the alignment check below, so it sees the margin left by the
                // drag before that check can zero it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loadTriggered) {
                        settleFootView();
                    }
                    // Assumes a LinearLayoutManager is set; any other manager fails this cast.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    if (lastVisibleItemPosition == (itemCount - 1)) {
                        final View lastChildView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        // 最后一个子视图的底部与列表底部对齐时，复位底部视图并稍微上移
                        if (lastChildView != null && lastChildView.getBottom() == recyclerView.getHeight()) {
                            getFootView();
                            if (null != footView) {
                                footView.setBottomMargin(0);
                            }
                            // A negative dy scrolls back toward the start, so the last child no
                            // longer sits exactly on the bottom edge.
                            smoothScrollBy(0, -ScreenUtil.dip2px(getContext(), 3.0F));
                            loadTriggered = true;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                getFootView();
                // Only scrolls that happen while the last item stays visible and the list is armed
                // move the footer; leaving the end disarms it.
                if (lastVisibleItemPosition == (itemCount - 1)) {
                    if (loadTriggered) {
                        dragFootView(dy);
                    }
                } else {
                    loadTriggered = false;
                }
            }
        });
    }

    public final void settleFootView() {
        getFootView();
        if (footView == null)
            return;
        int bottomMargin = footView.getBottomMargin();
        // A footer pulled more than 20 px in state 1 or 2 snaps back; smaller pulls keep their
        // margin and state.
        if (bottomMargin > 20 && (footView.getState() == 1 || footView.getState() == 2)) {
            footView.setBottomMargin(0);
            smoothScrollBy(0, -10);
            // 状态2时开始加载，否则复位状态
            if (footView.getState() == 2) {
                startLoadMore();
            } else {
                footView.setState(0);
            }
        }
    }

    @Override
    public int getFooterViewCount() {
        Adapter adapter = getAdapter();
        if (adapter instanceof ContentCountable) {
            ContentCountable countable = (ContentCountable) adapter;
            // For example, 12 items with 2 headers and 9 content items leave 1 footer.
            return adapter.getItemCount() - countable.getHeaderSize() - countable.getContentCount();
        }
        return 0;
    }

    @Override
    public int getHeaderViewCount() {

        Adapter adapter = getAdapter();
        if (adapter instanceof ContentCountable) {
            return ((ContentCountable) adapter).getHeaderSize();
        }
        return 0;
    }


    /**
     * Re-entry while loading is ignored; the flag is cleared after 1000 ms by the delayed
     * resetLoading, whether or not anything handling the event has finished.
     */
    public final void startLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        if (footView != null) {
            footView.setState(3);
        }
        EventBus.getDefault().post(new LbChangeSessionEvent());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetLoading();
            }
        }, 1000);
    }


    public void resetLoading() {
        if (loading) {
            loading = false;
            if (footView != null) {
                footView.setState(0);
            }
        }
    }

    public static int dipToPixels(float density, int dip) {
        if (dip == 0) {
            return 0;
        }
        return (int) (((float) dip) * density + 0.5f);
    }

    public void dragFootView(float dy) {
        getFootView();
        if (footView == null)
            return;

        // 按当前偏移量对拖动距离做阻尼处理
        int originDragBottomHeight = footView.getBottomMargin();

        int dragBottomHeight = 0;

        // Large steps are first divided by 6, then scaled by a factor that drops from 0.9 to 0.65
        // as the margin grows past footThreshold; with footThreshold 120, margin 130 and dy 30, dy
        // becomes 5, then 3.25, and (int)(3.75) adds 3 px.
        if (dy > 0) {
            if (dy > 20) { // 单次移动距离过大时先缩小
                dy = dy / 6;
            }
            if (dy > 0 && originDragBottomHeight > footThreshold) {
                dy *= 0.65f;
            } else if (originDragBottomHeight > footThreshold * 0.83333f) {
                dy *= 0.7f;
            } else if (originDragBottomHeight > footThreshold * 0.66667f) {
                dy *= 0.75f;
            } else if (originDragBottomHeight > (footThreshold >> 1)) { // 二分之一位置再减速
                dy *= 0.8f;
            } else if (originDragBottomHeight > footThreshold * 0.33333f) {
                dy *= 0.85f;
            } else if (originDragBottomHeight > footThreshold * 0.16667f && dy > 8) {
                dy *= 0.2f;
            } else if (originDragBottomHeight > footThreshold * 0.16667f) {
                dy *= 0.9f;
            }
            dragBottomHeight = footView.getBottomMargin() + (int) (dy + 0.5);
        } else if (dy < 0) {
            if (dy < -20) { // 单次移动距离过大时先缩小
                dy = dy / 6;
            }
            if (dy < 0 && originDragBottomHeight > footThreshold) {
                dy *= 0.65f;
            } else if (originDragBottomHeight > footThreshold * 0.83333f) {
                dy *= 0.7f;
            } else if (originDragBottomHeight > footThreshold * 0.66667f) {
                dy *= 0.75f;
            } else if (originDragBottomHeight > (footThreshold >> 1)) { // 二分之一位置再减速
                dy *= 0.8f;
            } else if (originDragBottomHeight > footThreshold * 0.33333f) {
                dy *= 0.85f;
            } else if (originDragBottomHeight > footThreshold * 0.16667f && dy < -8) {
                dy *= 0.2f;
            } else if (originDragBottomHeight > footThreshold * 0.16667f) {
                dy *= 0.9f;
            }
            dragBottomHeight = footView.getBottomMargin() + (int) (dy - 0.5);
        }


        // When dy is 0 neither branch runs and the margin below is set to 0. While loading, the
        // state stays as startLoadMore left it.
        if (!loading) {
            if (dragBottomHeight > 60) { // 超过60时置为状态2，停止滚动后触发加载
                footView.setState(2);
            } else {
                footView.setState(1);
            }
        }
        footView.setBottomMargin(dragBottomHeight);

    }

    // 最后一个可见项是底部视图时记录下来
    private void getFootView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // Only replaces footView when the last visible view is a footer, so otherwise the
        // previously found footer is kept; an empty list yields no view and no change.
        if (layoutManager.findViewByPosition(lastVisibleItemPosition) instanceof DefaultLoadMoreFooterView) {
            footView = (DefaultLoadMoreFooterView) (layoutManager.findViewByPosition(lastVisibleItemPosition));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }
}
