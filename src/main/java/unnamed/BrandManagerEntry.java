/*
 * Builds one white TextView row in code: 12 dp padding converted by DisplayUtil, vertically
 * centred text, and a click that starts BrandManageActivity from the given activity. getView
 * returns that same view for the caller to place.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.brand.activity.BrandManageActivity;

/** The row above the favourite brands that opens the brand management page. */
public class BrandManagerEntry {

    private final TextView view;

    public BrandManagerEntry(final Activity activity) {
        view = new TextView(activity);
        int pad = DisplayUtil.dpToPx(activity, 12);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        view.setText("品牌管理  >");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandManageActivity.start(activity);
            }
        });
    }

    public View getView() {
        return view;
    }
}
