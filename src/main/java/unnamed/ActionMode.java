/*
 * Abstract base for a contextual action mode: subclasses supply the menu, inflater, title,
 * subtitle and custom view and implement finish() and invalidate(). This class itself only stores
 * the tag and the title-optional hint behind concrete getters and setters. A Callback is the
 * client side: it receives the mode with its Menu on create and prepare, gets item clicks, and is
 * told when the mode is destroyed.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    /**
     * Opaque tag: setTag() stores it and getTag() returns it, and nothing else here reads it.
     */
    public Object tag;

    /**
     * Flag stored by setTitleOptionalHint() and returned by getTitleOptionalHint(); nothing in
     * this class acts on it.
     */
    public boolean titleOptionalHint;

    public interface Callback {
        void onDestroyActionMode(ActionMode actionMode);

        boolean onCreateActionMode(ActionMode actionMode, Menu menu);

        boolean onPrepareActionMode(ActionMode actionMode, Menu menu);

        boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);
    }

    public abstract void finish();

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public Object getTag() {
        return this.tag;
    }

    public abstract CharSequence getTitle();

    public boolean getTitleOptionalHint() {
        return this.titleOptionalHint;
    }

    public abstract void invalidate();

    /**
     * Abstract and separate from getTitleOptionalHint(); nothing here ties this answer to the
     * stored hint.
     */
    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(int i);

    public abstract void setSubtitle(CharSequence charSequence);

    public void setTag(Object obj) {
        this.tag = obj;
    }

    public abstract void setTitle(int i);

    public abstract void setTitle(CharSequence charSequence);

    public void setTitleOptionalHint(boolean z) {
        this.titleOptionalHint = z;
    }
}
