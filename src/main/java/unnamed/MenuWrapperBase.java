/*
 * Adapts an androidx SupportMenu to the framework Menu interface by forwarding each call to
 * wrappedMenu. Calls that add, find or fetch items pass what the wrapped menu returns through
 * getMenuItemWrapper or getSubMenuWrapper of MenuWrapperCache, so callers receive framework-typed
 * wrappers rather than the support objects. The removal calls first update that cache and then
 * change the wrapped menu. Group flags, shortcuts, size, close and qwerty mode go straight through
 * with nothing wrapped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.internal.view.SupportMenu;

/**
 * Presents a SupportMenu through the framework Menu interface. Every call goes to the wrapped
 * menu; items and submenus handed out are the cached wrappers, and changes that drop items also
 * drop their wrappers.
 */
public class MenuWrapperBase extends MenuWrapperCache implements Menu {
    public final SupportMenu wrappedMenu;

    /**
     * A null menu is rejected here, so every forwarding method can use wrappedMenu without a null
     * check; the context goes to the cache superclass.
     */
    public MenuWrapperBase(Context context, SupportMenu object) {
        super(context);
        if (object == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.wrappedMenu = object;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return getMenuItemWrapper(wrappedMenu.add(title));
    }

    @Override
    public MenuItem add(int titleRes) {
        return getMenuItemWrapper(wrappedMenu.add(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return getMenuItemWrapper(wrappedMenu.add(groupId, itemId, order, title));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return getMenuItemWrapper(wrappedMenu.add(groupId, itemId, order, titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return getSubMenuWrapper(wrappedMenu.addSubMenu(title));
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return getSubMenuWrapper(wrappedMenu.addSubMenu(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return getSubMenuWrapper(wrappedMenu.addSubMenu(groupId, itemId, order, title));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return getSubMenuWrapper(wrappedMenu.addSubMenu(groupId, itemId, order, titleRes));
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
            Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        // The wrapped menu fills a scratch array of its own item type of the same length, which is
        // then translated into the caller's array.
        MenuItem[] items = null;
        if (outSpecificItems != null) {
            items = new MenuItem[outSpecificItems.length];
        }
        // The caller's array is not handed on directly, because it would then receive unwrapped
        // support items.
        int result = wrappedMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent,
                flags, items);
        if (items != null) {
            for (int i = 0, z = items.length; i < z; i++) {
                // Each support item is replaced by its wrapper at the same index; when the caller
                // passed null no array is made and this step is skipped.
                outSpecificItems[i] = getMenuItemWrapper(items[i]);
            }
        }
        return result;
    }

    @Override
    public void removeItem(int id) {
        // The wrapper for this id is dropped from the cache first, and only then is the item
        // removed from the wrapped menu.
        removeItemById(id);
        wrappedMenu.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        // Same order as removeItem, matching cache entries by group id.
        removeItemsByGroup(groupId);
        wrappedMenu.removeGroup(groupId);
    }

    @Override
    public void clear() {
        // Emptying the cache along with the menu keeps no wrapper for an item that no longer
        // exists.
        clearCache();
        wrappedMenu.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        wrappedMenu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        wrappedMenu.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        wrappedMenu.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return wrappedMenu.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        // The lookup runs in the wrapped menu; only its result goes through the wrapper cache.
        return getMenuItemWrapper(wrappedMenu.findItem(id));
    }

    @Override
    public int size() {
        return wrappedMenu.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // The valid index range is whatever the wrapped menu's size reports.
        return getMenuItemWrapper(wrappedMenu.getItem(index));
    }

    @Override
    public void close() {
        wrappedMenu.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return wrappedMenu.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return wrappedMenu.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return wrappedMenu.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        wrappedMenu.setQwertyMode(isQwerty);
    }
}
