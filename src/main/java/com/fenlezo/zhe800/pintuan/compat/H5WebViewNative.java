/*
 * WebView subclass whose three constructors all apply one fixed configuration through
 * configureWebView. It turns on JavaScript and DOM storage, sets a wide viewport with overview
 * mode, and tags the user agent with the app version. On API 21 and above it also allows
 * third-party cookies and mixed content.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

public class H5WebViewNative extends WebView {
   /**
    * Kept only for callers; the activity is ignored.
    */
   @Deprecated
   public void setmActivity(Activity activity) {
   }

   public void configureWebView(Context context) {
      // Starts the page at 70 percent scale.
      this.setInitialScale(70);
      WebSettings settings = this.getSettings();
      settings.setSupportZoom(false);
      settings.setBuiltInZoomControls(true);
      settings.setJavaScriptEnabled(true);
      settings.setDomStorageEnabled(true);
      settings.setBlockNetworkImage(false);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      // -1 is LOAD_DEFAULT; the 2 passed to setMixedContentMode below is
      // MIXED_CONTENT_COMPATIBILITY_MODE.
      settings.setCacheMode(-1);
      settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
      // The result is the default user agent followed by " ZHE800App/" and the application's
      // version name.
      StringBuilder userAgent = (new StringBuilder()).append(settings.getUserAgentString()).append(" ").append("ZHE800App").append("/");
      Application application = Application.getInstance();
      userAgent = userAgent.append(application.getVersionName());
      settings.setUserAgentString(userAgent.toString());
      // The cookie and mixed-content calls exist only from API 21, hence the version check.
      if(Build.VERSION.SDK_INT >= 21) {
         CookieManager cookieManager = CookieManager.getInstance();
         cookieManager.setAcceptThirdPartyCookies(this, true);
         settings.setMixedContentMode(2);
      }

      // Software layering here turns off hardware acceleration for this view alone.
      this.setHorizontalScrollBarEnabled(false);
      if(Build.VERSION.SDK_INT == 19 && Tao800Application.isUpdating) {
         Log.d("dev ", "CommonWebView is hardwareoff");
         // Applied only on API 19 while Tao800Application.isUpdating is
         // set.
         this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }

   }

   public H5WebViewNative(Context context) {
      super(context);
      this.configureWebView(context);
   }

   public H5WebViewNative(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.configureWebView(context);
   }

   public H5WebViewNative(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.configureWebView(context);
   }
}
