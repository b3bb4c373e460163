/*
 * Pager adapter base whose subclasses supply the view for each position.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewBase extends BasePagerAdapter {
    public abstract View getItemView(int position);
}
