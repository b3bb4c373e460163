/*
 * Abstract full-width dialog showing one image with close buttons, where subclasses supply the
 * action for tapping the image through clickToTarget. Both constructors run initView, which sets
 * up the window and wires all three images, so the views exist as soon as the dialog is built.
 * initDownImg sizes the image to the screen width, with its height scaled from a 640-wide
 * reference, then shows the bitmap. Each of the three taps dismisses the dialog, and the image tap
 * runs clickToTarget first.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.tao800.R;

public abstract class ImgDialog extends Dialog implements
        android.view.View.OnClickListener {
    protected Context mContext;
    private ImageView mDownImage;
    protected ImageView mCloseImage;
    protected ImageView mInvisibleCloseImage;
    /**
     * Image height in the 640-wide reference; subclasses can change it before calling initDownImg.
     */
    protected int ImageHeight = 530;


    public ImgDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        initView();
    }

    public ImgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    private void initView() {
        Window win = getWindow();
        // Clearing the decor padding and using FILL_PARENT width lets the content span the full
        // screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        setContentView(R.layout.layer_new_user_integral_dialog);
        setCanceledOnTouchOutside(false);
        mDownImage = (ImageView) findViewById(R.id.down_img);
        mCloseImage = (ImageView) findViewById(R.id.img_close);
        mInvisibleCloseImage = (ImageView) findViewById(R.id.invisible_close_img);
        mDownImage.setOnClickListener(this);
        mCloseImage.setOnClickListener(this);
        mInvisibleCloseImage.setOnClickListener(this);
    }
    
    public void checkGoToSign(){
        
    }
    
    public void initDownImg(Bitmap bitmap){
        mDownImage.getLayoutParams().height = getImageHeight();
        mDownImage.getLayoutParams().width = getImageWidth();
        mDownImage.setImageBitmap(bitmap);
    }

    private int getImageHeight(){
        // Screen size is loaded on first use, and the cast requires mContext to be an Activity.
        if(ScreenUtil.WIDTH == 0){
            ScreenUtil.setDisplay((Activity)mContext);
        }
        // Multiplying before dividing keeps integer precision: with a screen 1080 wide,
        // 530*1080/640 = 572400/640 = 894.
        return ImageHeight*ScreenUtil.WIDTH/640;
    }
    
    private int getImageWidth(){
        if(ScreenUtil.WIDTH == 0){
            ScreenUtil.setDisplay((Activity)mContext);
        }
        return ScreenUtil.WIDTH;
    }

    public void showDialog() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.down_img:
            // clickToTarget runs before dismiss, so the subclass action still sees the dialog
            // open.
            clickToTarget();
            dismiss();
            break;
        case R.id.img_close:
            dismiss();
            break;
        case R.id.invisible_close_img:
            dismiss();
            break;

        default:
            break;
        }
    }
    
    public abstract void clickToTarget();
}
