/*
 * Keeps a view's background tint in step with three sources: a tint that DrawableTintHelper
 * derives from the background resource, a tint set explicitly through the support setters, and
 * whatever tint the view itself reports through ScrollCompat. Every setter and background-change
 * hook stores its input and then calls applySupportBackgroundTint, which picks one source and
 * tints the current background drawable with it. loadFromAttributes reads the same settings from
 * layout attributes, so it is meant to run while the view is being built, before the setters are
 * used.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundTintHelper {
    public TintInfo internalTint;
    public TintInfo backgroundTint;
    /**
     * Scratch TintInfo reused by applyFrameworkTint so each apply pass does not allocate; it is
     * cleared at the start of every use and holds nothing meaningful between calls.
     */
    public TintInfo tmpTint;
    /**
     * Resource id of the current background, or -1 when the background was not set from a
     * resource.
     */
    public int backgroundResId = -1;
    public final View view;
    public final DrawableTintHelper tintManager;

    public BackgroundTintHelper(View backgroundView) {
        this.view = backgroundView;
        this.tintManager = DrawableTintHelper.get();
    }

    /**
     * Returns true only when the view reports a tint list or a tint mode, in which case that tint
     * has already been applied to background; false means nothing was applied and the caller must
     * fall back to its own tints.
     */
    public final boolean applyFrameworkTint(Drawable background) {
        if (this.tmpTint == null) {
            this.tmpTint = new TintInfo();
        }
        TintInfo info = this.tmpTint;
        info.clear();
        ColorStateList tintList = ScrollCompat.getBackgroundTintList(this.view);
        if (tintList != null) {
            info.hasTintList = true;
            info.tintList = tintList;
        }
        PorterDuff.Mode tintMode = ScrollCompat.getBackgroundTintMode(this.view);
        if (tintMode != null) {
            info.hasTintMode = true;
            info.tintMode = tintMode;
        }
        if (!(info.hasTintList || info.hasTintMode)) {
            return false;
        }
        DrawableTintHelper.tintDrawable(background, info, this.view.getDrawableState());
        return true;
    }

    /**
     * Decides whether the view-reported tint is tried first: above API 21 only when a
     * resource-derived tint exists, on API 21 always, and below 21 never. For example, on API 23
     * with internalTint null the result is false, so the support tints are used directly.
     */
    public final boolean hasInternalTint() {
        int i = Build.VERSION.SDK_INT;
        if (i > 21) {
            return this.internalTint != null;
        } else {
            return i == 21;
        }
    }

    public void applySupportBackgroundTint() {
        Drawable background = this.view.getBackground();
        if (background == null) {
            return;
        }
        // Order of precedence: the view-reported tint when hasInternalTint allows it and one is
        // present, otherwise the explicit support tint, otherwise the resource-derived tint; with
        // none of them the drawable is left untouched.
        if (!hasInternalTint() || !applyFrameworkTint(background)) {
            if (this.backgroundTint != null) {
                DrawableTintHelper.tintDrawable(background, this.backgroundTint, this.view.getDrawableState());
            } else if (this.internalTint != null) {
                DrawableTintHelper.tintDrawable(background, this.internalTint, this.view.getDrawableState());
            }
        }
    }

    /**
     * Both getters return only the explicitly set support tint, never the resource-derived one,
     * and null until a setter has created backgroundTint.
     */
    public ColorStateList getSupportBackgroundTint() {
        return this.backgroundTint != null ? this.backgroundTint.tintList : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundTint != null ? this.backgroundTint.tintMode : null;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The wrapper holds a styled TypedArray that must be recycled, hence the finally block
        // around every read.
        TypedArrayWrapper a = TypedArrayWrapper.obtainWithDefStyle(this.view.getContext(), attrs, StyleableRes.ViewBackgroundHelper, defStyleAttr, 0);
        View view = this.view;
        ScrollCompat.saveAttributeDataForStyleable(view, view.getContext(), StyleableRes.ViewBackgroundHelper, attrs, a.getTypedArray(), defStyleAttr, 0);
        try {
            if (a.hasValue(StyleableRes.ViewBackgroundHelper_android_background)) {
                this.backgroundResId = a.getResourceId(StyleableRes.ViewBackgroundHelper_android_background, -1);
                // A background resource that DrawableTintHelper knows a tint for gets that tint as
                // its internal tint; a resource with no known tint leaves internalTint as it was.
                ColorStateList tint = this.tintManager.getTintList(this.view.getContext(), this.backgroundResId);
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(StyleableRes.ViewBackgroundHelper_backgroundTint)) {
                ScrollCompat.setBackgroundTintList(this.view, a.getColorStateList(StyleableRes.ViewBackgroundHelper_backgroundTint));
            }
            if (a.hasValue(StyleableRes.ViewBackgroundHelper_backgroundTintMode)) {
                // The mode is read with -1 as the default for an absent value and a null fallback
                // for PorterDuffHelper.parseTintMode.
                ScrollCompat.setBackgroundTintMode(this.view, PorterDuffHelper.parseTintMode(a.getInt(StyleableRes.ViewBackgroundHelper_backgroundTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * A drawable set directly carries no resource id, so the id is reset and any resource-derived
     * tint is dropped before re-applying.
     */
    public void onSetBackgroundDrawable(Drawable background) {
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    public void onSetBackgroundResource(int resId) {
        this.backgroundResId = resId;
        // The tint is looked up for the new resource id; a null manager or an id with no known
        // tint clears internalTint.
        setInternalBackgroundTint(this.tintManager != null ? this.tintManager.getTintList(this.view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    /**
     * A null tint discards internalTint entirely, so hasInternalTint turns false above API 21; a
     * non-null tint reuses the existing TintInfo when there is one.
     */
    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.internalTint == null) {
                this.internalTint = new TintInfo();
            }
            this.internalTint.tintList = tint;
            this.internalTint.hasTintList = true;
        } else {
            this.internalTint = null;
        }
        applySupportBackgroundTint();
    }

    public void setSupportBackgroundTint(ColorStateList tint) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        this.backgroundTint.tintList = tint;
        // hasTintList is set even when tint is null, so a later apply passes that null list to
        // DrawableTintHelper rather than falling back to internalTint.
        this.backgroundTint.hasTintList = true;
        applySupportBackgroundTint();
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
        }
        this.backgroundTint.tintMode = tintMode;
        this.backgroundTint.hasTintMode = true;
        applySupportBackgroundTint();
    }
}
