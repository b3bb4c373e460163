/*
 * Shows a picture tip that fills the screen. The constructor builds a window with no title and a
 * transparent background, holding a single ImageView. The caller supplies the picture with
 * setTipImage before showing it. A tap on the image or outside the window closes the tip.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * One-time tip over the deal list showing how to delete a deal (long press); a tap anywhere
 * closes it.
 */
public class DeletedTipDialog extends Dialog {
    private final ImageView tipImage;

    public DeletedTipDialog(Context context) {
        super(context);
        // Must come before setContentView. Requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipImage = new ImageView(context);
        tipImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tipImage);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent background leaves only the tip image visible over the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sizing the window to the whole screen makes the image cover it, so a tap anywhere
            // reaches the image's click listener and closes the tip.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The image stays empty until this is called.
     */
    public void setTipImage(int resId) {
        tipImage.setImageResource(resId);
    }
}
