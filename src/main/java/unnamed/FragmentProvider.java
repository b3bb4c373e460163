package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Exposes a host state plus a primary fragment and a secondary fragment.
 */
public interface FragmentProvider {

    FragmentManagerBase getHostState();

    Fragment getPrimaryFragment();

    Fragment getSecondaryFragment();
}
