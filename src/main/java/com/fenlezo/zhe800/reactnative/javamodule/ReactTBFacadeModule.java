/*
 * A native module, named TBFacade for JavaScript, that gives scripts simple navigation and app
 * data. Scripts can finish the current Activity, get native info and the logged-in user id through
 * callbacks, and open URLs. forward sends http links to a web view Activity that is started by
 * class name. Any other URL goes through React Native's IntentModule, and only after canOpenURL
 * says it can be opened. Deal detail links get page and module position parameters added from the
 * current Activity. Those values are written there by ReactAnalysisModule.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.intent.IntentModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.reactnative.util.H5InteractionUtil;
import com.fenlezo.zhe800.reactnative.util.Session2;
import com.fenlezo.zhe800.reactnative.util.Tao800Util;

import unnamed.ModelPositionHolder;
import unnamed.PageInfoHolder;
import unnamed.PreferenceUtil;

public class ReactTBFacadeModule extends ReactContextBaseJavaModule
{
  private static final String MODULE_NAME = "TBFacade";

  public ReactTBFacadeModule(ReactApplicationContext paramReactApplicationContext)
  {
    super(paramReactApplicationContext);
  }

  /**
   * An explicit intent that names the target class as a string, so the compiler cannot check that
   * the class exists. The URL travels in the "webview_url" extra.
   */
  private static void invokeDealCommonWebViewActivity6_w3(Activity paramActivity, String paramString)
  {
    Intent localIntent1 = new Intent();
    localIntent1.putExtra("webview_url", paramString);
    localIntent1.setClassName(Tao800Application.getInstance(), "com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3");
    paramActivity.startActivity(localIntent1);
  }

  public String getName()
  {
    return "TBFacade";
  }

  @ReactMethod
  public void goBack(int paramInt)
  {
    // Finishes whichever Activity is current when the call arrives, and does nothing if none is
    // attached.
    if (getCurrentActivity() != null)
      getCurrentActivity().finish();
  }

  @ReactMethod
  public void nativeInfo(Callback paramCallback)
  {
    try
    {
      // The callback gets the native info value as its only argument. If the exception is thrown,
      // it is only printed and the callback is not called.
      paramCallback.invoke(new Object[] { H5InteractionUtil.get_nativeinfo() });
      return;
    }
    catch (IllegalViewOperationException localIllegalViewOperationException)
    {
      localIllegalViewOperationException.printStackTrace();
    }
  }

  @ReactMethod
  public void user(Callback paramCallback)
  {
    // The callback runs only when the logged-in user has a non-null id. Otherwise JS never gets an
    // answer from this call.
    if (Session2.getLoginUser().getId() != null)
    {
      try
      {
        paramCallback.invoke(new Object[] { Session2.getLoginUser().getId() });
        return;
      }
      catch (IllegalViewOperationException localIllegalViewOperationException)
      {
        localIllegalViewOperationException.printStackTrace();
      }
    }
  }

  @ReactMethod
  public void forward(int paramInt, final String url)
  {
    // A prefix match, so both http and https URLs take this path. The URL is normalised before the
    // web view opens it.
    if ((url != null) && (url.startsWith("http")))
    {
      invokeDealCommonWebViewActivity6_w3(getCurrentActivity(), Tao800Util.getStandardUrlForAction(url));
      return;
    }
    // A new IntentModule is created on every call that does not use the web view.
    final IntentModule localIntentModule = new IntentModule(getReactApplicationContext());
    // canOpenURL answers through the Promise. Every reject overload is empty, so a URL that cannot
    // be opened does nothing at all.
    localIntentModule.canOpenURL(url, new Promise()
    {
      public void reject(Throwable paramAnonymousThrowable)
      {
      }

      public void reject(String paramAnonymousString1, Throwable paramAnonymousThrowable)
      {
      }

      public void reject(String paramAnonymousString1, String paramAnonymousString2)
      {
      }

      public void reject(String paramAnonymousString1, String paramAnonymousString2, Throwable paramAnonymousThrowable)
      {
      }

      public void reject(String paramAnonymousString)
      {
      }

      public void resolve(Object paramAnonymousObject)
      {
        // The resolved value is cast to Boolean; false leaves the URL unopened.
        if (((Boolean)paramAnonymousObject).booleanValue())
        {
          String str1 = url;
          // Deal detail links carry the page and model position for tracking
          if ((url.startsWith("shop://m.shop.example/mid/zdetail")) || (url.startsWith("shop://m.shop.example/deal/detail")))
          {
            if ((getCurrentActivity() instanceof PageInfoHolder))
            {
              str1 = str1 + "&postType=" + ((PageInfoHolder)getCurrentActivity()).getPageId() + "&postValue=" + ((PageInfoHolder)getCurrentActivity()).getPageName() + "&modelname=youphdeal";
            }
            if ((getCurrentActivity() instanceof ModelPositionHolder))
            {
              str1 = str1 + "&modelItemIndex=" + ((ModelPositionHolder)getCurrentActivity()).getModelItemIndex() + "&modelIndex=" + ((ModelPositionHolder)getCurrentActivity()).getModelIndex();
            }
          }
          // The preference is saved before every open through IntentModule, not only before deal
          // links.
          PreferenceUtil.save("from_scheme", "opmodule");
          // No promise is passed, so the result of the open is not reported back to JS.
          localIntentModule.openURL(str1, null);
        }
      }
    });
  }
}
