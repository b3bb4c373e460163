/*
 * Changes the drawing order so the layout manager's centre card is drawn last, which puts it on
 * top; the other cards keep their relative order.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.distribution.windmilllayoutmanager.WindMillLayoutManager;

/** Draws the card in the middle of the windmill over its neighbours. */
public class WindMillChildOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    public final WindMillLayoutManager layoutManager;

    public WindMillChildOrderCallback(WindMillLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        View center = layoutManager.findCenterView();
        int c = -1;
        for (int k = 0; k < childCount; k++) {
            if (layoutManager.getChildAt(k) == center) {
                c = k;
            }
        }
        if (c < 0) {
            return i;
        }
        // The last drawing slot goes to the centre index c, and slots from c on shift up by one to
        // skip it. With five children and c = 1, slots 0 to 4 draw children 0, 2, 3, 4, 1; when no
        // child matches the centre, the order is left unchanged.
        return i == childCount - 1 ? c : i >= c ? i + 1 : i;
    }
}
