package unnamed;

import android.view.View;

/** Sets a view's bounds; each API level supplies its own way of doing it. */
public abstract class LayoutImplBase {
    public abstract void applyBounds(View v, int left, int top, int right, int bottom);
}
