/*
 * Lets a pull-to-refresh frame start a refresh only when its content view is already at the top.
 * Subclasses still implement the rest of PtrHandler.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class AbstractPtrHandler implements PtrHandler {

    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return !canChildScrollUp(content);
    }

    public static boolean canChildScrollUp(View mTarget) {
        // canScrollVertically is not available below API 14. On those versions a list counts as
        // scrolled when its first visible item is past 0 or its first child sits above the top
        // padding. Any other view uses its scroll offset.
        if (Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return mTarget.getScrollY() > 0;
            }
        } else {
            return mTarget.canScrollVertically(-1);
        }
    }
}
