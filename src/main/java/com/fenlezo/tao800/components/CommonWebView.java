/*
 * A WebView subclass that applies the app's settings, request headers and cookie handling to the
 * pages it loads. init stores the context and applies the settings; on API 19 it switches to a
 * software layer when an application flag asks for it. reLoad can refresh the cookie policy
 * through UpdateUtil and strip blacklisted cookies through checkCookies. It then calls loadWebUrl,
 * which either hands the URL to an external browser or loads it with the headers from
 * WebViewHeadSetting. taoBaoCookie, stored by the three-argument reLoad, is the state shared by
 * loadWebUrl and checkCookies. The policy check and the external-browser path cast the context to
 * Activity, so it must be one.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.models.TaoBaoCookie;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UpdateUtil;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CommonWebView extends WebView {

    private Context mContext;
    /**
     * Null until the three-argument reLoad stores one. While it is null, checkCookies does nothing
     * and loadWebUrl never hands off to an external browser.
     */
    private TaoBaoCookie taoBaoCookie;

	public CommonWebView(Context context) {
		super(context);
		init(context);

	}

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
        mContext = context;
        // mContext must be set before this call, because initWebSettings passes it to
        // addJavascriptInterface.
        initWebSettings();
        // SDK 19 上按配置关闭硬件加速
        if(Integer.valueOf(Build.VERSION.SDK) == 19 && Tao800Application.isWebviewHardwareOff){
            Log.d("zzh ", "CommonWebView is hardwareoff");
            // A software layer turns off hardware acceleration for this view only.
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
	}


    /**
     * 初始化WebView设置
     */
    public void initWebSettings() {
        // The value is a percentage, so pages start at 70% scale.
        this.setInitialScale(70);
        WebSettings set = this.getSettings();
        set.setSupportZoom(false);
        set.setBuiltInZoomControls(true);
        set.setJavaScriptEnabled(true);
        set.setDomStorageEnabled(true);
        set.setBlockNetworkImage(false);
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The context object itself is exposed to page scripts under the name
        // WebViewJavascriptBridge.
        this.addJavascriptInterface(mContext, "WebViewJavascriptBridge");
    }

	/**
	 * This overload uses whatever taoBaoCookie is already stored, so on a fresh view checkCookies
	 * finds nothing to do.
	 */
	public void reLoad(String url, boolean isTaoBaoCookie) {
		if(isTaoBaoCookie){
			checkCookieTimeOut();//检查策略的时间是否超过1天,如果超过1天则更新策略
			//清除黑名单中的cookie
			checkCookies();
		}	
		loadWebUrl(url);
	}
	
	/**
	 * The given policy is stored only when isReloadCookie is true; otherwise it is ignored and the
	 * previous one stays.
	 */
	public void reLoad(String url, boolean isReloadCookie , TaoBaoCookie taoBaoCookie) {
		if(isReloadCookie){
		    this.taoBaoCookie = taoBaoCookie;
			checkCookieTimeOut();//检查策略的时间是否超过1天,如果超过1天则更新策略
			//清除黑名单中的cookie
			checkCookies();
		}	
		loadWebUrl(url);
	}
	
	

    /**
     * 重写loadUrl方法  继承父类方法 重新添加自定义 header
     * @param url
     */
    @Override
    public void loadUrl(String url) {
        // URLs that Tao800Util.isNull rejects are dropped silently. Every other URL is loaded with
        // the shared custom header map.
        if (!Tao800Util.isNull(url)) {
            super.loadUrl(url, WebViewHeadSetting.headMap);
        }
        return;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
    }
    public void loadWebUrl(String url){
        // Empty URLs are dropped. A URL goes to an external browser only when the stored policy
        // type field is "2" and the URL contains one of the two outbound hosts; with type "1" the
        // same URL loads in place.
        if (!StringUtil.isNull(url)) {
            //判断是否需要用外部浏览器打开
            if(taoBaoCookie != null && "2".equals(taoBaoCookie.zhe800_h5_tyoe)&& (url.contains("out.zhe800.com")|| url.contains("out.tao800.com"))){
                startWebViewUrl(url);
            } else {
                // This calls the two-argument loadUrl directly, so the headers are still attached
                // even though the one-argument override is bypassed.
                loadUrl(url, WebViewHeadSetting.headMap);
            }
        }
    }
    /**
     * 用外部浏览器打开url并关闭当前页面
     */
    protected void startWebViewUrl(String url) {
		// The current Activity is finished right after the intent starts, so the user leaves this
		// page entirely.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(url);   
		intent.setData(content_url);  
		mContext.startActivity(intent);
		((Activity)mContext).finish();
    }

    public void openBrowserSchema(String url) {
    	try {
    		// If no app can handle the URL, the ActivityNotFoundException is only logged and the
    		// current page stays open.
    		Intent intent = new Intent("android.intent.action.VIEW");
    		intent.setData(Uri.parse(url));
    		mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.w(e);
		}
    }
    
	//检查cookie是否超过一天  如果超过1天，则重新更新
    public void checkCookieTimeOut(){
		// The stored value is compared with currentTimeMillis as milliseconds, and Math.abs makes
		// a clock that has moved backward count as elapsed too. For example, a value stored
		// 90000000 ms ago exceeds 86400000 and triggers the refresh.
		String taobaoCookieTime = PreferencesUtils
		.getString("taobao_cookie_time");
		if(!StringUtil.isNull(taobaoCookieTime)){
			if(Math.abs(System.currentTimeMillis() - Long.valueOf(taobaoCookieTime))>=86400000L){
				 UpdateUtil.checkBackgroundDate((Activity)mContext, false, false, false);
			}
		}else{
			 // A missing timestamp is treated like an expired one.
			 UpdateUtil.checkBackgroundDate((Activity)mContext, false, false, false);
		}
	}
    
    //清除webview 上 黑名单 中的cookie，保留其余cookie
    public void checkCookies(){
    	// Runs only when the policy allows clearing (cookie_cet) and has a non-empty blacklist.
    	// The blacklist maps a cookie URL to the cookie names to drop for it.
    	if(taoBaoCookie!= null && taoBaoCookie.cookie_cet && taoBaoCookie.cookieBlackMap !=null && taoBaoCookie.cookieBlackMap.size() != 0){
			HashMap<String,ArrayList> cookieBlackMap = taoBaoCookie.cookieBlackMap;
    		CookieSyncManager.createInstance(mContext);
    		CookieManager instance = CookieManager.getInstance();
    		HashMap<String,String> tempCookieMap = new HashMap<String,String>();
    		Iterator<String> keyIterator = cookieBlackMap.keySet().iterator();
    		if(keyIterator != null){
	    		while(keyIterator.hasNext()){
	    			String key = keyIterator.next();
	    			if(key != null){
	    				Object object = cookieBlackMap.get(key);
	    				if(object != null){
	    					ArrayList<String> blackList = (ArrayList) object;
	    					String cookie = instance.getCookie(key);
	    					if(!StringUtil.isEmpty(cookie)){
	    						// getCookie returns every pair for the URL joined by "; ", so the
	    						// split yields name=value items. The name is the part before the
	    						// first "=".
	    						String[] keyValues = cookie.split("; ");
	    						for(String singleValue : keyValues){
	    							String tempskey = singleValue.split("=")[0];
	    							if(blackList.contains(tempskey)){
	    								// Each blacklisted name is overwritten with an empty value
	    								// and an expiry in the past, so the CookieManager treats
	    								// it as expired.
	    								instance.setCookie(key, tempskey + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
	    								// The pair is also cut out of the local copy of the
	    								// string. For "a=1; b=2; c=3" with b blacklisted, none of
	    								// the first three checks match, and the last branch leaves
	    								// "a=1; c=3".
	    								if(cookie.equals(singleValue)){
	    									cookie = "";
	    								}else if(cookie.startsWith(singleValue)){
	    									cookie = cookie.replace(singleValue + "; ", "");
	    								}else if(cookie.endsWith(singleValue)){
	    									cookie = cookie.replace("; " + singleValue, "");
	    		            			}else{
	    		            				cookie = cookie.replace(singleValue + "; ", "");
	    		            			}
	    							}
	    						}
	    						// The filtered string is kept per URL and written back after the
	    						// loop.
	    						tempCookieMap.put(key, cookie);
	    					}
	    				}
	    			}
	    		}
    		}
    		if(tempCookieMap.size() != 0){
        		Iterator<String> iterator = tempCookieMap.keySet().iterator();
        		if(iterator != null){
        			// Expired cookies, including the blacklisted ones just blanked, are purged
        			// before the kept pairs are set again one by one.
        			instance.removeExpiredCookie();
        			while(iterator.hasNext()){
        				String key = iterator.next();
        				String cookie = tempCookieMap.get(key);
        				String[] values = cookie.split("; ");
        				for(String value : values ){
        					// A URL whose pairs were all blacklisted leaves an empty string;
        					// splitting it gives one empty item, which is skipped here.
        					if(!StringUtil.isEmpty(value)){
        						instance.setCookie(key, value);
        					}
        				}
    				}
					// After the sync the calling thread sleeps 200 ms; when the call comes from
					// reLoad, the sleep happens before the page load starts.
					CookieSyncManager.getInstance().sync();
        			try {
        				Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        		}
    		}
    	}
    }
    

    //设置passport的cookie
    public void setPassportCookie(String url){
		// Writes the stored passport session cookie for ParamBuilder.DOMAIN onto the given URL as
		// name=value. With no stored cookie, it instead sets an empty _t8s cookie on a fixed
		// parent domain.
		CookieSyncManager.createInstance(mContext);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN);

        if (cookie == null) {
            instance.setCookie(".zhe800.com", "_t8s=");
        } else {
            String cookieString = cookie.getName()+"="+ cookie.getValue();
            instance.setCookie(url, cookieString);
        }
        CookieSyncManager.getInstance().sync();
    }

    public void saveTaoBaoCookie(String url){
		// Reads the joined cookie string for the URL, passes it back to setCookie for the same
		// URL, and then syncs the cookie store.
		if(StringUtil.isEmpty(url)){
			return;
		}
		CookieSyncManager.createInstance(mContext);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        String cookie = instance.getCookie(url);
        instance.setCookie(url ,cookie);
        CookieSyncManager.getInstance().sync();
    }
}
