package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Keeps one wrapper per support menu item or submenu, so repeated lookups return the same wrapper
 * object. Both maps are created on first use.
 */
public abstract class MenuWrapperCache {
    public  final Context context;

    public MenuWrapperCache(Context context) {
        this.context=context;
    }
    // Maps a SupportMenuItem to its corresponding MenuItem compat object
    public IndexedArrayMap<SupportMenuItem, MenuItem> menuItemCache;

    // Maps a SupportSubMenu to its corresponding SubMenu compat object
    public IndexedArrayMap<SupportSubMenu, SubMenu> subMenuCache;


    /**
     * Items that are not SupportMenuItem are returned unchanged and never cached. A cached wrapper
     * stays until it is cleared or removed.
     */
    public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem requestedItem = (SupportMenuItem) menuItem;

            if (menuItemCache == null) {
                menuItemCache = new IndexedArrayMap<>();
            }
            MenuItem menuItemWrapper = menuItemCache.get(menuItem);
            if (menuItemWrapper == null) {

                menuItemWrapper = new MenuItemWrapperICS(context, requestedItem);
                menuItemCache.put(requestedItem, menuItemWrapper);
            }
            return menuItemWrapper;
        }
        return menuItem;
    }

    /**
     * Return a SubMenu for the framework implementation of SubMenu, returning a cached copy
     * if there is one or creating and caching one if necessary.
     */
     public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu requestedMenu = (SupportSubMenu) subMenu;

            if (subMenuCache == null) {
                subMenuCache = new IndexedArrayMap<>();
            }
            SubMenu subMenuWrapper = subMenuCache.get(requestedMenu);
            if (subMenuWrapper == null) {
                subMenuWrapper = new SubMenuWrapper(context, requestedMenu);
                subMenuCache.put(requestedMenu, subMenuWrapper);
            }
            return subMenuWrapper;
        }
        return subMenu;
    }

    /**
     * Clear the cached menu item wrappers This should be called whenever the contents of the wrapper
     * Menu changes in order to clear out stale wrappers.
     */
     public final void clearCache() {
        if (menuItemCache != null) {
            menuItemCache.clear();
        }
        if (subMenuCache != null) {
            subMenuCache.clear();
        }
    }

    /**
     * Removes wrappers of menu items that belong to given group from the cache.
     */
     public final void removeItemsByGroup(int groupId) {
        if (menuItemCache == null) {
            return;
        }
        // Removes every cached item in the group, not just the first one.
        for (int i = 0; i < menuItemCache.size(); ) {
            SupportMenuItem smi = menuItemCache.keyAt(i);
            if (smi.getGroupId() == groupId) {
                menuItemCache.removeAt(i);
                // next element now occupies the same position
            } else {
                i++;
            }
        }
    }

    /**
     * Removes wrapper of menu item with the given id from the cache.
     */
     public final void removeItemById(int id) {
        if (menuItemCache == null) {
            return;
        }
        // Stops at the first match, so if several cached items share the id, only one is removed.
        for (int i = 0; i < menuItemCache.size(); ) {
            SupportMenuItem smi = menuItemCache.keyAt(i);
            if (smi.getItemId() == id) {
                menuItemCache.removeAt(i);
                break;
            } else {
                i++;
            }
        }
    }

}
