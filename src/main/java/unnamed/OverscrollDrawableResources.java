/*
 * A Resources subclass that swaps the platform's overscroll edge and glow drawables for plain
 * white. When an instance is built, the two drawable ids are looked up by reflection on the
 * platform's internal drawable class. getDrawable compares each request against those ids and
 * defers to the normal lookup for everything else.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;

import java.lang.reflect.Field;

public class OverscrollDrawableResources extends Resources {

	public ResourceContextWrapper themedContext;
	/**
	 * These initializers run after the superclass constructor, so the lookup happens once per
	 * instance. A failed lookup leaves 0, and then only a request for id 0 is replaced with white.
	 */
	public int edgeDrawableId = getInternalDrawableId("overscroll_edge");
	public int glowDrawableId = getInternalDrawableId("overscroll_glow");

	public OverscrollDrawableResources(AssetManager assets,
			DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}

	public final int getInternalDrawableId(String name) {
		// Any of the four reflection exceptions is swallowed, and the id is reported as 0.
		try {
			Class<?> drawableClz = Class
					.forName("com.android.internal.R$drawable");
			Field field = drawableClz.getField(name);
			return (Integer) field.get(null);
		} catch (ClassNotFoundException e) {
			// do nothing.
		} catch (NoSuchFieldException e) {
			// do nothing.
		} catch (IllegalArgumentException e) {
			// do nothing.
		} catch (IllegalAccessException e) {
			// do nothing.
		}
		return 0;
	}

	@Override
	public Drawable getDrawable(int id) {
		try {
			// A new wrapper around the application context is created on every call and stored in
			// the field.
			themedContext = new ResourceContextWrapper(Application.getInstance());
			if (id == edgeDrawableId) {
				// Replace the overscroll edge with a plain white drawable.
				return themedContext.getResources()
						.getDrawable(R.color.white);
			} else if (id == glowDrawableId) {
				// Replace the overscroll glow with a plain white drawable.
				return themedContext.getResources().getDrawable(
						R.color.white);
			} else {
				return super.getDrawable(id);
			}

		} catch (NotFoundException e) {
			// If any lookup throws NotFoundException, white from the application's own resources
			// is returned instead of the error.
			return Application.getInstance().getResources()
					.getDrawable(R.color.white);
		}
	}
}
