/*
 * From API 14, computeScrollOffset delegates straight to the inherited scroller field and returns
 * its result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerCompatApi14 extends GingerbreadScroller {
    public ScrollerCompatApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
