package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A block of views inflated by a subclass into rootView and added to a screen by the caller
 * (getView). findView looks ids up inside that block.
 */
public abstract class StateViewBase {
    public Context context;
    public View rootView;

    public StateViewBase(Context context) {
        this.context = context;
    }

    public View getView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
