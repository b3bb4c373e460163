/*
 * Gives access to a fragment manager and two fragments, primary and secondary.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentProvider {

    FragmentManager getHostState();

    Fragment getPrimaryFragment();

    Fragment getSecondaryFragment();
}
