/*
 * Abstract host that leaves isActive and findViewById to subclasses; instantiateFragment builds a
 * fragment from a class name and arguments through Fragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentHost {

    public abstract boolean isActive();

    public abstract View findViewById(int id);

    @Deprecated
    public Fragment instantiateFragment(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
