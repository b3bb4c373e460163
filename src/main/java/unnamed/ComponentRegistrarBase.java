package unnamed;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class ComponentRegistrarBase implements GlideModule {
    /**
     * Registers nothing; subclasses override it to add components.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
