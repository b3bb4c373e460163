/*
 * Resolves color state lists and drawables for a Context. getColorStateList defers to the
 * framework on API 23 and newer. On older versions it checks a per-Context cache, then inflates
 * the XML resource itself and caches the result, then falls back to ContextCompat. Cache entries
 * remember the Configuration they were built under and are dropped once it no longer matches. All
 * cache access holds cacheLock, and the map's weak keys let a Context's entries go once that
 * Context is collected.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

@SuppressLint({"RestrictedAPI"})
public final class ColorResources {
    /** The detail page's price red. */
    public static final int detail_red = com.fenlezo.tao800.R.color.detail_red;

    // One reused TypedValue per thread, so isColorResource allocates nothing after the first call
    // on a thread; each call overwrites its contents.
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    // WeakHashMap is not synchronized, which is why every read and write of this map happens
    // inside cacheLock.
    public static final WeakHashMap<Context, SparseArray<ColorCacheEntry>> colorCaches = new WeakHashMap<>(0);
    public static final Object cacheLock = new Object();

    public static void cacheColorStateList(Context context, int id, ColorStateList color) {
        synchronized (cacheLock) {
            SparseArray<ColorCacheEntry> entries = colorCaches.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorCaches.put(context, entries);
            }
            // The current Configuration is stored with the color so a later lookup can tell
            // whether it was inflated under different settings.
            entries.append(id, new ColorCacheEntry(color, context.getResources().getConfiguration()));
        }
    }

    public static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorCacheEntry> entries = colorCaches.get(context);

            if (entries != null && entries.size() > 0) {
                final ColorCacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // For example, after a switch from portrait to landscape the configurations
                    // differ, so the entry is removed and null is returned, and the caller
                    // inflates again.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        // If the current configuration matches the entry's, we can return the cached
                        // ColorStateList
                        return entry.colorStateList;
                    } else {
                        // Otherwise we'll remove the stale entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the framework does the lookup, so the cache below is neither read nor
            // filled.
            return context.getColorStateList(resId);
        }
        final ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        // The order is cached entry, then own inflation, then ContextCompat, and only a
        // successful inflation is cached.
        final ColorStateList inflated = inflateColorStateList(context, resId);
        if (inflated != null) {
            cacheColorStateList(context, resId, inflated);
            return inflated;
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    public static TypedValue obtainTypedValue() {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        return typedValue;
    }

    public static ColorStateList inflateColorStateList(Context context, int resId) {
        // The null returned here sends getColorStateList on to ContextCompat.
        if (isColorResource(context, resId)) {
            // The resource is a color. The inflation will never succeed so abort early
            return null;
        }

        final Resources r = context.getResources();
        final XmlResourceParser parser = r.getXml(resId);
        try {
            return androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    public static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = obtainTypedValue();
        // Passing true for resolveRefs follows references to the final value, so an alias that
        // points at a color also counts as a color.
        r.getValue(resId, value, true);
        // Only the color-int types pass; an XML selector resolves to a file path string, so it
        // fails this test and gets inflated.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    public static class ColorCacheEntry {
        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public ColorCacheEntry(ColorStateList csl, Configuration config) {
            colorStateList = csl;
            configuration = config;
        }
    }

}
