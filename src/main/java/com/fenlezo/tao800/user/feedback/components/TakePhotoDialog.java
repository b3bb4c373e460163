/*
 * Shows a full-screen dialog with camera, gallery and close icons over a dark background, and
 * animates them in and out. The constructor sizes the window and sets the layout before
 * ButterKnife binds the four image views, so the view fields are filled only once construction
 * finishes. Camera and gallery clicks go to the TakePhotoListener. Any click on the four views
 * while the dialog is showing, and the back key, then run the close animation, and the end of that
 * animation dismisses the dialog.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;

public class TakePhotoDialog extends Dialog {

    @BindView(R.id.black_bg)
    public ImageView blackBg;
    @BindView(R.id.camera_im)
    public ImageView cameraIm;
    @BindView(R.id.gallery_im)
    public ImageView galleryIm;
    @BindView(R.id.close_im)
    public ImageView closeIm;


    /**
     * Optional; while it is null, camera and gallery clicks only close the dialog.
     */
    public TakePhotoListener listener = null;
    public Context context;

    public TakePhotoDialog(Context context) {

        super(context, R.style.dialog_style);
        // Kept so the show and close methods can load animation resources.
        this.context = context;
        // The content view must be set before binding, because ButterKnife looks the views up in
        // the dialog's window; swapping these two calls would leave nothing to find.
        initWindow();
        ButterKnife.bind(this);
    }

    public final void initWindow() {

        Window window = getWindow();
        // Removing the decor padding and using MATCH_PARENT for both width and height let the
        // layout cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.feedback_takephoto_dialog);
    }

    public void setListener(TakePhotoListener listener) {
        this.listener = listener;
    }

    /**
     * The close icon and the background have no case below, so clicking them only reaches the
     * closing step.
     */
    @OnClick({R.id.camera_im, R.id.gallery_im, R.id.close_im, R.id.black_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_im:
                if (listener != null) {
                    listener.onCameraClick();
                }
                break;
            case R.id.gallery_im:
                if (listener != null) {
                    listener.onGalleryClick();
                }
                break;

        }
        // The guard means no close animation runs for a dialog that is not showing.
        if (isShowing()) {
            startCloseAnimation();
        }
    }


    public final void startCloseAnimation() {
        Animation bAnm = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_txt_close);
        // Fill-after keeps each view at its last animation frame until dismissal instead of
        // letting it snap back.
        bAnm.setFillAfter(true);
        blackBg.startAnimation(bAnm);
        Animation aAnm = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_icon_close);
        aAnm.setFillAfter(true);
        // One Animation object drives both the camera and the gallery icon, so they move together.
        cameraIm.startAnimation(aAnm);
        galleryIm.startAnimation(aAnm);
        Animation cAnm = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_close_close);
        cAnm.setFillAfter(true);
        cAnm.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits only for the close icon's animation; posting it to the view's
                // queue runs dismiss after this callback returns rather than inside it.
                closeIm.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        closeIm.startAnimation(cAnm);
    }

    public final void startShowAnimation() {
        Animation closeAnim = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_close_show);
        closeIm.startAnimation(closeAnim);
        Animation append = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_txt_show);
        blackBg.startAnimation(append);
        Animation items = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_icon_show);
        // The icons need separate Animation instances because their offsets differ: 0 for the
        // camera and 50 ms for the gallery, so the gallery icon starts 50 ms later.
        items.setStartOffset(0);
        cameraIm.startAnimation(items);
        Animation galleryItems = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_icon_show);
        galleryItems.setStartOffset(50);
        galleryIm.startAnimation(galleryItems);
    }


    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        // The superclass show runs first, so the views are on screen before their animations
        // start.
        super.show();
        startShowAnimation();
    }


    @Override
    public void onBackPressed() {
        // Super is not called, so the back key closes the dialog only through the end of the close
        // animation.
        startCloseAnimation();
    }

    public interface TakePhotoListener {

        void onCameraClick();

        void onGalleryClick();

    }

}
