package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the app's bottom-sheet style dialogs. show tolerates a state that was already saved
 * (the dialog is then added with commitAllowingStateLoss instead of throwing).
 */
public class BaseDialogFragment2 extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isStateSaved()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }
}
