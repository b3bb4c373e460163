/*
 * Base Glide module whose registerComponents does nothing, so a subclass adds components only by
 * overriding it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public abstract class ComponentRegistrarBase implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
