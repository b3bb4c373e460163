/*
 * Shows a slider-verification web page, hidden until the page reports its size. initJsHandler
 * loads the URL and installs a JS bridge. The page's resizepopup call stores width and height,
 * fires preLoadingComplete, then applyLayoutSize resizes the view and makes it visible. The page's
 * validate_complete call forwards the "params" string to the listener, but only when "status" is
 * true. The listener, width, height, customSize and context2 fields are shared between these
 * callbacks and the layout step.
 */
package com.fenlezo.zhe800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

/**
 * 封装webview
 * 预加载
 * 设置滑块验证页面加载完成监听器
 */
public class AliSlideBlockWebView extends H5WebViewNative {

    /**
     * 滑块验证webview
     * 加载完成和验证结束监听器
     */
    public interface AliSlideBlockListener{
        void preLoadingComplete();
        void validateLoadedComplete(String result);
    }

    public AliSlideBlockListener listener;
    public int width;			// 验证view的宽
    public int height;			// 验证view的高
    /**
     * With true the page-reported size is used; with false the view is fixed at 800 by 150 dp.
     */
    public boolean customSize = true;
    public Context context2;
    public AliSlideBlockWebView(Context context) {
        super(context);
        context2 = context;
        // Kept invisible so the page is not seen before applyLayoutSize sizes and reveals it.
        setVisibility(View.INVISIBLE);
    }

    public AliSlideBlockWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context2 = context;
        setVisibility(View.INVISIBLE);
    }

    public AliSlideBlockWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context2 = context;
        setVisibility(View.INVISIBLE);
    }

    // 根据验证页面的宽、高调整webview的layoutparams
    public final void applyLayoutSize() {
        // Posted to the view's message queue so the layout change runs there rather than inside
        // the JS callback.
        post(new Runnable() {
            @Override
            public void run() {
                // Requires the parent to be a RelativeLayout, or the cast throws.
                RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) getLayoutParams());
                // Width and height are still 0 if the page never sent them, so the view would get
                // zero size unless customSize is false.
                lp.height = ScreenUtil.dipToPx(context2, height);
                lp.width = ScreenUtil.dipToPx(context2, width);
                // 不使用自定义尺寸时使用固定宽高
                if (!customSize){
                    lp.height = ScreenUtil.dipToPx(context2, 150);
                    lp.width = ScreenUtil.dipToPx(context2, 800);
                }
                setLayoutParams(lp);
                setVisibility(View.VISIBLE);
            }
        });
    }

    public void initJsHandler(String url) {
        // Loading starts before the handler is attached; callbacks reach the page's JS only after
        // setJsHandler.
        loadUrlWithCookies(url, false);
        setJsHandler(new JSHandler() {

            /**
             * 预加载请求成功后调用此jsHandler，执行resize方法
             * @param param
             * @param param1
             */
            @Override
            public void resizepopup(String param, String param1) {
                try {
                    if (!StringUtil.isNullString(param)) {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(param);
                        // A missing key keeps the previous value, starting at 0.
                        if (jsonObject.has("width")) {
                            width = jsonObject.optInt("width");
                        }
                        if (jsonObject.has("height")) {
                            height = jsonObject.optInt("height");
                        }
                        // The listener hears of preloading before the resize is posted, so the
                        // view is still invisible at that moment.
                        if (listener != null){
                            listener.preLoadingComplete();
                        }
                        applyLayoutSize();
                    }

                } catch (Exception e) {
                    // Malformed JSON is printed and dropped, so the view stays hidden.
                    e.printStackTrace();
                }
            }

            /**
             * 验证通过，执行的js方法
             * @param param
             * @param param1
             */
            @Override
            public void validate_complete(String param, String param1) {
                try {
                    if (!StringUtil.isNullString(param)) {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(param);
                        // A missing "status" counts as false, and a failed check sends no callback
                        // at all.
                        if (jsonObject.optBoolean("status", false) && jsonObject.has("params")) {
                            String result = jsonObject.optString("params");
                            if (listener != null){
                                listener.validateLoadedComplete(result);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置滑块验证页面加载完成监听器
     * @param lis
     */
    public void setAliSlideBlockLis(AliSlideBlockListener lis){
        // The callbacks read this field when they run, so it can be set before or after
        // initJsHandler.
        this.listener = lis;
    }

    /**
     * 设置自定义的view宽高
     * @param isCustomSize
     */
    public void setCustomSize(boolean isCustomSize){
        this.customSize = isCustomSize;
    }


}
