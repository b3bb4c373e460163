/*
 * Shows an image that performs an action when tapped, with a progress spinner stacked over it.
 * Builder collects the cancelable flag, the image URL and the listener, and build() makes the
 * views. showLoading, hideLoading and showCouponImage work only on a dialog made by build(),
 * because the constructor alone leaves both views unset.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The group-buy home's popup: its image, tapped for its action (ButtonListener.onPopupAction);
 * a spinner while coupons are claimed, then the image of the claimed coupons.
 */
public class PintuanPopupDialog extends Dialog {
    private ImageView imageView;
    private ProgressBar loading;

    public PintuanPopupDialog(Context context) {
        super(context);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void showCouponImage(String image) {
        ImageLoader2.setImageUrl(imageView, image);
    }

    public static class Builder {
        public interface ButtonListener {
            void onPopupAction();
        }

        private final Context context;
        /**
         * Defaults to true, so back or an outside tap closes the popup unless it is set to false.
         */
        private boolean cancelable = true;
        private String image;
        private ButtonListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setListener(ButtonListener listener) {
            this.listener = listener;
        }

        public PintuanPopupDialog build() {
            PintuanPopupDialog dialog = new PintuanPopupDialog(context);
            dialog.setCancelable(cancelable);
            FrameLayout content = new FrameLayout(context);
            dialog.imageView = new ImageView(context);
            ImageLoader2.setImageUrl(dialog.imageView, image);
            // The listener is read from the builder at tap time, so one set after build() still
            // takes effect; with none, taps do nothing.
            dialog.imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPopupAction();
                }
            });
            content.addView(dialog.imageView);
            // Added after the image, so the FrameLayout draws it on top; it starts hidden until
            // showLoading.
            dialog.loading = new ProgressBar(context);
            dialog.loading.setVisibility(View.GONE);
            content.addView(dialog.loading);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
