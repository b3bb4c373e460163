/*
 * Creates Android typefaces from provider fonts, font files, resource files or platform fonts,
 * using a TypefaceProvider chosen once by SDK level when the class loads. Non-null results built
 * for a resource are cached under its package name, id and style, and getCachedTypeface only reads
 * that cache. Provider families go through FontProvider with the caller's callback; file families
 * are built by IMPL and their callback is notified here.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

@SuppressLint("NewApi")
public class TypefaceCompat {
    /**
     * Created with capacity 16; only non-null typefaces are put in it.
     */
    public static final TypefaceLruCache<String, Typeface> typefaceCache = new TypefaceLruCache<>(16);
    public static TypefaceProvider IMPL;

    static {
        // Checked from the highest SDK down, so each device gets the newest creator it supports;
        // on 24 and 25 the API-24 creator is used only if isUsable, otherwise the API-21 one.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new CustomFallbackTypefaceImpl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            IMPL = new Api28TypefaceCreator();
        } else if (Build.VERSION.SDK_INT >= 26) {
            IMPL = new Api26TypefaceCreator();
        } else if (Build.VERSION.SDK_INT >= 24
                && Api24TypefaceCreator.isUsable()) {
            IMPL = new Api24TypefaceCreator();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new Api21TypefaceCreator();
        } else {
            IMPL = new TypefaceProvider();
        }
    }

    

    /**
     * Example: package "app", id 7, style 1 gives "app-7-1"; style is part of the key, so two
     * styles of one resource are cached apart.
     */
    public static String createCacheKey(Resources resources, int id, int style) {
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    

    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        return typefaceCache.get(createCacheKey(resources, id, style));
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontProvider.FontInfo[] fonts, int style) {
        return IMPL.createFromFontInfo(context, cancellationSignal, fonts, style);
    }

    public static Typeface createFromFontFamily(Context context, FontResourceParser.FontFamilyEntry family, Resources resources, int id, int style, FontResultCallback.FontCallback fontCallback, Handler handler, boolean isRequestFont) {
        Typeface typeface;
        if (family instanceof FontResourceParser.ProviderFontFamily) {
            FontResourceParser.ProviderFontFamily providerFamily = (FontResourceParser.ProviderFontFamily) family;
            boolean isBlockingFetch;
            if (isRequestFont) {
                // For a font request, fetch strategy 0 means blocking; otherwise the fetch blocks
                // only when there is no callback to deliver to.
                isBlockingFetch = providerFamily.getFetchStrategy() == 0;
            } else {
                isBlockingFetch = fontCallback == null;
            }
            // -1: no timeout
            int timeout = isRequestFont ? providerFamily.getTimeoutMs() : -1;
            typeface = FontProvider.requestFont(context, providerFamily.getProvider(), fontCallback, handler, isBlockingFetch, timeout, style);
        } else {
            typeface = IMPL.createFromFontFamilyFiles(context, (FontResourceParser.FontFileFamily) family, resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    // File families report to the callback here, with -3 on failure.
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }
        // Null results are not cached, so a later call tries again.
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        Typeface typeface = IMPL.createFromResourcesFontFile(context, resources, id, path, style);
        if (typeface != null) {
            typefaceCache.put(createCacheKey(resources, id, style), typeface);
        }
        return typeface;
    }

    /**
     * The context is required on every SDK although only the pre-21 path uses it. From 21 the
     * platform Typeface.create is used directly; earlier it tries the base typeface's font family
     * through IMPL and falls back to Typeface.create when that yields null.
     */
    public static Typeface createWeightStyle(Context context, Typeface base, int weight) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return Typeface.create(base, weight);
        }
        Typeface newTypeface = createFromPlatformFont(context, base, weight);
        return newTypeface == null ? Typeface.create(base, weight) : newTypeface;
    }

    /**
     * Returns null when IMPL cannot give a font family for the typeface.
     */
    public static Typeface createFromPlatformFont(Context context, Typeface typeface, int style) {
        FontResourceParser.FontFileFamily family = IMPL.getFontFamily(typeface);
        if (family == null) return null;
        return IMPL.createFromFontFamilyFiles(context, family, context.getResources(), style);
    }
}
