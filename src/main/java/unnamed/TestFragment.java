/*
 * Overrides the parent fragment's view with a single TextView built in code, showing fixed black
 * text at size 35, with no layout inflated.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestFragment extends FlashSaleShareFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(container.getContext());
        view.setTextSize(35);
        view.setText("test 1111");
        view.setTextColor(Color.BLACK);

        return view;
    }
}
