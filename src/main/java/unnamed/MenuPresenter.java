/*
 * Contract for a presenter bound to a MenuBuilder: it is set up with a context and a menu, takes a
 * callback, refreshes its views, handles sub-menus and action-view expansion, and saves and
 * restores its state as a Parcelable.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
    /**
     * Callback that a presenter uses to report a sub-menu opening, returning a boolean, and a menu
     * closing, with a flag that says whether all menus are closing.
     */
    interface a {
        boolean onOpenSubMenu(MenuBuilder subMenu);

        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    }

    int getId();

    void initForMenu(Context context, MenuBuilder menu);

    void setCallback(a cb);

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

    void updateMenuView(boolean cleared);

    boolean flagActionItems();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable savedInstanceState);
}
