package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Host of the flash-sale session pages: told which page became current, and whether its data is
 * loaded, which is when the pages may be pulled.
 */
public interface OnPullListener {

    void onFragmentSelected(int position, Fragment fragment);

    boolean isDataLoaded();

    default boolean isPullEnabled() {
        return isDataLoaded();
    }
}
