package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

/** Base of the group-buy detail fragments: a statistics fragment that shows short toasts. */
public class BaseFragment extends BaseFragment2 {

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
