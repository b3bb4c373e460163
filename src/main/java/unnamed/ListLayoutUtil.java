/*
 * Computes two-column card sizes from the screen size and sizes a list's loading footer to fill
 * the space left under the cards. updateFooter reuses the list's existing footer or adds a new
 * LoadingFooter, sets its state, then stretches the view matching that state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;

public class ListLayoutUtil {

    public static View findView(View view, int id) {
        return view.findViewById(id);
    }

    public static int getCardWidth(Activity activity) {
        // Screen width minus a grid margin on each side, split into two columns; width 1080 with a
        // 24px margin gives (1080 - 48) / 2 = 516.
        return (DensityUtil2.getDisplayMetrics(activity).widthPixels - activity.getResources().getDimensionPixelOffset(DimenRes.grid_margin_left_right) * 2) / 2;
    }

    public static int getCardHeight(Activity activity) {
        // Multiplies before dividing to keep the 490:370 ratio in integer math; width 516 gives
        // 252840 / 370 = 683.
        return (getCardWidth(activity) * 490) / 370;
    }

    public static void updateFooter(Activity activity, SwipeRecyclerView lv, int clickViewHeight, int recyclerViewItemSize, LoadingFooter.State state) {
        if (activity != null && lv != null) {
            int topHeight = activity.getResources().getDimensionPixelOffset(DimenRes.home_tab_indicator_height) + DensityUtil2.dip2px(activity, 104.5f) + ScreenUtil.getStatusBarHeight(activity);
            // Leftover height is screen height minus clickViewHeight, the card rows and topHeight;
            // rows round up, so 5 items fill 3 rows. With many items it goes negative and the
            // minimums below take over.
            int height = ((DensityUtil2.getDisplayMetrics(activity).heightPixels - clickViewHeight) - (((recyclerViewItemSize + 1) / 2) * getCardHeight(activity))) - topHeight;
            LoadingFooter footer;
            if (lv.getFooterViewCount() > 0) {
                // Assumes an existing footer is a LoadingFooter; any other footer type fails this
                // cast.
                footer = (LoadingFooter) lv.getFooterView();
            } else {
                footer = new LoadingFooter(activity);
                lv.addFooterView(footer);
            }
            footer.setState(state);
            if (state == LoadingFooter.State.TheEnd) {
                ViewGroup.LayoutParams param = footer.endView.getLayoutParams();
                // TheEnd and ClickLoadMore keep at least 40dp and Loading 30dp; other states leave
                // their view heights unchanged.
                if (height <= DensityUtil2.dip2px(activity, 40.0f)) {
                    height = DensityUtil2.dip2px(activity, 40.0f);
                }
                param.height = height;
                footer.endView.setLayoutParams(param);
            } else if (state == LoadingFooter.State.Loading) {
                ViewGroup.LayoutParams param = footer.loadingView.getLayoutParams();
                if (height <= DensityUtil2.dip2px(activity, 30.0f)) {
                    height = DensityUtil2.dip2px(activity, 30.0f);
                }
                param.height = height;
                footer.loadingView.setLayoutParams(param);
            } else if (state == LoadingFooter.State.ClickLoadMore) {
                ViewGroup.LayoutParams param = footer.clickLoadMoreView.getLayoutParams();
                if (height <= DensityUtil2.dip2px(activity, 40.0f)) {
                    height = DensityUtil2.dip2px(activity, 40.0f);
                }
                param.height = height;
                footer.clickLoadMoreView.setLayoutParams(param);
            }
        }
    }
}
