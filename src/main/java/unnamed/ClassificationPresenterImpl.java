package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenlezo.tao800.R;

/**
 * Puts the provider's fragments into the classification screen's container, one at a time: the
 * category list first, the brand list on request; a fragment shown once is kept and shown again.
 */
public class ClassificationPresenterImpl implements ClassificationPresenter {
    public FragmentProvider provider;
    public Fragment current;

    public ClassificationPresenterImpl(FragmentProvider provider) {
        this.provider = provider;
    }

    @Override
    public void init() {
        showPrimaryFragment();
    }

    @Override
    public void showPrimaryFragment() {
        show(provider.getPrimaryFragment());
    }

    @Override
    public void showSecondaryFragment() {
        show(provider.getSecondaryFragment());
    }

    public void show(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = provider.getHostState().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.layer_classification, fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
    }
}
