/*
 * Draws a rounded background by storing color, radius and max elevation in a
 * ShadowBackgroundDrawable set as the ShadowView's background. The platform view elevation casts
 * the shadow itself. initialize must run before the other methods, because they all cast the
 * background to that drawable. updateShadow pushes a new max elevation into the drawable, then
 * recomputes the view's padding from it and the radius.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

/**
 * 该类实现了{@link ShadowStrategy}，大多数是优先调用{@link ShadowBackgroundDrawable} 的方法，来进行相应的操作处理
 */
public class ShadowImpl implements ShadowStrategy {


    @Override
    public void initialize(ShadowView shadow, Context context, ColorStateList backgroundColor, float radius, float elevation,float maxShadowSize) {
        ShadowBackgroundDrawable shadowDrawable = new ShadowBackgroundDrawable(backgroundColor, radius);

        shadow.setBackgroundDrawable(shadowDrawable);
        View view = shadow.getView();
        // Clipping to the outline keeps the view's content inside the background's outline.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        updateShadow(shadow, maxShadowSize);
    }

    @Override
    public void setRadius(ShadowView shadow, float radius) {
        getShadowData(shadow).setRadius(radius);
    }

    @Override
    public float getElevation2(ShadowView shadow) {
        return shadow.getView().getElevation();
    }

    @Override
    public float getRadius(ShadowView shadow) {
        return getShadowData(shadow).getRadius();
    }

    @Override
    public void resetElevation(ShadowView shadow) {
        // Reapplies the stored max elevation and recomputes padding; refreshShadow does the same.
        updateShadow(shadow, getMaxElevation(shadow));
    }

    @Override
    public void setElevation2(ShadowView shadow, float elevation) {
        shadow.getView().setElevation(elevation);
    }

    @Override
    public float getMaxElevation(ShadowView shadow) {
        return getShadowData(shadow).getMaxElevation();
    }

    @Override
    public ColorStateList getBackgroundColor(ShadowView shadow) {
        return getShadowData(shadow).getColor();
    }

    @Override
    public void updatePadding(ShadowView shadow) {
        // A view that is not in the visible state gets no shadow padding.
        if (!shadow.isVisibleState()) {
            shadow.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float maxElevation = getMaxElevation(shadow);
        final float radius = getRadius(shadow);
        // Padding is rounded up, so a computed 4.2 becomes 5 rather than being cut to 4.
        final int hPadding = (int) Math.ceil(ShadowPaddingUtil.calculateHorizontalPadding(maxElevation, radius, shadow.isAttached()));
        final int vPadding = (int) Math.ceil(ShadowPaddingUtil.calculateVerticalPadding(maxElevation, radius, shadow.isAttached()));
        shadow.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getMinWidth(ShadowView shadow) {
        // Twice the radius leaves room for the two rounded corners across each side.
        return getRadius(shadow) * 2;
    }

    @Override
    public float getMinHeight(ShadowView shadow) {
        return getRadius(shadow) * 2;
    }

    @Override
    public void refreshShadow(ShadowView shadow) {
        updateShadow(shadow, getMaxElevation(shadow));
    }

    @Override
    public void setBackgroundColor(ShadowView shadow, ColorStateList color) {
        getShadowData(shadow).setColor(color);
    }

    @Override
    public void updateShadow(ShadowView shadow, float maxShadowSize) {
        // The drawable receives the visibility and attachment state along with the size. Padding
        // is recomputed after that, because updatePadding reads the max elevation back from the
        // drawable.
        getShadowData(shadow).setMaxElevation(maxShadowSize, shadow.isVisibleState(), shadow.isAttached());
        updatePadding(shadow);
    }


    @Override
    public void reset() {

    }

    /**
     * Returns the {@link ShadowBackgroundDrawable}.
     *
     * @return the {@link ShadowBackgroundDrawable}
     */
    public final ShadowBackgroundDrawable getShadowData(ShadowView shadow) {
        return ((ShadowBackgroundDrawable) shadow.getBackgroundDrawable());
    }

}
