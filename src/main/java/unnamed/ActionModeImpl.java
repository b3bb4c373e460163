/*
 * ActionMode backed by an ActionBarContextView. Title, subtitle, custom view and the
 * title-optional flag are forwarded to that view. A MenuBuilder with this object as its callback
 * routes item clicks to the ActionMode.Callback's onActionItemClicked, and routes menu mode
 * changes to a re-prepare followed by showing the overflow. finish notifies the callback only
 * once.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    /**
     * Held weakly, so the mode does not keep the view reachable; getCustomView returns null once
     * the view is collected.
     */
    public WeakReference<View> customViewRef;
    /**
     * Set to true in finish, so onDestroyActionMode runs at most once however often finish is
     * called.
     */
    public boolean finished;
    public MenuBuilder menu;

    public ActionModeImpl(Context context, ActionBarContextView view, ActionMode.Callback cb, boolean isFloating) {
        this.context = context;
        this.contextView = view;
        this.callback = cb;
        // Items with no explicit show-as-action setting sit in the bar when there is room and go
        // to the overflow otherwise.
        this.menu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu.setCallback(this);
    }

    @Override
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            this.contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public View getCustomView() {
        return this.customViewRef != null ? this.customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public void invalidate() {
        // Only re-runs onPrepareActionMode; its boolean result is ignored.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // Resource ids resolve through the constructor's context, not the context view's.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Updates both the base-class hint and the view, so isTitleOptional, which reads the view,
        // agrees with it.
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Re-prepares the menu before showing the overflow, so the callback can adjust items
        // first.
        invalidate();
        this.contextView.showOverflowMenu();
    }
}
