package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The page shown in place of a list that came back empty: its message, or a plain "nothing found". */
public class EmptyPageFragment extends Fragment {

    public static EmptyPageFragment newInstance(String message) {
        EmptyPageFragment fragment = new EmptyPageFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        String message = getArguments() == null ? null : getArguments().getString("message");
        text.setText(StringUtil.isEmptyString(message) ? "没有找到相关订单" : message);
        return text;
    }
}
