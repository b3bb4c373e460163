/*
 * Builds the whole sheet in code: a title, a scrolling list with one row per profile in list
 * order, and a button that closes the dialog. It then pins the window to the bottom of the screen
 * at 60% of the screen height. A null list gives an empty scroll area.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductProfiles;

import java.util.List;

/**
 * The product parameters sheet of the detail page: one "name  value" row per parameter, rising
 * from the bottom, closed with "完成".
 */
public class ProfilesDialog extends Dialog {

    public ProfilesDialog(Context context, List<ProductProfiles.ProfilesBean> profiles) {
        super(context);
        // This must come before setContentView, because the platform only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Fifteen dp converted to pixels: at density 3 this is 45 px, and each row uses half of it
        // (22 px after integer division) above and below.
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("产品参数");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(pad, 0, pad, 0);
        if (profiles != null) {
            for (ProductProfiles.ProfilesBean bean : profiles) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, pad / 2, 0, pad / 2);
                TextView name = new TextView(context);
                name.setText(bean.getName() == null ? "" : bean.getName());
                name.setTextColor(Color.parseColor("#999999"));
                name.setTextSize(13);
                // The name column is a fixed 90 dp wide. The value takes the rest of the row
                // through its weight of 1, so long values wrap within their own column.
                row.addView(name, new LinearLayout.LayoutParams((int) (90 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView value = new TextView(context);
                value.setText(bean.getValue() == null ? "" : bean.getValue());
                value.setTextColor(Color.parseColor("#333333"));
                value.setTextSize(13);
                row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                rows.addView(row);
            }
        }
        scroll.addView(rows);
        // Zero height with weight 1 lets the list fill only the space left between the title and
        // the button, so the button stays on screen however many rows there are.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView done = new TextView(context);
        done.setText("完成");
        done.setTextSize(16);
        done.setTextColor(Color.WHITE);
        done.setGravity(Gravity.CENTER);
        done.setBackgroundColor(Color.parseColor("#E5003E"));
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> dismiss());
        root.addView(done);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Sixty percent of the screen height in pixels; for example, 1920 px gives 1152 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
    }
}
