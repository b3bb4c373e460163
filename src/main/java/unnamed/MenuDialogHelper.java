/*
 * Presents a MenuBuilder as a list in an AlertDialog2 and keeps closing the dialog and closing the
 * menu tied together. show registers a MenuListAdapter as a presenter on the menu, uses its
 * adapter as the dialog list, and makes this object the click, key and dismiss handler. Item
 * clicks run the matching menu item, closing the menu dismisses the dialog, and dismissing the
 * dialog tells the presenter the menu closed. show must run before onClick or onDismiss, because
 * both use the presenter it creates.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public AlertDialog2 dialog;
    public MenuBuilder menu;
    public MenuListAdapter listPresenter;
    /**
     * Optional outer callback; sub-menu and close events are forwarded to it when it is set.
     */
    public MenuPresenter.Callback callback;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (this.callback != null) {
            return this.callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void show(IBinder token) {
        MenuBuilder menu = this.menu;
        AlertDialog2.Builder builder = new AlertDialog2.Builder(menu.getContext());
        this.listPresenter = new MenuListAdapter(builder.getContext(), LayoutRes3.abc_list_menu_item_layout);
        this.listPresenter.setCallback(this);
        menu.addMenuPresenter(this.listPresenter);
        // Passing this as the click listener routes row taps to onClick with the tapped row index.
        builder.setAdapter(this.listPresenter.getAdapter(), this);
        View headerView = menu.getHeaderView();
        // A custom header view replaces the title; otherwise the menu's header icon and title are
        // used.
        if (headerView != null) {
            builder.setCustomTitle(headerView);
        } else {
            builder.setIcon(menu.getHeaderIcon()).setTitle(menu.getHeaderTitle());
        }
        builder.setOnKeyListener(this);
        this.dialog = builder.create();
        this.dialog.setOnDismissListener(this);
        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        // Attached dialog window that does not take over the input method
        lp.type = 1003;
        // A non-null token attaches the dialog window to that window token; with null the window
        // keeps its default token.
        if (token != null) {
            lp.token = token;
        }
        lp.flags |= 131072;
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index, used to fetch the MenuItemImpl from the presenter's
        // adapter; 0 is passed as the flags.
        this.menu.performItemAction((MenuItemImpl) this.listPresenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // The dialog is dismissed only for this menu or when all menus close, but the event is
        // forwarded to the callback in every case.
        if (allMenusAreClosing || menu == this.menu) {
            dismiss();
        }
        if (this.callback != null) {
            this.callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passing true reports to the presenter that all menus are closing.
        this.listPresenter.onCloseMenu(this.menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Window w;
        View decor;
        // Menu or back key: close the menu on a tracked key release
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // The first key-down starts tracking on the decor view's dispatcher state, so the
            // key-up closes the menu only when its own key-down reached this dialog.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window w2 = this.dialog.getWindow();
                if (w2 != null && (decor = w2.getDecorView()) != null) {
                    KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                    if (ds != null) {
                        ds.startTracking(event, this);
                        return true;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && (w = this.dialog.getWindow()) != null) {
                View decor2 = w.getDecorView();
                if (decor2 != null) {
                    KeyEvent.DispatcherState ds2 = decor2.getKeyDispatcherState();
                    if (ds2 != null && ds2.isTracking(event)) {
                        this.menu.close(true);
                        dialog.dismiss();
                        return true;
                    }
                }
            }
        }
        // Keys not consumed above, including menu or back keys whose tracking could not start, are
        // tried as menu shortcuts.
        return this.menu.performShortcut(keyCode, event, 0);
    }
}
