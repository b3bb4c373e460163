/*
 * Declares one callback that gets a Context, the Glide instance and its Registry.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface RegistersComponents {
    public void registerComponents(Context context, Glide glide, Registry registry);
}
