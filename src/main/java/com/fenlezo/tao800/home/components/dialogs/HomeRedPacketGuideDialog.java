/*
 * Guide dialog that shows a red packet with a finger animating down toward it. Showing it records
 * the "is_xlhb_guide" flag and the time of showing in preferences. It then closes on a tap of
 * either image, on a touch outside, or on its own after 3 seconds.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;

import unnamed.BaseDialog;
import unnamed.PreferenceUtil;

public class HomeRedPacketGuideDialog extends BaseDialog {
    @BindView(R.id.iv_finger)
    public ImageView ivFinger;
    @BindView(R.id.iv_redpacket)
    public ImageView ivRedpacket;

    public ObjectAnimator fingerAnimator;

    protected HomeRedPacketGuideDialog() {
        super(null);
    }

    @Override
    public void initView() {
        setContentView(R.layout.layout_redpacket_guide);
        ButterKnife.bind(this);
        setupAnimation();
        setCanceledOnTouchOutside(true);
    }

    public final void setupAnimation() {
        setupContentAnimator(ivRedpacket);
        // Moves the finger from its current offset to 150 px down over 800 ms, repeating 1000
        // times.
        fingerAnimator = ObjectAnimator.ofFloat(ivFinger, "translationY",
                ivFinger.getTranslationY(), 150f);
        fingerAnimator.setDuration(800);
        fingerAnimator.setRepeatCount(1000);
    }

    @OnClick({R.id.iv_finger, R.id.iv_redpacket})
    public void onClick(View v) {
        // Both bound ids lead to dismiss, so the switch only separates cases for the views bound
        // in onClick.
        switch (v.getId()) {
            case R.id.iv_finger:
                dismiss();
                break;
            case R.id.iv_redpacket:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void show() {
        // The flag is saved before the dialog appears, so it is set even if show fails later.
        PreferenceUtil.putBoolean("is_xlhb_guide",true);
        contentAnimator.start();
        fingerAnimator.start();
        super.show();
        // The delayed dismiss runs on the main thread through the finger view.
        ivFinger.postDelayed(new Runnable() {// 3秒后自动消失
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
        // Milliseconds are divided by 1000 and stored as seconds in an int.
        PreferenceUtil.putInt("redpacket_guide_last_show_time", (int) (System.currentTimeMillis() / 1000));
    }

}
