/*
 * Shows a modal loading dialog that pairs a LoadingView animation with a tip line. show() starts
 * the animation, fills the tip with the custom message or a random string from the brand_tips
 * array, applies the stored outside-touch flag and then shows the window. dismiss() hides it,
 * stops the animation and clears the message, so the next show() falls back to a random tip unless
 * setMessage is called again. Both constructors run initView, so the views exist before any other
 * method is used.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.fenlezo.zhe800.reactnative.R;
import com.fenlezo.zhe800.reactnative.util.Tao800Util;
import com.fenlezo.zhe800.common.components.LoadingView;

/**
 * Dialog for show loading progress .
 * <p/>
 * Usage: LoadingDialog dialog = new LoadingDialog(this);
 * dialog.show();
 * ... ...
 * dialog.dismiss();
 */
public class LoadingDialog extends Dialog {

    private String[] mBrandTips;
    private TextView brandTipTv;
    private LoadingView mLoadingView;
    private Context mContext;
    /**
     * Custom tip stored by setMessage; read only in show() and cleared by dismiss().
     */
    private String loadTitleSpecial;
    /**
     * 点击屏幕关闭dialog。默认不关闭
     */
    private boolean isCancelOnTouchOutside = false;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
        initView();
    }

    public LoadingDialog(Context context, int styleResId) {
        super(context, styleResId);
        mContext = context;
        initView();
    }

    /**
     * 初始化Dialog
     */
    private void initView() {
        setContentView(R.layout.layer_loading_dialog);
        brandTipTv = (TextView) findViewById(R.id.tv_brand_tip);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    /**
     * 自定义loading tip
     *
     * @param msg
     */
    public void setMessage(String msg) {
        loadTitleSpecial = msg;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean flag) {
        // Only records the flag; the Dialog setting itself is applied in show(), so a call made
        // after show() takes effect on the next show().
        isCancelOnTouchOutside = flag;
    }

    @Override
    public void show() {

        // Activity销毁之后,不可再调用dialog.show()
        if (mContext instanceof Activity) {
            // A finishing Activity gets no dialog: return before the animation starts or the
            // window is added.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }

        // 开始loading动画
        mLoadingView.setLoading(true);

        // 未设置自定义提示时随机显示品牌标语
        setBrandTip();

        // Goes to super because this class's override only stores the flag.
        super.setCanceledOnTouchOutside(isCancelOnTouchOutside);
        super.show();
    }

    @Override
    public void dismiss() {
        Log.d("LoadingDialog","dismiss");
        // 结束loading动画
        try {
            super.dismiss();
            mLoadingView.setLoading(false);
            mBrandTips = null;
            loadTitleSpecial = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示自定义提示，未设置时随机显示品牌标语
     */
    private void setBrandTip() {
        if (Tao800Util.isNull(loadTitleSpecial)) {
            mBrandTips = mContext.getResources().getStringArray(R.array.brand_tips);
            // Math.random() is in [0, 1), so the index stays below the length; with three tips,
            // 0.7 gives (int) 2.1 = 2.
            int index = (int) (Math.random() * mBrandTips.length);
            brandTipTv.setText(mBrandTips[index]);
        } else
            brandTipTv.setText(loadTitleSpecial);
    }
}
