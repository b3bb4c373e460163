/*
 * Full-screen dialog that shows one guide image and closes on the first tap on the image or its
 * container. The constructor applies the full-screen style, zero decor padding, a window animation
 * and match-parent size before setting content. setGuideImage only swaps the picture.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SwitchGuideDialog extends Dialog implements View.OnClickListener {

    public ImageView  guideImage;
    public LinearLayout guideLayout;


    public SwitchGuideDialog(Context context) {
        super(context, CommonStyles.dialog_fullscreen_style);
        initViews(context);

    }

    public final void initViews(Context context) {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setWindowAnimations(CommonStyles.dilogAlphaOut);
        WindowManager.LayoutParams p = win.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Size must be written back through setAttributes to take effect on the window.
        win.setAttributes(p);
        setContentView(CommonLayouts.switch_guide_dialog);
        // Outside taps are ignored, but with the layout filling the screen any tap inside reaches
        // a listener below and dismisses the dialog.
        setCanceledOnTouchOutside(false);
        guideLayout = (LinearLayout) findViewById(CommonViewIds.ll_guide);
        guideImage = (ImageView) findViewById(CommonViewIds.iv_guide);
        guideLayout.setOnClickListener(this);

        guideImage.setOnClickListener(this);
    }


    public void setGuideImage(int resId) {
        guideImage.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        dismiss();

    }
}
