/*
 * A modal dialog that shows one message with a close button and an optional window animation.
 * Callers chain setMessage and setAnimate, then call show. show applies the animation settings
 * first, and the platform then runs onCreate on the first show. onCreate inflates the layout and
 * copies message into the text view once, so the message must be set before that first show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class NotificationDialog extends Dialog {

    public Context context;
    public TextView contentView;
    public ImageView closeButton;
    public String message;
    public boolean animate = false;

    public Window dialogWindow;

    public NotificationDialog(Context context) {
        super(context, Styles.dialog_style);
        getWindow().setDimAmount(0.6f);

        this.context = context;
    }

    public final void initView() {
        setContentView(LayoutInflater.from(context).inflate(Layouts.dialog_notification_user, null));
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves a 200-pixel margin in total, so on a screen 1080 pixels wide the dialog is 880
        // pixels wide.
        lp.width = ScreenUtil.getWidth() - 200;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        contentView = (TextView) findViewById(Ids.content_tv);
        closeButton = (ImageView) findViewById(Ids.close_btn);

        // The close button is the only way to dismiss by touch, since touches outside are ignored.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public NotificationDialog setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    /**
     * Read only in onCreate, so a call after the dialog was first shown does not change the
     * visible text.
     */
    public NotificationDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public final void applyAnimation() {
        // Without animate, the window keeps the style's default animation and background.
        if (!animate) {
            return;
        }

        dialogWindow = getWindow();

        dialogWindow.setWindowAnimations(Styles.CalendarDialogAnimation);
        dialogWindow.setBackgroundDrawableResource(Colors.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initView();

        contentView.setText(message);
    }

    @Override
    public void show() {
        // Runs before super.show so the animation and background are already on the window when it
        // appears.
        applyAnimation();

        super.show();
    }
}
