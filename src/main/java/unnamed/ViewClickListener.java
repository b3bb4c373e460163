package unnamed;

import android.view.View;

/**
 * A row click listener: the row's position is read from the view's tag under tagKey (set at
 * every bind) and handed to onItemClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    public final View view;
    public final int tagKey;

    public ViewClickListener(View view, int tagKey) {
        this.view = view;
        this.tagKey = tagKey;
    }

    @Override
    public void onClick(View v) {
        Object tag = view.getTag(tagKey);
        if (tag instanceof Integer) {
            onItemClick(v, (Integer) tag);
        }
    }

    public abstract void onItemClick(View v, int... params);
}
