/*
 * Full-screen dialog that lets the user pick camera or gallery and animates its views in and out.
 * The constructor sizes the window and sets the layout before ButterKnife binds the views, so the
 * bound views exist when they are bound. show() plays the entry animations right after the dialog
 * appears. A click on any of the four bound views, or the Back key, starts the exit animation, and
 * the dialog is dismissed only when the close icon's exit animation ends. Camera and gallery
 * clicks are passed to the optional listener before the exit animation starts.
 */
package com.fenlezo.tao800.userCenter.feedback.components;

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
    ImageView blackBg;
    @BindView(R.id.camera_im)
    ImageView cameraIm;
    @BindView(R.id.gallery_im)
    ImageView galleryIm;
    @BindView(R.id.close_im)
    ImageView closeIm;

    Context context;

    public TakePhotoDialog(Context context){
        super(context, R.style.dialog_style);
        this.context = context;
        initWindow();
        ButterKnife.bind(this);
    }

    private void initWindow(){
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog fills the window in both directions.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setContentView(R.layout.feedback_takephoto_dialog);
    }

    /**
     * The black background and the close icon fall to the default branch, so clicking them only
     * closes the dialog without calling the listener.
     */
    @OnClick({R.id.black_bg, R.id.camera_im, R.id.gallery_im, R.id.close_im})
    public void onClick(View v){

        switch(v.getId()){
            case R.id.camera_im:
                if(listener != null)
                    listener.onCameraClick();
                break;
            case R.id.gallery_im:
                if(listener != null)
                    listener.onGalleryClick();
                break;
            default:break;
        }
        // The exit animation starts only while the dialog is showing, so a click that arrives
        // after dismissal does not start it.
        if(isShowing()){
            playExitAnimation();
        }

    }

    private void showEntryAnimation() {

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_close_show);
        closeIm.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(context,  R.anim.anim_share_dialog_txt_show);
        blackBg.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_icon_show);
        // Start offsets are in milliseconds: the camera icon starts at once and the gallery icon
        // starts 50 ms later, which staggers the two.
        animation.setStartOffset(0);
        cameraIm.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_icon_show);
        animation.setStartOffset(50);
        galleryIm.startAnimation(animation);
    }

    private void playExitAnimation(){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_share_dialog_txt_close);
        // fillAfter keeps each view in its end state until dismiss(), so the views don't snap back
        // before the window closes.
        animation.setFillAfter(true);
        blackBg.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(context,R.anim.anim_share_dialog_icon_close);
        animation.setFillAfter(true);
        cameraIm.startAnimation(animation);
        // The camera and gallery icons share one Animation instance, so they run the same close
        // animation together.
        galleryIm.startAnimation(animation);


        animation = AnimationUtils.loadAnimation(context,R.anim.anim_share_dialog_close_close);
        animation.setFillAfter(true);
        // Only the close icon's animation has a listener, so its end alone decides when the dialog
        // is dismissed.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismiss() is posted to the close icon's message queue, so it runs after the
                // animation callback returns rather than inside it.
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
        closeIm.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // This replaces the default Back behaviour, so the dialog closes through the exit
        // animation instead of closing at once.
        playExitAnimation();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        super.show();
        showEntryAnimation();
    }

    /**
     * While this is null, camera and gallery clicks only close the dialog.
     */
    TakePhotoListener listener = null;

    public void setListener(TakePhotoListener listener){
        this.listener = listener;
    }

    public interface TakePhotoListener{
        void onCameraClick();
        void onGalleryClick();
    }

}
