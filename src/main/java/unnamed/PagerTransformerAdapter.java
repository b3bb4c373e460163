/*
 * Turns ViewPager2 scroll callbacks into PageTransformer calls: on each scroll event it walks the
 * layout manager's attached children and passes each its offset from the current page, doing
 * nothing until a transformer is set. Selection and scroll-state changes are ignored.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class PagerTransformerAdapter extends ViewPager2.OnPageChangeCallback {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.PageTransformer pageListener;

    public PagerTransformerAdapter(LinearLayoutManager llm) {
        layoutManager = llm;
    }

    public ViewPager2.PageTransformer getPageListener() {
        return pageListener;
    }

    public void setPageListener(ViewPager2.PageTransformer listener) {
        pageListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener == null) {
            return;
        }
        float transformOffset = -positionOffset;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.getChildAt(i);
            if (view == null) {
                // A null child while iterating the reported child count is treated as an illegal
                // state.
                throw new IllegalStateException(String.format(Locale.US,
                        "LayoutManager returned a null child at pos %d/%d while transforming pages",
                        i, layoutManager.getChildCount()));
            }
            int currPos = layoutManager.getPosition(view);
            // Offset is the page's distance from the current position minus the scroll fraction;
            // at position 2 with offset 0.25, page 2 gets -0.25 and page 3 gets 0.75.
            float viewOffset = transformOffset + (currPos - position);
            pageListener.transformPage(view, viewOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }
}
