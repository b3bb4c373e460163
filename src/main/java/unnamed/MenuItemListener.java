/*
 * Callbacks that receive a menu and its item when the item is clicked or focused.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuItem;

public interface MenuItemListener {
    void onMenuItemClicked(MenuBuilder menu, MenuItem item);

    void onMenuItemFocused(MenuBuilder menu, MenuItem item);
}
