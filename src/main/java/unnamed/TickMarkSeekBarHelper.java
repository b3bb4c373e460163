/*
 * Adds tick-mark support to a SeekBar on top of the tinting in its parent class. loadStyle reads
 * the thumb, the tick-mark drawable and the tick-mark tint from the view's style attributes.
 * setTickMark installs the drawable, applyTickMarkTint tints it, and drawTickMarks paints the
 * marks evenly across the track. refreshDrawableState and jumpDrawableToCurrentState keep the
 * drawable's state in step with the bar.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

public class TickMarkSeekBarHelper extends ProgressBarTinter {
    public final SeekBar seekBar;
    public Drawable tickMarkDrawable;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags record that a tint attribute was given at all, so a tint read from style counts
     * as set even when its value is null.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public TickMarkSeekBarHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadStyle(AttributeSet attrs, int defStyleAttr) {
        super.loadStyle(attrs, defStyleAttr);

        // Attributes are read with defStyleAttr and no default style resource. The array is
        // recycled only after every value below has been read.
        final TypedArrayWrapper a = TypedArrayWrapper.obtainWithDefStyle(
                seekBar.getContext(), attrs,
                Styleable.AppCompatSeekBar, defStyleAttr, 0);

        ScrollCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(),
                Styleable.AppCompatSeekBar, attrs, a.getTypedArray(), defStyleAttr,
                0);

        final Drawable thumb = a.getDrawableCompat(Styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        // On a first load the tint flags are still false here, so the drawable is installed
        // untinted. The applyTickMarkTint call at the end then applies the tint read just below.
        setTickMark(a.getDrawable(Styleable.AppCompatSeekBar_tickMark));

        if (a.hasValue(Styleable.AppCompatSeekBar_tickMarkTintMode)) {
            tickMarkTintMode = PorterDuffHelper.parseTintMode(a.getInt(
                    Styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTintMode = true;
        }
        if (a.hasValue(Styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = a.getColorStateList(Styleable.AppCompatSeekBar_tickMarkTint);
            hasTintList = true;
        }
        a.recycle();

        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        if (tickMarkDrawable != null && (hasTintList || hasTintMode)) {
            // mutate comes before wrap so the tint changes only this drawable and not others
            // loaded from the same resource, which share state by default. The state is then
            // reapplied so a stateful tint picks the color for the bar's current state.
            tickMarkDrawable = DrawableCompat.wrap(tickMarkDrawable.mutate());
            if (hasTintList) {
                DrawableCompat.setTintList(tickMarkDrawable, tickMarkTintList);
            }
            if (hasTintMode) {
                DrawableCompat.setTintMode(tickMarkDrawable, tickMarkTintMode);
            }

            if (tickMarkDrawable.isStateful()) {
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            // The bar's max is taken as the number of intervals, so max + 1 marks are drawn; a max
            // of 0 or 1 draws none.
            final int count = seekBar.getMax();
            // Only draw the tick marks when the count is greater than or equal to 2
            if (count > 1) {
                final int w = tickMarkDrawable.getIntrinsicWidth();
                final int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size means the drawable has none, and it is then drawn as a
                // 2x2 box around its center. An 8x6 drawable gets bounds from -4,-3 to 4,3.
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);

                // Example: width 220, paddings 10 and 10, and max 4 give a spacing of 50. Marks
                // are then centered at x 10, 60, 110, 160 and 210, at half the bar's height.
                final float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft()
                        - seekBar.getPaddingRight()) / (float) count;
                // Restoring to the saved count undoes the translations, so later drawing on this
                // canvas is not shifted.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void refreshDrawableState() {
        final Drawable tickMarkDrawable = this.tickMarkDrawable;
        if (tickMarkDrawable != null && tickMarkDrawable.isStateful()
                && tickMarkDrawable.setState(seekBar.getDrawableState())) {
            seekBar.invalidateDrawable(tickMarkDrawable);
        }
    }

    public void jumpDrawableToCurrentState() {
        if (tickMarkDrawable != null) {
            tickMarkDrawable.jumpToCurrentState();
        }
    }

    public void setTickMark(final Drawable tickMark) {
        // The old drawable loses its callback, so it can no longer invalidate the bar once it is
        // replaced.
        if (this.tickMarkDrawable != null) {
            this.tickMarkDrawable.setCallback(null);
        }
        this.tickMarkDrawable = tickMark;
        if (tickMark != null) {
            // The bar becomes the callback so the drawable's invalidations redraw it. Layout
            // direction and current state are copied before tinting so the drawable matches the
            // bar at once.
            tickMark.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ScrollCompat.getLayoutDirection(seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        // Runs even when the drawable is cleared with null, so marks that were removed disappear
        // from the bar.
        seekBar.invalidate();
    }
}
