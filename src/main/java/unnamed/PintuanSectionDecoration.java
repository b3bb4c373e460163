package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list mode's spacing: a gap of dividerDp under each of the count product rows that follow
 * the headerCount headers.
 */
public class PintuanSectionDecoration extends RecyclerView.ItemDecoration {
    /** The page whose list is decorated. */
    public interface SectionCallback {
    }

    private final int headerCount;
    private final int divider;
    private int count;
    private SectionCallback callback;

    public PintuanSectionDecoration(Context context, int headerCount, int dividerDp) {
        this.headerCount = headerCount;
        this.divider = DensityUtil.dp2px(context, dividerDp);
    }

    public void setCallback(SectionCallback callback) {
        this.callback = callback;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= headerCount && position < headerCount + count) {
            outRect.set(0, 0, 0, divider);
        }
    }
}
