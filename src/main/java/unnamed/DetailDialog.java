/*
 * Builds the failure notice in code: a padded white vertical layout with a centred message and a
 * retry button below it. The type chooses the message text. The caller's listener decides what a
 * retry does.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The detail page's blocking notice when the deal cannot be shown: type 1 = no network,
 * type 0 = the deal failed to load. Its button runs the given retry listener.
 */
public class DetailDialog extends Dialog {

    public DetailDialog(Context context, int type, View.OnClickListener retryListener) {
        super(context);
        // Cancelable, so the back key closes the notice without running the retry listener.
        setCancelable(true);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp, cut down to a whole pixel. At density 3 this gives 60 px, used for the padding
        // and the gap above the button.
        int pad = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        // Any type other than 1 shows the load-failed message, not only 0.
        message.setText(type == 1 ? "网络不可用，请检查网络设置" : "商品信息加载失败，请重试");
        layout.addView(message);

        Button retry = new Button(context);
        retry.setText("重新加载");
        // The button does not close the dialog itself, so the listener must dismiss it if the
        // notice should go away.
        retry.setOnClickListener(retryListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        layout.addView(retry, lp);

        setContentView(layout);
    }
}
