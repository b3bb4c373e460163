package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.widget.VectorEnabledTintResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Wraps Context objects so that they use {@link VectorEnabledTintResources} or {@link CompatResources}.
 * Wrappers are cached weakly per base Context.
 */
public class CompatContextWrapper extends ContextWrapper {

    /**
     * This lock guards every read and write of wrapperCache.
     */
    public static final Object CACHE_LOCK = new Object();
    /**
     * The cache is created lazily on the first wrap. It holds wrappers only weakly, so a cache
     * entry never keeps a wrapper or its base alive.
     */
    public static ArrayList<WeakReference<CompatContextWrapper>> wrapperCache;

    public final Resources resources;
    public final Resources.Theme theme;

    /**
     * Returns false for a context that is already wrapped or already backed by either replacement
     * Resources type. On API 21 and later it wraps only when vector support is available.
     */
    public static boolean shouldWrap(final Context context) {
        // If this Context is already wrapped, don't wrap it again
        // If we have a CompatResources or VectorEnabledResources, don't wrap again
        return !(context instanceof CompatContextWrapper)
                && !(context.getResources() instanceof CompatResources)
                && !(context.getResources() instanceof VectorEnabledTintResources)
                && (Build.VERSION.SDK_INT < 21 || VectorEnabledTintResources.shouldBeUsed());
    }

    /**
     * Reuses the cached wrapper whose base is this exact instance, compared by identity. Otherwise
     * it creates and caches a new wrapper.
     */
    public static Context wrap(final Context context) {
        if (shouldWrap(context)) {
            synchronized (CACHE_LOCK) {
                if (wrapperCache == null) {
                    wrapperCache = new ArrayList<>();
                } else {
                    // Iterate in reverse so that we can remove items at the same time
                    for (int i = wrapperCache.size() - 1; i >= 0; i--) {
                        final WeakReference<CompatContextWrapper> ref = wrapperCache.get(i);
                        if (ref == null || ref.get() == null) {
                            // If the ref is null or the Context it holds is null, remove it
                            wrapperCache.remove(i);
                        }
                    }

                    // Now let's iterate backward through and check if we have an already wrapped
                    // Context which has the same base Context
                    for (int i = wrapperCache.size() - 1; i >= 0; i--) {
                        final WeakReference<CompatContextWrapper> ref = wrapperCache.get(i);
                        final ContextWrapper wrapper = ref != null ? ref.get() : null;
                        if (wrapper != null && wrapper.getBaseContext() == context) {
                            return wrapper;
                        }
                    }
                }

                // If we reach here then we don't have a cached wrapper. Lets create one
                final CompatContextWrapper wrapper = new CompatContextWrapper(context);
                wrapperCache.add(new WeakReference<>(wrapper));
                return wrapper;
            }
        }
        return context;
    }

    public CompatContextWrapper(final Context base) {
        super(base);
        // Only the vector path owns a theme, copied from the base theme once. Without vector
        // support the theme is null and the theme calls fall through to the base.
        if (VectorEnabledTintResources.shouldBeUsed()) {
            resources = new VectorEnabledTintResources(this, base.getResources());
            theme = resources.newTheme();
            theme.setTo(base.getTheme());
        } else {
            resources = new CompatResources(this, base.getResources());
            theme = null;
        }
    }

    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    @Override
    public void setTheme(final int resid) {
        if (theme == null) {
            super.setTheme(resid);
        } else {
            // Forces the style over attributes already copied from the base theme.
            theme.applyStyle(resid, true);
        }
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }
}
