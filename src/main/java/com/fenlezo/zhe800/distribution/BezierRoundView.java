/*
 * Draws one circle per adapter item in a row centered in the view and fills the circle at index
 * current. attachToRecyclerView reads the item count once. It then updates current from the
 * windmill layout manager's center position each time the list comes to rest.
 */
package com.fenlezo.zhe800.distribution;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.distribution.windmilllayoutmanager.WindMillLayoutManager;

/** The delivery cards' page dots: one per card, the one in the middle filled. */
public class BezierRoundView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int count;
    public int current;

    public BezierRoundView(Context context) {
        super(context);
    }

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the list's cards and shows the card at position first. */
    public void attachToRecyclerView(final RecyclerView recyclerView, int position) {
        // The count is read only here, so the dots match the adapter size at attach time; with no
        // adapter, no dots are drawn.
        count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        current = position;
        recyclerView.scrollToPosition(position);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the idle state moves the filled dot, and only under the windmill layout
                // manager; with any other manager, current stays at the starting position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getLayoutManager() instanceof WindMillLayoutManager) {
                    current = ((WindMillLayoutManager) rv.getLayoutManager()).getCenterPosition();
                    invalidate();
                }
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the height, so each circle spans half of it, and centers sit
        // two diameters apart. Example: height 20, width 100 and 3 dots give r 5, step 20 and
        // centers at 30, 50 and 70.
        float r = getHeight() / 4f;
        float step = r * 4;
        float x = getWidth() / 2f - step * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
