/*
 * Adapts a SupportSubMenu to the platform SubMenu interface by forwarding each header and icon
 * call to the wrapped submenu. The same object is also passed to the base class for the menu-level
 * calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public class SubMenuWrapper extends MenuWrapperBase implements SubMenu {

    public final SupportSubMenu subMenu;

    public SubMenuWrapper(Context context, SupportSubMenu supportSubMenu) {
        super(context, supportSubMenu);
        // Kept typed as SupportSubMenu so the submenu-only methods can be called on it directly.
        this.subMenu = supportSubMenu;
    }

    @Override
    public void clearHeader() {
        this.subMenu.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // Returns the item converted by the base's getMenuItemWrapper rather than the support item
        // itself.
        return getMenuItemWrapper(this.subMenu.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int i) {
        this.subMenu.setHeaderIcon(i);
        // Every setter returns this wrapper rather than the delegate's result, so chained calls
        // stay on platform types.
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int i) {
        this.subMenu.setHeaderTitle(i);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.subMenu.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int i) {
        this.subMenu.setIcon(i);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        this.subMenu.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        this.subMenu.setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        this.subMenu.setIcon(drawable);
        return this;
    }
}
