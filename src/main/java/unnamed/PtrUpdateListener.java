/*
 * Callbacks for the stages of a pull-to-refresh gesture on a PtrFrameLayout (reset, prepare,
 * begin, complete) and for each position change. Position changes report whether a touch is in
 * progress and the current status byte.
 */
package unnamed;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrUpdateListener {
    void onReset(PtrFrameLayout frameLayout);

    void onPrepare(PtrFrameLayout frameLayout);

    void onBegin(PtrFrameLayout frameLayout);

    void onComplete(PtrFrameLayout frameLayout);

    void onPositionChanged(PtrFrameLayout frameLayout, boolean isUnderTouch,
                           byte status, PagingState2 ptrIndicator);
}
