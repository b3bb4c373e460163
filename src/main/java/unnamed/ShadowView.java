/*
 * Contract for a view that hosts a shadow: its visibility and attach state, its background
 * drawable, its size, and the padding reserved for the shadow on each side.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 定义shadow view 需要的数动作
 */
public interface ShadowView {

    boolean isVisibleState();

    void setBackgroundDrawable(Drawable background);
    Drawable getBackgroundDrawable();

    boolean isAttached();
    View getView();
    void setSize(int width, int height);

    void setShadowPadding(int l, int t, int r, int b);
}
