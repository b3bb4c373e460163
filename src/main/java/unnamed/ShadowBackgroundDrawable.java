/*
 * Keeps two copies of the drawn rectangle so that the painted shape and the elevation shadow
 * match. boundsI, inset by whole pixels, serves the outline, and boundsF, copied from it, serves
 * drawing. Both are rebuilt whenever the bounds, radius or padding settings change. The paint's
 * color follows the drawable state through the ColorStateList.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded-rectangle background in a state-dependent color, whose outline casts the view's
 * elevation shadow. The rectangle is inset by the shadow padding set with
 * {@link #setMaxElevation(float, boolean, boolean)}.
 */
public class ShadowBackgroundDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public float radius;
    public float maxElevation;
    public boolean insetForPadding = false;
    public boolean insetForRadius = true;
    public ColorStateList background;

    public ShadowBackgroundDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        setBackground(backgroundColor);
    }

    private void setBackground(ColorStateList color) {
        // A null list becomes fully transparent, so later state lookups never see null.
        background = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
    }

    /** Sets the shadow padding; the rectangle is inset by it when the view shows it. */
    public void setMaxElevation(float padding, boolean insetForPadding, boolean insetForRadius) {
        // Unchanged settings return early, skipping the bounds rebuild and redraw.
        if (padding == maxElevation && this.insetForPadding == insetForPadding
                && this.insetForRadius == insetForRadius) {
            return;
        }
        maxElevation = padding;
        this.insetForPadding = insetForPadding;
        this.insetForRadius = insetForRadius;
        updateBounds(null);
        invalidateSelf();
    }

    public float getMaxElevation() {
        return maxElevation;
    }

    public void setRadius(float radius) {
        if (radius == this.radius) {
            return;
        }
        this.radius = radius;
        updateBounds(null);
        invalidateSelf();
    }

    public float getRadius() {
        return radius;
    }

    public void setColor(ColorStateList color) {
        setBackground(color);
        invalidateSelf();
    }

    public ColorStateList getColor() {
        return background;
    }

    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            // Setters pass null and reuse the current bounds; onBoundsChange passes the new ones.
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowPaddingUtil.calculateVerticalPadding(maxElevation, radius, insetForRadius);
            float hInset = ShadowPaddingUtil.calculateHorizontalPadding(maxElevation, radius, insetForRadius);
            // Padding is rounded up to whole pixels. With maxElevation 4 and radius 10 and corner
            // padding on, vertical is 4*1.5+0.29*10≈8.93 and horizontal ≈6.93. The rectangle is
            // thus inset 7 px left and right and 9 px top and bottom.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            // boundsF is taken from the rounded rect so drawing and outline share the same edges.
            boundsF.set(boundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        // The view's elevation shadow is cast from this rounded rect.
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public boolean isStateful() {
        return (background != null && background.isStateful()) || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = background.getColorForState(stateSet, background.getDefaultColor());
        // Returning true only when the color changed tells Drawable to redraw only then.
        boolean changed = newColor != paint.getColor();
        if (changed) {
            paint.setColor(newColor);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent, since the rounded corners and the inset leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
