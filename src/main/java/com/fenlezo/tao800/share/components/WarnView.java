package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ListItemCallback;

/**
 * The loading / empty / error panel over a page. In an error state a tap reloads: the
 * OnLoadErrorListener gets the error key (1 unless setErrKey changed it), or the retry callback
 * given with the state is called.
 */
public class WarnView extends FrameLayout {

    /** Implement either method; onLoadError is what the view calls. */
    public interface OnLoadErrorListener {
        default void onLoadError(int key) {
            onAgainRefresh(key);
        }

        default void onAgainRefresh(int key) {
        }
    }

    private final ProgressBar progress;
    private final TextView message;
    private OnLoadErrorListener loadErrorListener;
    private ListItemCallback retryCallback;
    private boolean retryable;
    private int errKey = 1;

    public WarnView(Context context) {
        this(context, null);
    }

    public WarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        box.addView(progress);
        box.addView(message);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!retryable) {
                    return;
                }
                if (retryCallback != null) {
                    retryCallback.call();
                } else if (loadErrorListener != null) {
                    loadErrorListener.onLoadError(errKey);
                }
            }
        });
    }

    public void setOnLoadErrorListener(OnLoadErrorListener listener) {
        loadErrorListener = listener;
    }

    /** The key handed to the listener on the next retry (the request that failed). */
    public void setErrKey(int key, int count) {
        errKey = key;
    }

    private void show(boolean loading, String text, boolean canRetry, ListItemCallback callback) {
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
        message.setVisibility(text == null ? GONE : VISIBLE);
        retryable = canRetry;
        retryCallback = callback;
    }

    public void setLoadProgressStatus() {
        show(true, "正在加载...", false, null);
    }

    public void setLoadNoBrandTipProgressStatus() {
        show(true, null, false, null);
    }

    public void setLoadedOk() {
        retryable = false;
        retryCallback = null;
        setVisibility(GONE);
    }

    public void setLoadedNoData() {
        show(false, "暂无数据", false, null);
    }

    public void setLoadNoNetNoCache() {
        show(false, "网络未连接，点击重试", true, null);
    }

    public void setLoadCommonErrorNoCache() {
        show(false, "加载失败，点击重试", true, null);
    }

    public void setLoadTimeoutNoCache() {
        show(false, "网络不给力，点击重试", true, null);
    }

    public void setLoadServerErrorNoCache() {
        show(false, "服务器繁忙，点击重试", true, null);
    }

    /** A timeout while cached content is shown: the page stays, the panel goes away. */
    public void setLoadTimeoutHasCache() {
        setLoadedOk();
    }

    public void setLoadTimeoutWebviewNoCache(ListItemCallback retry) {
        show(false, "网络不给力，点击重试", true, retry);
    }
}
