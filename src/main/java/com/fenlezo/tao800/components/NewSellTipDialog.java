/*
 * A tip dialog that covers the screen from the top and closes when its base view or the area
 * outside it is tapped.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;

/**
 * 抢购提示
 */
public class NewSellTipDialog extends Dialog {


    private LinearLayout mBaseView;

    public NewSellTipDialog(Context context) {
        super(context, R.style.common_dialog_style);
        setContentView(R.layout.new_layer_selltip_floatdialog);
        setCanceledOnTouchOutside(true);
        mBaseView = (LinearLayout) findViewById(R.id.dialog_base_view);
        mBaseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses only while showing, so repeated taps are harmless.
                if (isShowing()) dismiss();
            }
        });
        // The context must be an Activity, because it is cast to one to read the display size. The
        // window is then sized to the full display width and height.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.TOP;
        // The dim flag is set, but an amount of 0 leaves the content behind fully visible.
        wlp.dimAmount = 0f;
        wlp.width = display.getWidth();
        wlp.height = display.getHeight();
        getWindow().setAttributes(wlp);
    }

}
