/*
 * Adapts an AppCompat MenuBuilder into a list adapter of ListMenuItemView rows, showing either the
 * non-action items or all visible items. The menu's expanded item is hidden: its index in the
 * non-action list is tracked, getCount drops one row, and getItem shifts positions at or after
 * that index. The index is recomputed in the constructor and on every notifyDataSetChanged.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    public MenuBuilder menu;
    public boolean forceShowIcon;
    /**
     * -1 when there is no expanded item. The index always comes from getNonActionItems, even when
     * onlyNonAction is false.
     */
    public int expandedIndex = -1;
    public final LayoutInflater inflater;
    public final boolean onlyNonAction;
    public final int itemLayoutRes;

    public MenuAdapter(MenuBuilder menuBuilder, LayoutInflater layoutInflater, boolean onlyNonAction, int itemLayoutRes) {
        this.onlyNonAction = onlyNonAction;
        this.inflater = layoutInflater;
        this.menu = menuBuilder;
        this.itemLayoutRes = itemLayoutRes;
        findExpandedIndex();
    }

    public void findExpandedIndex() {
        MenuItemImpl expandedItem = this.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> nonActionItems = this.menu.getNonActionItems();
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                if (nonActionItems.get(i) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    public MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public int getCount() {
        ArrayList visibleItems = this.onlyNonAction ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // For example, 5 items with the expanded item at index 2 give a count of 4.
        return this.expandedIndex < 0 ? visibleItems.size() : visibleItems.size() - 1;
    }

    @Override
    public MenuItemImpl getItem(int i) {
        ArrayList<MenuItemImpl> visibleItems = this.onlyNonAction ? this.menu.getNonActionItems() : this.menu.getVisibleItems();
        // Skips the hidden row: with expandedIndex 2, position 1 maps to 1 and position 2 maps to
        // 3.
        if (this.expandedIndex >= 0 && i >= this.expandedIndex) {
            i++;
        }
        return visibleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is; the casts below require the layout's root to be a
        // ListMenuItemView.
        if (view == null) {
            view = this.inflater.inflate(this.itemLayoutRes, viewGroup, false);
        }
        int groupId = getItem(i).getGroupId();
        // A divider is drawn only where a row's group differs from the row above; the first row
        // compares with itself, so it never gets one.
        int groupId2 = i + -1 >= 0 ? getItem(i - 1).getGroupId() : groupId;
        ((ListMenuItemView) view).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && groupId != groupId2);
        MenuView.ItemView itemView = (MenuView.ItemView) view;
        if (this.forceShowIcon) {
            ((ListMenuItemView) view).setForceShowIcon(true);
        }
        itemView.initialize(getItem(i), 0);
        return view;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public void notifyDataSetChanged() {
        // The index is refreshed before notifying, so the redraw uses the menu's current expanded
        // item.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
