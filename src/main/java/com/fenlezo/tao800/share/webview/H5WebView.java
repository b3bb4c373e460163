package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebChromeClient;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.share.components.BaseCommonWebView;

import java.util.Arrays;
import java.util.List;

import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

/**
 * This list is the whitelist that callHandler reads; each name in it must match a public method
 * taking (String, String) on this class.
 */
@InvokeLocal(method = "loadpage")
public class H5WebView extends BaseCommonWebView {

    private static final String TAG = H5WebView.class.getSimpleName();
    public H5WebView(Context context) {
        super(context);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initJavascriptInterface() {
        // Script reaches this object as window.WebViewJavascriptBridge, and only methods marked
        // @JavascriptInterface, such as callHandler, are callable from it.
        this.addJavascriptInterface(this,"WebViewJavascriptBridge");
    }

    @Override
    public void otherSetting() {
        this.setWebChromeClient(new WebChromeClient());
    }

    @JavascriptInterface
    public void callHandler(String  invokeMethod,String param,String callbackId){
        Log.d(TAG,"callHandler invokeMethod = " + invokeMethod + "---- param = " + param);
        // If the runtime class has no InvokeLocal annotation, the call is silently dropped.
        InvokeLocal invokeLocal = this.getClass().getAnnotation(InvokeLocal.class);
        if(null != invokeLocal){
            // 只允许调用注解中声明的方法
            List<String> methods = Arrays.asList(invokeLocal.method().split(","));
            // The match is exact and case-sensitive, and split does not trim, so a list written as
            // "a, b" would hold " b".
            if (methods.contains(invokeMethod)){
                try {
                    // getMethod finds only public methods. A missing or throwing method is caught
                    // and only logged, and nothing is sent back to callbackId.
                    this.getClass().getMethod(invokeMethod,String.class,String.class).invoke(this, param,callbackId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void loadpage(String param,String calllback){
        Log.d(TAG,"json = "+param +",callBackMethod = "+calllback);
        try {
            if(!StringUtil.isEmpty(param)){
                JsonObjectWrapper jsonObj = new JsonObjectWrapper(param);
                if(null != jsonObj){
                    String url = "";
                    String title ="";
                    if(jsonObj.hasKey("url")){
                        url = jsonObj.getString("url");
                    }
                    if(jsonObj.hasKey("title")){
                        title = jsonObj.getString("title");
                    }
                    // A zhe800 link goes to whichever app component handles that scheme. Any other
                    // URL, including an empty one, goes to the in-app deal web view.
                    if(url.startsWith("zhe800://")){
                        startZhe800(url);
                    }else{
                        startWebViewUrl(url,title);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void startWebViewUrl(String url,String title){
        DealCommonWebViewActivity6_w3.invoke((Activity) mContext,url,title,-1);
        ((Activity) mContext).finish();
    }

    protected void startZhe800(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_uro = Uri.parse(url);
        intent.setData(content_uro);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }
}
