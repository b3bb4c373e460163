/*
 * Rebuilds a ProgressBar's indeterminate and progress drawables from style attributes, so bitmap
 * images are drawn as horizontally repeating tiles inside a rounded rectangle. loadStyle reads
 * both attributes, sends the indeterminate drawable through wrapAnimationDrawable and the progress
 * drawable through tileDrawable, and installs the results on the bar. tileDrawable recurses
 * through wrapper and layer drawables and replaces each bitmap leaf with a shader-filled shape,
 * clipped when the leaf stands for progress. The first bitmap it meets is kept in tileBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarTinter {

	/**
	 * loadStyle reads these by index, so the indeterminate drawable must stay at 0 and the
	 * progress drawable at 1.
	 */
	public static final int[] STYLE_ATTRS = new int[] {
		android.R.attr.indeterminateDrawable,
		android.R.attr.progressDrawable
	};

	public final ProgressBar progressBar;
	public Bitmap tileBitmap;


	/**
	 * @param progressBar The progress bar whose drawables are styled.
	 */
	public ProgressBarTinter(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public final Shape createRoundRectShape(){
		// Eight radii, an x and a y for each of the four corners, all 5 pixels.
		float r[] = {5,5,5,5,5,5,5,5};
		return new RoundRectShape(r, null, null);
	}

	/**
	 * tileモード 用のビットマップが取得できる
	 */
	public Bitmap getTileBitmap(){
		return tileBitmap;
	}

	/**
	 * The typed array is recycled at the end, so each drawable is read from it before that.
	 */
	public void loadStyle(AttributeSet attrs, int defStyle) {
	    TypedArrayWrapper ta =
	            TypedArrayWrapper.obtainWithDefStyle(progressBar.getContext(), attrs, STYLE_ATTRS, defStyle, 0);

	    Drawable indeterminateDrawable = ta.getDrawableCompat(0);
	    if (indeterminateDrawable != null) {
	        indeterminateDrawable = wrapAnimationDrawable(indeterminateDrawable);

	        progressBar.setIndeterminateDrawable(indeterminateDrawable);
	    }

	    Drawable progressDrawable = null;
	    progressDrawable = ta.getDrawableCompat(1);
	    if (progressDrawable != null) {
	        // The top-level drawable is not clipped; clipping is decided per layer inside
	        // tileDrawable.
	        progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
	    }

	    ta.recycle();
	}

	/**
	 * Wrappers are changed in place and returned, layer and bitmap drawables are replaced by new
	 * ones, and any other drawable is returned unchanged.
	 */
	public final Drawable tileDrawable(Drawable drawable, boolean clip) {
	    if (drawable instanceof DrawableWrapper) {
	        final DrawableWrapper background = (DrawableWrapper) drawable;
	        final Drawable inner = background.getWrappedDrawable();
	        if (inner != null) {
	            background.setWrappedDrawable(tileDrawable(inner, clip));
	        }
	    } else if (drawable instanceof LayerDrawable) {
	        LayerDrawable background = (LayerDrawable) drawable;
	        final int N = background.getNumberOfLayers();
	        Drawable[] outDrawables = new Drawable[N];

	        for (int i = 0; i < N; i++) {
	            int id = background.getId(i);
	            // Only the progress and secondaryProgress layers are clipped, so their drawn width
	            // follows the level the ProgressBar sets, while the background stays whole.
	            outDrawables[i] = tileDrawable(background.getDrawable(i),
	                    (id == android.R.id.progress || id == android.R.id.secondaryProgress));
	        }

	        LayerDrawable newBg = new LayerDrawable(outDrawables);

	        // Layer ids are copied so the ProgressBar can still find its progress layers by id.
	        for (int i = 0; i < N; i++) {
	            newBg.setId(i, background.getId(i));
	        }

	        return newBg;

	    } else if (drawable instanceof BitmapDrawable) {
	        final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
	        final Bitmap tileBitmap = bitmapDrawable.getBitmap();
	        // Only the first bitmap met is stored, and later ones do not replace it.
	        if (this.tileBitmap == null) {
	            this.tileBitmap = tileBitmap;
	        }

	        final ShapeDrawable shapeDrawable = new ShapeDrawable(createRoundRectShape());
	        // The bitmap repeats along the width and its edge pixels stretch along the height.
	        final BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT,
	                Shader.TileMode.CLAMP);
	        shapeDrawable.getPaint().setShader(bitmapShader);
	        shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
	        // A clipped result is revealed from the left edge as the level rises.
	        return (clip) ? new ClipDrawable(shapeDrawable, Gravity.LEFT,
	                ClipDrawable.HORIZONTAL) : shapeDrawable;
	    }

	    return drawable;
	}

	/**
	 * Every frame is tiled and clipped, then set to level 10000, the maximum, so each frame shows
	 * whole. A drawable that is not an AnimationDrawable is returned unchanged.
	 */
	public final Drawable wrapAnimationDrawable(Drawable drawable) {
	    if (drawable instanceof AnimationDrawable) {
	        final AnimationDrawable background = (AnimationDrawable) drawable;
	        final int N = background.getNumberOfFrames();
	        AnimationDrawable newBg = new AnimationDrawable();
	        newBg.setOneShot(background.isOneShot());

	        for (int i = 0; i < N; i++) {
	            Drawable frame = tileDrawable(background.getFrame(i), true);
	            frame.setLevel(10000);
	            newBg.addFrame(frame, background.getDuration(i));
	        }
	        newBg.setLevel(10000);
	        drawable = newBg;
	    }
	    return drawable;
	}

}
