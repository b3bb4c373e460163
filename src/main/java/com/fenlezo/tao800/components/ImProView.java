/*
 * Drives a status panel that switches between a loading spinner with a random brand tip, one text
 * line for errors or success, and full-screen failure panels. Loading and success updates are
 * posted to a caller's Handler, while the error and failure methods change views directly on the
 * calling thread. A success call can schedule mCloseRunnable to hide the whole mainView later.
 * setLoadingName, setErrorInfo and both failure displays call cancelClose, which removes that
 * pending hide and shows mainView again. isLoading is set synchronously, before any posted UI work
 * runs.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;

public class ImProView extends GetMainViewImp {
    private TextView loading, pro_error_text;
    public TextView brandTipTv;
    private LinearLayout pro_ing_lin;
    private boolean isLoading;
    private Object mObject;
    public String[] mBrandTips;
    public RelativeLayout loadFailure;
    public ImageView loadFailureImg;
    public RelativeLayout loadNodata;
    public RelativeLayout loadPartFailure;
    private ImageView img_stats_cancel;
    private LoadingView mLoadingView;
    private Context mContext;
    /**
     * Original text of pro_error_text, captured in initView so setErrorInfo can undo the text that
     * setOk writes.
     */
    private CharSequence mErrorText;
    /**
     * Original colors of pro_error_text, kept so setErrorInfo can undo the gray that setOk
     * applies.
     */
    private ColorStateList mErrorTextColors;
    /**
     * Handler last given to setOk with closing enabled; cancelClose removes mCloseRunnable from
     * it, and while it is null only visibility is restored.
     */
    private Handler mCloseHandler;
    /**
     * A single shared instance, so removeCallbacks in cancelClose matches exactly the runnable
     * that setOk posted.
     */
    private final Runnable mCloseRunnable = new Runnable() {
        @Override
        public void run() {
            mainView.setVisibility(View.GONE);
        }
    };

    public ImProView(Context context) {
        super(context);
        initView();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void initView() {
        mainView = View.inflate(context, R.layout.im_progresslinview, null);
        pro_ing_lin = (LinearLayout) mainView.findViewById(R.id.pro_ing_lin);
        loading = (TextView) mainView.findViewById(R.id.loading);
        pro_error_text = (TextView) mainView.findViewById(R.id.pro_error_text);
        // The error line starts hidden, and its default text and colors are saved before any call
        // can change them.
        pro_error_text.setVisibility(View.GONE);
        mErrorText = pro_error_text.getText();
        mErrorTextColors = pro_error_text.getTextColors();

        // The failure panels, close icon, loading view and tip are looked up through findViewById
        // rather than through mainView.findViewById.
        loadFailureImg = (ImageView) findViewById(R.id.load_failure_img);
        loadFailure = (RelativeLayout) findViewById(R.id.load_failure);
        loadNodata = (RelativeLayout) findViewById(R.id.load_no_date);
        loadPartFailure = (RelativeLayout) findViewById(R.id.load_part_failure);
        img_stats_cancel = (ImageView) findViewById(R.id.img_stats_cancel);
        // The close icon hides only the partial-failure panel and leaves the other panels as they
        // are.
        img_stats_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPartFailure.setVisibility(View.GONE);
            }

        });
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        brandTipTv = (TextView) findViewById(R.id.tv_brand_tip);
    }

    public void setBrandTip() {
        mBrandTips = context.getResources().getStringArray(R.array.brand_tips);
        // Math.random() is in [0,1), so the index is in 0..length-1; with 4 tips, 0.99 gives
        // (int)3.96 = 3.
        int tipId = (int) (Math.random() * mBrandTips.length);
        brandTipTv.setText(mBrandTips[tipId]);
    }

    public void gone_all() {
        pro_ing_lin.setVisibility(View.GONE);
        mLoadingView.setLoading(false);
        pro_error_text.setVisibility(View.GONE);
        hideErrorView();
    }

    /**
     * isLoading flips at once, but the views change only when mHandler runs the posted task, so a
     * caller may read true before the spinner appears. loadingStr replaces the layout's loading
     * text only when DevRunningTime.isShowImLoginInfo is set.
     */
    public void setLoadingName(final String loadingStr, Handler mHandler) {
        isLoading = true;
        mHandler.post(new Runnable() {
            public void run() {
                pro_ing_lin.setVisibility(View.VISIBLE);
                mLoadingView.setLoading(true);
                setBrandTip();
                pro_error_text.setVisibility(View.GONE);
                if (DevRunningTime.isShowImLoginInfo) {
                    loading.setText(loadingStr);
                }
                hideErrorView();
                cancelClose();
                Su.log("setLoadingName");
            }
        });
    }

    /**
     * Runs on the calling thread, not through a Handler. It first restores the saved default text
     * and colors, then overrides the text with Str only when DevRunningTime.isShowImLoginInfo is
     * set.
     */
    public void setErrorInfo(String Str) {
        isLoading = false;
        pro_ing_lin.setVisibility(View.GONE);
        mLoadingView.setLoading(false);
        pro_error_text.setVisibility(View.VISIBLE);
        pro_error_text.setTextColor(mErrorTextColors);
        pro_error_text.setText(mErrorText);
        if (DevRunningTime.isShowImLoginInfo) {
            pro_error_text.setText(Str);
        }
        cancelClose();
    }

    /**
     * Called by every loading, error and failure display, so a close that setOk scheduled earlier
     * cannot hide the panel that is now showing.
     */
    private void cancelClose() {
        if (mCloseHandler != null) {
            mCloseHandler.removeCallbacks(mCloseRunnable);
        }
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * The grey status text is always shown. With is_close_Ok_text, the whole mainView is hidden
     * 5000 ms (5 s) later. Showing loading or an error cancels that hide and makes mainView visible again.
     */
    public void setOk(final String Str, Handler mHandler, final boolean is_close_Ok_text) {
        isLoading = false;
        mHandler.post(new Runnable() {
            public void run() {
                pro_ing_lin.setVisibility(View.GONE);
                mLoadingView.setLoading(false);
                pro_error_text.setVisibility(View.VISIBLE);
                pro_error_text.setTextColor(Color.GRAY);
                pro_error_text.setText(Str);
            }
        });
        if (is_close_Ok_text && mHandler != null) {
            // Each call overwrites the stored handler, so cancelClose removes the runnable only
            // from the most recent handler.
            mCloseHandler = mHandler;
            mHandler.postDelayed(mCloseRunnable, 5000);
        }
    }

    private void hideErrorView() {
        loadFailure.setVisibility(View.GONE);
        loadNodata.setVisibility(View.GONE);
        loadPartFailure.setVisibility(View.GONE);
    }

    public void hideLoadingView() {
        pro_ing_lin.setVisibility(View.GONE);
        mLoadingView.setLoading(false);
    }

    private void showLoadingView() {
        pro_ing_lin.setVisibility(View.VISIBLE);
        mLoadingView.setLoading(true);
        setBrandTip();
        hideErrorView();
    }

    /**
     * Both failure displays reuse the loadFailure panel and differ only in the image drawn into
     * loadFailureImg.
     */
    public void showLoadFialure() {
        hideLoadingView();
        cancelClose();
        loadFailure.setVisibility(View.VISIBLE);
        loadFailureImg.setImageResource(R.drawable.app_net_error);
    }

    public void showLoadNoData() {
        hideLoadingView();
        cancelClose();
        loadFailure.setVisibility(View.VISIBLE);
        loadFailureImg.setImageResource(R.drawable.app_net_no);
    }

    /**
     * Only the loadFailure panel retries: a tap clears the error panels, shows the spinner with a
     * new brand tip, then calls onAgainRefresh. The listener is held only by this click closure.
     */
    public void setOnLoadErrorListener(final OnLoadErrorListener listener) {
        findViewById(R.id.load_failure).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideErrorView();
                showLoadingView();
                listener.onAgainRefresh();
            }
        });
        findViewById(R.id.load_no_date).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
    }

    /**
     * Callback fired after the failure panel is tapped and the loading state has been restored.
     */
    public static interface OnLoadErrorListener {
        public void onAgainRefresh();
    }
}
