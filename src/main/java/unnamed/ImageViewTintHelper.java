/*
 * Tints an ImageView's drawable from two sources: tint info set through setTintList and
 * setTintMode, and the view-level image tint read through ViewTintHelper. Every change of image or
 * tint ends in applyTint. On API 21, and on later levels when fallbackTint is set, applyTint first
 * tries the view-level tint; if that does not apply, it uses tintInfo and then fallbackTint.
 * loadFromAttributes reads srcCompat, tint and tintMode from the layout attributes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTintHelper {
    public final ImageView imageView;
    public TintInfo tintInfo; // 着色信息
    public TintInfo fallbackTint;
    /**
     * A reused scratch object for applyDrawableTint, cleared on each call.
     */
    public TintInfo drawableTintInfo;

    public ImageViewTintHelper(ImageView view) {
        imageView = view;
    }

    /**
     * Copies the view's image tint list and mode into the scratch info, then tints the drawable
     * using the current drawable state. It returns false and leaves the drawable untouched when
     * the view has neither a list nor a mode.
     */
    public final boolean applyDrawableTint(Drawable drawable) {
        if (drawableTintInfo == null) {
            drawableTintInfo = new TintInfo();
        }
        final TintInfo tintInfo = drawableTintInfo;
        tintInfo.clear();

        final ColorStateList tintList = ViewTintHelper.getImageTintList(imageView);
        if (tintList != null) {
            tintInfo.hasTintList = true;
            tintInfo.tintList = tintList;
        }

        final PorterDuff.Mode tintMode = ViewTintHelper.getImageTintMode(imageView);
        if (tintMode != null) {
            tintInfo.hasTintMode = true;
            tintInfo.tintMode = tintMode;
        }

        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
            DrawableTintHelper.tintDrawable(drawable, tintInfo, imageView.getDrawableState());
            return true;
        }

        return false;
    }

    public void applyTint() {
        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            PorterDuffHelper.prepareDrawable(drawable);
        }

        if (drawable != null) {
            // If the view-level tint applied, stop here. Otherwise tintInfo takes priority over
            // fallbackTint, and with neither the drawable is left as it is.
            if (shouldUseTintFallback() && applyDrawableTint(drawable)) {
                return;
            }

            if (tintInfo != null) {
                DrawableTintHelper.tintDrawable(drawable, tintInfo, imageView.getDrawableState());
            } else if (fallbackTint != null) {
                DrawableTintHelper.tintDrawable(drawable, fallbackTint, imageView.getDrawableState());
            }
        }
    }

    public ColorStateList getTintList() {
        return tintInfo != null ? tintInfo.tintList : null;
    }

    public PorterDuff.Mode getTintMode() {
        return tintInfo != null ? tintInfo.tintMode : null;
    }

    public boolean isNotRipple() {
        Drawable drawable = imageView.getBackground();
        // True below API 21, where RippleDrawable does not exist, or when the background is any
        // other kind of drawable.
        return Build.VERSION.SDK_INT < 21 || !(drawable instanceof RippleDrawable);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArrayWrapper a = TypedArrayWrapper.obtainStyledAttributes(imageView.getContext(), attrs,
                StyleableRes.AppCompatImageView, defStyleAttr, 0);

        ScrollCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), StyleableRes.AppCompatImageView,
                attrs, a.getTypedArray(), defStyleAttr, 0);

        try {
            Drawable drawable = imageView.getDrawable();
            // srcCompat is used only when no drawable is already set, and -1 marks a missing
            // attribute.
            if (drawable == null) {
                int resourceId = a.getResourceId(StyleableRes.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = ColorResources.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                PorterDuffHelper.prepareDrawable(drawable);
            }

            // The tint and tint mode go to the view's own image tint through ViewTintHelper, not
            // into tintInfo.
            if (a.hasValue(StyleableRes.AppCompatImageView_tint)) {
                ViewTintHelper.setImageTintList(imageView, a.getColorStateList(StyleableRes.AppCompatImageView_tint));
            }

            if (a.hasValue(StyleableRes.AppCompatImageView_tintMode)) {
                ViewTintHelper.setImageTintMode(imageView,
                        PorterDuffHelper.parseTintMode(a.getInt(StyleableRes.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // Recycled in finally, so the typed array is released even when loading a drawable
            // throws.
            a.recycle();
        }
    }

    public void setImageResourceId(int resId) {
        // A resource id of 0 clears the image; in either case the tint is reapplied to the new
        // drawable.
        if (resId != 0) {
            Drawable d = ColorResources.getDrawable(imageView.getContext(), resId);
            if (d != null) {
                PorterDuffHelper.prepareDrawable(d);
            }
            imageView.setImageDrawable(d);
        } else {
            imageView.setImageDrawable(null);
        }
        applyTint();
    }

    public void setTintList(ColorStateList tintList) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        // Marks the list as set even when it is null. Creating tintInfo here also makes it take
        // priority over fallbackTint from then on.
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;

        applyTint();
    }

    public void setTintMode(PorterDuff.Mode mode) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;

        applyTint();
    }

    /**
     * Above API 21 the fallback is used only when fallbackTint exists; at exactly 21 it is always
     * used; below 21 it is never used.
     */
    public final boolean shouldUseTintFallback() {
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk > 21) {
            return fallbackTint != null;
        } else if (sdk == 21) {
            return true;
        }
        return false;
    }
}
