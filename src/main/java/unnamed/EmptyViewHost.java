/*
 * Single-method contract through which callers pass a View to an implementing host.
 */
package unnamed;

import android.view.View;

public interface EmptyViewHost {
    void setEmptyViewInternal(View view);
}
