package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments. */
public class BaseFragment2 extends Fragment {
}
