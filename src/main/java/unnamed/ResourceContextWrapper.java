package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ResourceContextWrapper extends ContextWrapper {
    public static OverscrollDrawableResources cachedResources;

    public ResourceContextWrapper(Context context) {
        super(context);

        Resources resources = context.getResources();

        // Built once from the first context's assets, then shared by every wrapper; metrics and
        // configuration follow the most recently wrapped context.
        if (ResourceContextWrapper.cachedResources == null) {
            ResourceContextWrapper.cachedResources = new OverscrollDrawableResources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        } else {
            ResourceContextWrapper.cachedResources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }
    }

    @Override
    public Resources getResources() {
        // Returns the shared static instance, not the wrapped context's own Resources.
        return cachedResources;
    }
}
