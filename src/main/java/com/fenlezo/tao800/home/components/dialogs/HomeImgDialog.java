/*
 * Defines a dialog with an image and two close controls, whose image action is left to subclasses.
 * A tap on down_img runs onDownImgClicked and then dismisses; img_close and invisible_close_img
 * only dismiss.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlezo.tao800.R;

import unnamed.BaseDialog;

public abstract class HomeImgDialog extends BaseDialog {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.down_img)
    ImageView downImg;
    @BindView(R.id.invisible_close_img)
    ImageView invisibleCloseImg;

    @OnClick({R.id.down_img, R.id.img_close, R.id.invisible_close_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.down_img:
                // The subclass callback runs before dismiss, while the dialog is still showing.
                onDownImgClicked();
                dismiss();
                break;
            case R.id.invisible_close_img:
                dismiss();
                break;
        }
    }

    public abstract void onDownImgClicked();

    protected HomeImgDialog() {
        super(null);
    }
}
