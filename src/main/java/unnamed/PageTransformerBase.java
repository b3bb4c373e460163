/*
 * ViewPager page transformer that cancels the pager's horizontal slide so pages sit on top of each
 * other, lets a subclass animate content, and reports swipe events to an ItemViewListener.
 * transformPage resets and positions the page, calls transformContent, then notifyEdge.
 * positionHistory keeps the first two in-range positions per page; once an edge and the center
 * have both been reported, notifyEdge clears it so the next swipe is classified again.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PageTransformerBase implements ViewPager.PageTransformer {
    public ItemViewListener listener;
    public HashMap<View, ArrayList<Float>> positionHistory = new HashMap<>();
    public boolean centerReached;
    public boolean edgeReached;

    public abstract void transformContent(View view, float f);

    public boolean isTranslationFixed() {
        return false;
    }

    public boolean isAlphaEnabled() {
        return true;
    }

    public void notifyEdge(View page, float position) {
        if (this.listener != null) {
            // Exact ±1 and 0 are compared, so only positions landing on those values set the
            // flags.
            if (position == -1.0f || position == 1.0f) {
                this.listener.onItemSelected(page);
                this.edgeReached = true;
            } else if (position == 0.0f) {
                this.listener.onItemAttached(page);
                this.centerReached = true;
            }
            if (this.edgeReached && this.centerReached) {
                this.positionHistory.clear();
                this.edgeReached = false;
                this.centerReached = false;
            }
        }
    }

    public void applyTransform(View page, float position) {
        float pageWidth = page.getWidth();
        ViewHelper.setRotationX(page, 0.0f);
        ViewHelper.setRotationY(page, 0.0f);
        ViewHelper.setRotation(page, 0.0f);
        ViewHelper.setScaleX(page, 1.0f);
        ViewHelper.setScaleY(page, 1.0f);
        ViewHelper.setPivotX(page, 0.0f);
        ViewHelper.setPivotY(page, 0.0f);
        ViewHelper.setTranslationY(page, 0.0f);
        // -width * position cancels the pager's own offset; a page at 0.5 with width 1000 shifts
        // by -500, unless a subclass fixes translation at 0.
        ViewHelper.setTranslationX(page, isTranslationFixed() ? 0.0f : (-pageWidth) * position);
        if (isAlphaEnabled()) {
            // Positions at or beyond ±1 give alpha 0; anything in between gives 1.
            ViewHelper.setAlpha(page, (position <= -1.0f || position >= 1.0f) ? 0.0f : 1.0f);
        } else {
            ViewHelper.setAlpha(page, 1.0f);
        }
        // Records only while a page is strictly inside (-1, 1) and holds fewer than two samples,
        // so each page is judged once per cleared history.
        if (this.listener != null && ((!this.positionHistory.containsKey(page) || this.positionHistory.get(page).size() == 1) && position > -1.0f && position < 1.0f)) {
            if (this.positionHistory.get(page) == null) {
                this.positionHistory.put(page, new ArrayList<>());
            }
            this.positionHistory.get(page).add(Float.valueOf(position));
            if (this.positionHistory.get(page).size() == 2) {
                float firstPosition = this.positionHistory.get(page).get(0).floatValue();
                float deltaPosition = this.positionHistory.get(page).get(1).floatValue() - this.positionHistory.get(page).get(0).floatValue();
                // A page first seen right of center that moves left by less than a full page
                // reports onItemLongClick, otherwise onItemClick; at or left of center the mapping
                // flips. E.g. 0.8 then 0.6 gives delta -0.2, so onItemLongClick.
                if (firstPosition > 0.0f) {
                    if (deltaPosition <= -1.0f || deltaPosition >= 0.0f) {
                        this.listener.onItemClick(page);
                    } else {
                        this.listener.onItemLongClick(page);
                    }
                } else if (deltaPosition <= -1.0f || deltaPosition >= 0.0f) {
                    this.listener.onItemLongClick(page);
                } else {
                    this.listener.onItemClick(page);
                }
            }
        }
    }

    @Override
    public void transformPage(View page, float position) {
        applyTransform(page, position);
        transformContent(page, position);
        notifyEdge(page, position);
    }
}
