/*
 * Presents an app update prompt with a randomly chosen product-manager portrait and name, a
 * description, an update checkbox and a do-not-remind checkbox. Callers set the text, listeners
 * and visible controls, then read the checkbox states. The ensure and cancel buttons forward to
 * OnDialogClick and then dismiss, and dismissing clears UpdateChecker.checking. When back-press
 * cancelling is off, two presses within two seconds exit the whole application.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Random;

import unnamed.UpdateChecker;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView mDescriptionTv,updateTv;
    private CheckBox mUpdateBox, mNoticeBox;
    private ImageView mProductPortrait;
    private TextView mProductName;

    /**
     * Portraits and names are paired by index, so both arrays must keep the same length and order.
     */
    private int[] arrPortraits = new int[]{R.drawable.ic_product_ma, R.drawable.ic_product_la,
            R.drawable.ic_product_xiang, R.drawable.ic_product_guo};
    private String[] arrNames = new String[]{"麻麻", "辣辣", "香香", "锅锅"};
    private OnDialogClick listener;
    private boolean isCanCancel = true;
    private Context mContext;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        initView();
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layer_update_dialog_new);
        updateTv=(TextView) findViewById(R.id.tv_update);
        mDescriptionTv = (TextView) findViewById(R.id.tv_dialog_description);
        mUpdateBox = (CheckBox) findViewById(R.id.check_update);
        mNoticeBox = (CheckBox) findViewById(R.id.check_no_notice);
        mProductPortrait = (ImageView) findViewById(R.id.img_portrait);
        mProductName = (TextView) findViewById(R.id.tv_product_name);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_no_tip).setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
        //升级菜单在外部点击时不被关闭
        this.setCanceledOnTouchOutside(false);

        // nextInt over the four portraits picks an index from 0 to 3, and the same index chooses
        // the matching name.
        int index = new Random().nextInt(arrPortraits.length);
        mProductPortrait.setImageResource(arrPortraits[index]);
        mProductName.setText("哈喽，我是产品经理" + arrNames[index]);
    }

    /**
     * Ensure and cancel call listener without a null check, so setOnPositiveListener must be
     * called before those buttons can be clicked. Clicking a text label toggles its checkbox,
     * which also fires any listener set through setUpdateCheckChangeListener or
     * setNoticeCheckChangeListener.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                listener.onNegativeClick();
                dismiss();
                break;
            case R.id.tv_ensure:
                listener.onPositiveClick();
                dismiss();
                break;
            case R.id.tv_update:
                if(mUpdateBox.isChecked()){
                    mUpdateBox.setChecked(false);
                }else{
                    mUpdateBox.setChecked(true);
                }


                break;
            case R.id.tv_no_tip:
                if(mNoticeBox.isChecked()){
                    mNoticeBox.setChecked(false);
                }else{
                    mNoticeBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the update checkbox label and makes both the label and the checkbox visible.
     */
    public void setCheckBoxUpdateText(String tip) {
    	updateTv.setText(tip);
    	updateTv.setVisibility(View.VISIBLE);
    	mUpdateBox.setVisibility(View.VISIBLE);
    }

    public void setDescriptionText(String text) {
        mDescriptionTv.setText(text);
    }

    public boolean isUpdateCheck() {
        return mUpdateBox.isChecked();
    }

    public boolean isNoNoticeCheck() {
        return mNoticeBox.isChecked();
    }

    public void setUpdateChecked(boolean isCheck) {
        mUpdateBox.setChecked(isCheck);
    }

    public void hideUpdateTip() {
        findViewById(R.id.lay_check_box).setVisibility(View.GONE);
    }

    /**
     * Hides the do-not-remind label and checkbox together with the cancel button.
     */
    public void hideNoUpdateTip() {
        findViewById(R.id.tv_no_tip).setVisibility(View.GONE);
        findViewById(R.id.check_no_notice).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }

    /**
     * When false, back press no longer dismisses the dialog and instead takes the
     * press-twice-to-exit path in onBackPressed.
     */
    public void setCanCancelByBackPress(boolean canCancel) {
        isCanCancel = canCancel;
    }

    public void setUpdateCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mUpdateBox.setOnCheckedChangeListener(listener);
    }

    public void setNoticeCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mNoticeBox.setOnCheckedChangeListener(listener);
    }

    public void setOnPositiveListener(OnDialogClick listener) {
        this.listener = listener;
    }

    /**
     * Counts back presses within the two-second window; the delayed runnable posted on mHandler
     * resets it.
     */
    int mClickCount = 0;
    private Handler mHandler = new Handler();

    @Override
    public void onBackPressed() {
        if (isCanCancel) {
            super.onBackPressed();
        } else {
            // On the first press the count goes from 0 to 1, a toast appears and a reset to 0 is
            // posted for 2000 ms later. A second press before the reset finds 1, fails the check
            // and exits the application; after the reset, the next press only shows the toast
            // again.
            if (mClickCount++ < 1) {
                Tao800Util.showToast(mContext, "再按一次就退出折800");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClickCount = 0;
                    }
                }, 2000);
            } else {
                Application.getInstance().exit();
            }
        }
    }

    /**
     * Both button paths in onClick reach this after notifying the listener, so the flag is cleared
     * only once the callback has run.
     */
    public void dismiss() {
        super.dismiss();
        //弹窗关闭后允许再次检查更新
        UpdateChecker.checking = false;
    }

    public interface OnDialogClick {
        void onPositiveClick();

        void onNegativeClick();
    }
}
