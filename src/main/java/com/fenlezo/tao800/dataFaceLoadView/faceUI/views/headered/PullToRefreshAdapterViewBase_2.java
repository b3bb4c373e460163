/*
 * Base for pull-to-refresh wrappers around an AbsListView: the list goes into a FrameLayout that
 * can also hold an empty view. The readiness checks the parent asks for are answered by whether
 * the list sits at its first or last item. Pull-down readiness also depends on the
 * shouldReadyPullToRefresh switch and, for the third position, on the inherited isMargeTop flag,
 * while getMode() returning 4 turns both directions off.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.DisplayUtil;

public abstract class PullToRefreshAdapterViewBase_2<T extends AbsListView> extends PullToRefreshBase<T> {

    private View emptyView;
    private FrameLayout container;

    /**
     * Gates pull-down only: while false, isFirstItemVisible2 never reports ready, even on an empty
     * list; pull-up is unaffected.
     */
    private boolean shouldReadyPullToRefresh = true;

    public void setShouldReadyPullToRefresh(boolean shouldReadyPullToRefresh) {
        this.shouldReadyPullToRefresh = shouldReadyPullToRefresh;
    }

    public boolean isShouldReadyPullToRefresh() {
        return shouldReadyPullToRefresh;
    }

    public PullToRefreshAdapterViewBase_2(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase_2(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshAdapterViewBase_2(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    /**
     * Jumps without animation to position 0 for ListView and GridView; any other AbsListView is
     * left where it is.
     */
    public void setBackToTopView() {
        if (refreshableView instanceof ListView) {
            ((ListView) refreshableView).setSelection(0);
        } else if (refreshableView instanceof GridView) {
            ((GridView) refreshableView).setSelection(0);
        }
    }
    /**
     * Needs wrapRefreshableView to have built container whenever an old or new empty view is
     * present. Passing null removes the current one from the container and clears it on the list.
     */
    public final void setEmptyView(View newEmptyView) {
        if (null != emptyView) {
            container.removeView(emptyView);
        }

        if (null != newEmptyView) {
            // Detach from any previous parent before adding to the container
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            container.addView(newEmptyView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        }
        // Registering with the list lets AdapterView swap visibility between the list and the
        // empty view as the adapter empties and fills.
        refreshableView.setEmptyView(newEmptyView);
        emptyView = newEmptyView;
    }

    @Override
    protected void wrapRefreshableView(Context context, T refreshableView) {

        container = new FrameLayout(context);
        container.addView(refreshableView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        // Height 0 with weight 1 gives the container whatever height the other children of this
        // LinearLayout leave over.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
        addView(container, lp);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // A mode of 4 is never ready for pull-down.
        if (getMode() == 4) {
            LogUtil.d("ptr","MODE_DISABLE");
            return false;
        } else {

            LogUtil.d("ptr","isFirstItemVisible()"+isFirstItemVisible2());
            return isFirstItemVisible2();
        }
    }

    @Override
    protected boolean isReadyForPullUp() {
        if (getMode() == 4) {
            return false;
        } else {
            return isLastItemVisible();
        }
    }

    /**
     * The list counts as at its top when position 0 or 1 is first visible and child 0's top, plus
     * a 2dp tolerance from DisplayUtil.dipToPx, reaches the list's top. Position 2 counts only
     * with isMargeTop set, checking child 2 against a 2-pixel tolerance; any other first position
     * is not ready. For example, if the tolerance comes to 4 px, a child top of -3 against a list
     * top of 0 passes because 1 >= 0.
     */
    public boolean isFirstItemVisible2() {
        LogUtil.d("ptr2","isMargeTop=" + isMargeTop);
        LogUtil.d("ptr","refreshableView.getFirstVisiblePosition()" +refreshableView.getFirstVisiblePosition());
        LogUtil.d("ptr2","refreshableView.getFirstVisiblePosition():"+ refreshableView.getFirstVisiblePosition());
        // An empty list reports the switch's value directly.
        if (refreshableView.getCount() == 0) {
            LogUtil.d("ptr","isFirstItemVisibletrue");
            return isShouldReadyPullToRefresh();
        } else if (refreshableView.getFirstVisiblePosition() == 0) {

            final View firstVisibleChild = refreshableView.getChildAt(0);
            LogUtil.d("ptr","firstVisibleChild"+firstVisibleChild);
            if (firstVisibleChild != null) {

                LogUtil.d("ptr2","firstVisibleChild.getTop():" + firstVisibleChild.getTop());
                LogUtil.d("ptr2","refreshableView.getTop():" + refreshableView.getTop());
                LogUtil.d("ptr","firstVisibleChild.getTop() >= refreshableView.getTop()"+ (firstVisibleChild.getTop() >= refreshableView.getTop()));
                //2dp容错
                if (firstVisibleChild.getTop() + DisplayUtil.dipToPx(getContext(), 2.0f) >= refreshableView.getTop() && isShouldReadyPullToRefresh()) {
                    return true;
                }
                return false;
            }
        } else if (refreshableView.getFirstVisiblePosition() == 1) {

            final View firstVisibleChild = refreshableView.getChildAt(0);
            LogUtil.d("ptr","firstVisibleChild"+firstVisibleChild);
            if (firstVisibleChild != null) {

                LogUtil.d("ptr2","firstVisibleChild.getTop():" + firstVisibleChild.getTop());
                LogUtil.d("ptr2","refreshableView.getTop():" + refreshableView.getTop());
                LogUtil.d("ptr","firstVisibleChild.getTop() >= refreshableView.getTop()"+ (firstVisibleChild.getTop() >= refreshableView.getTop()));
                //2dp容错
                if (firstVisibleChild.getTop() + DisplayUtil.dipToPx(getContext(), 2.0f) >= refreshableView.getTop() && isShouldReadyPullToRefresh()) {
                    return true;
                }
                return false;
            }
        } else if (refreshableView.getFirstVisiblePosition() == 2 && isMargeTop) {

            // Reads the third child, not the first, and compares with > rather than >=, so a child
            // top of exactly the list top minus 2 fails.
            final View firstVisibleChild = refreshableView.getChildAt(2);
            LogUtil.d("ptr2","firstVisibleChild" + firstVisibleChild);

            if (firstVisibleChild != null) {
                LogUtil.d("ptr2","firstVisibleChild.getTop():" + firstVisibleChild.getTop());
                LogUtil.d("ptr2","refreshableView.getTop():" + refreshableView.getTop());
                LogUtil.d("ptr","firstVisibleChild.getTop() >= refreshableView.getTop()"+ (firstVisibleChild.getTop() >= refreshableView.getTop()));
                //两像素容错
                if (firstVisibleChild.getTop() + 2 > refreshableView.getTop() && isShouldReadyPullToRefresh()) {
                    return true;
                }
                return false;
            }
        }
        LogUtil.d("ptr","refreshableView.getFirstVisiblePosition()"+refreshableView.getFirstVisiblePosition());
        return false;
    }

    /**
     * An empty list counts as ready for pull-up; otherwise the last adapter position must be on
     * screen with its view's bottom not below the list's bottom.
     */
    public boolean isLastItemVisible() {
        final int count = refreshableView.getCount();
        final int lastVisiblePosition = refreshableView.getLastVisiblePosition();

        if (count == 0) {
            return true;
        } else if (lastVisiblePosition == count - 1) {
            // Child indexes start at the first visible position: with positions 10 to 14 on screen
            // in a 15-item list, the last view is child 4.
            final int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = refreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }
        return false;
    }

}
