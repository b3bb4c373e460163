package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * The Resources a {@link CompatContextWrapper} hands out where vector resources need no
 * wrapping: the base Resources' assets, display metrics and configuration, tied to the wrapper.
 */
public class CompatResources extends Resources {
    public final WeakReference<Context> contextRef;

    @SuppressWarnings("deprecation")
    public CompatResources(Context context, Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.contextRef = new WeakReference<>(context);
    }
}
