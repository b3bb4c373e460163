/*
 * Switches a product list between a one-column list and a two-column grid, inside either a
 * ListView or a RecyclerView container. The list type chooses the starting mode, and the user can
 * toggle it later. setContainer, setAdapter and, for a ListView, viewModeController must be set
 * before switching. A ListView switches through viewModeController, while a RecyclerView gets a
 * new layout manager with its adapter and scroll position kept. The chosen mode and a one-time
 * guide flag are stored through PreferenceUtil.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

public class ListModeSwitcher {

    public Context context;
    public String currentType = "";
    public boolean gridMode;
    public ViewGroup container;
    public RecyclerView.Adapter adapter;
    public BaseListAdapter2 viewModeController;
    public OverridableSpanSizeLookup switchListener = null;

    public ListModeSwitcher(Context context) {
        this.context = context;
    }

    public int applyDefaultMode() {
        return applyModeForType("");
    }

    /**
     * Returns -1 without a container; otherwise it returns 1 for list and 0 for grid, as decided
     * by ListTypeUtil.isListType. The switch guide is shown at most once overall, and the flag is
     * cleared right after it is shown. Type "6" returns before the dialog, leaving the flag set
     * for a later type.
     */
    public int applyModeForType(String type) {
        if (this.container == null) return -1;
        currentType = type;
        int local_mode_status; // 1:list, 0:grid
        if (ListTypeUtil.isListType(type)) {
            // updateBtn is false, so a non-default list type doesn't overwrite the stored
            // mode_status; only the default type does.
            this.setGridMode(false, false);
            local_mode_status = 1;
        } else {
            this.setGridMode(true, false);
            local_mode_status = 0;
        }

        if (PreferenceUtil.getBoolean("is_show_switch_guide")) {

            if ("6".equals(type)) return local_mode_status;

            int style = local_mode_status;
            SwitchGuideDialog sgd = new SwitchGuideDialog(context);
            switch (style) {
                case 0:
                    sgd.setGuideImage(DrawableIds7.swticher_list_guide);
                    break;
                case 1:
                    sgd.setGuideImage(DrawableIds7.switcher_grid_guide);
                    break;
                default:
                    break;
            }
            sgd.show();
            PreferenceUtil.putBoolean("is_show_switch_guide", false);
            return style;

        }
        return local_mode_status;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public boolean isDefaultType() {
        return ListTypeUtil.getListType(currentType) == 0;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setSwitchListener(OverridableSpanSizeLookup listener) {
        this.switchListener = listener;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Rebuilds a RecyclerView's layout. The first visible position is read from the stored
     * container before the layout manager is replaced, and is scrolled back to afterwards. An
     * empty list reports -1, which the range check at the end skips. mode_status is stored as 0
     * for grid and 1 for list only for a user toggle or the default list type.
     */
    public void applyRecyclerLayout(
            boolean gridModeTemp,
            RecyclerView container,
            boolean isNotDefaultListType,
            boolean updateBtn) {
        if (adapter == null) return;

        int position = 0;
        if (this.container instanceof RecyclerView) {
            RecyclerView.LayoutManager layout = ((RecyclerView) this.container).getLayoutManager();
            if (layout instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
            }
        }

        RecyclerView.LayoutManager layoutManager;

        if (gridModeTemp) {
            // Two spans per row. The span lookup here casts the container to
            // HeaderAndFooterRecyclerView, so any other RecyclerView makes this line throw. A
            // listener set through setSwitchListener then replaces that lookup.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setSpanSizeLookup(
                    new OverridableSpanSizeLookup(
                            (HeaderAndFooterRecyclerView) container,
                            gridLayoutManager.getSpanCount()));
            if (updateBtn || !isNotDefaultListType) {
                PreferenceUtil.putInt("mode_status", 0);
            }
            if (this.switchListener != null) {
                gridLayoutManager.setSpanSizeLookup(this.switchListener);
            }
            layoutManager = gridLayoutManager;
        } else {
            layoutManager = new LinearLayoutManager(context);
            if (updateBtn || !isNotDefaultListType) {
                PreferenceUtil.putInt("mode_status", 1);
            }
        }

        // The adapter is attached again before the layout manager and refreshed, so that every row
        // is bound again for the new mode.
        container.setAdapter(adapter);
        container.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

        if (this.adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) this.adapter).setShowImage(gridModeTemp);
        }

        // 刷新到原来的position
        if (position >= 0 && position < adapter.getItemCount()) {
            container.scrollToPosition(position);
        }
    }

    /**
     * Logs the current mode as t:0 for grid or t:1 for list and returns that same code, or -1
     * without a container.
     */
    public int trackSwitchMode() {
        if (this.container == null) return -1;
        if (gridMode) {
            Analytics.onEvent(this.context, "listswitch", "s:2,t:0");
            return 0;
        } else {
            Analytics.onEvent(this.context, "listswitch", "s:2,t:1");
            return 1;
        }
    }

    /**
     * gridMode is stored before the container check, so isGridMode reflects the request even when
     * nothing can be redrawn. has_change_mode_key is written only when a container exists.
     */
    public void setGridMode(boolean gridModeTemp, boolean updateBtn) {
        gridMode = gridModeTemp;
        boolean isNotDefaultListType = ListTypeUtil.getListType(currentType) != 0;
        if (container == null) return;

        if (container instanceof ListView) {
            ListView listView = ((ListView) container);
            int i = listView.getFirstVisiblePosition();
            viewModeController.setViewMode(gridModeTemp, i);
        } else if (container instanceof RecyclerView) {
            applyRecyclerLayout(
                    gridModeTemp, (RecyclerView) container, isNotDefaultListType, updateBtn);
        }

        PreferenceUtil.putBoolean("has_change_mode_key", true);
    }
    /** Only the default list type follows the user's list/grid choice. */
    public boolean isSwitchable() {
        return isDefaultType();
    }

    /** Turns list into grid or back, as a user's choice. */
    public void switchMode() {
        setGridMode(!gridMode, true);
    }

    /**
     * toggle, bindAdapter and setSpanSizeLookup simply forward to switchMode, setAdapter and
     * setSwitchListener.
     */
    public void toggle() {
        switchMode();
    }

    public void bindAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public void setSpanSizeLookup(OverridableSpanSizeLookup lookup) {
        setSwitchListener(lookup);
    }
}
