/*
 * Callbacks for the stages of a pull-to-refresh frame: reset, preparing to refresh, each position
 * change (with touch state, status byte and paging state), refresh start and refresh completion.
 */
package unnamed;

import com.fenlezo.zhe800.common.ultraPullToRefresh.component.PtrFrameLayout;

public interface PtrUiHandler {

    void onUiReset(PtrFrameLayout frame);

    void onUiRefreshPrepare(PtrFrameLayout frame);


    void onUiPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PagingState pagingState);

    void onUiRefreshBegin(PtrFrameLayout frame);

    void onUiRefreshComplete(PtrFrameLayout frame);
}
