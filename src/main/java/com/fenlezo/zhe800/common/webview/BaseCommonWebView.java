/*
 * A WebView subclass that applies a fixed set of settings from every constructor. Below
 * JELLY_BEAN_MR1 it replaces addJavascriptInterface with a bridge built on prompt(). On those
 * levels registered objects are kept in mJsInterfaceMap. genJavascriptInterfacesString turns each
 * object's @JavascriptInterface methods into JavaScript stubs that call prompt() with a JSON
 * message, and injectJavascriptInterfaces loads that script into the page. A prompt handler must
 * pass each prompt to handleJsInterface, which parses the message, calls the matching Java method
 * by reflection and answers through the JsPromptResult. On newer levels, adding and removing
 * interfaces go straight to WebView.
 */
package com.fenlezo.zhe800.common.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountCleaner;
import unnamed.DeviceInfo;
import unnamed.PullStyleable;

public class BaseCommonWebView extends WebView {

  /**
   * Whether we should edit user agent or not.
   */
  public boolean isNeedEditUserAgent = true;

  /**
   * Constants
   */
  public static final boolean DEBUG = false;
  /**
   * This prefix marks a prompt message as a bridge call; handleJsInterface returns false for any
   * other message, so ordinary prompts stay with the caller.
   */
  public static final String MSG_PROMPT_HEADER = "MyApp:";
  /**
   * These three keys name the JSON fields that the generated stubs write and handleJsInterface
   * reads; both sides use the same constants.
   */
  public static final String KEY_INTERFACE_NAME = "obj";
  public static final String KEY_FUNCTION_NAME = "func";
  public static final String KEY_ARG_ARRAY = "args";
  /**
   * Stub parameters are named with this prefix plus an index: arg0, arg1, and so on.
   */
  public static final String VAR_ARG_PREFIX = "arg";

  // methods that should be filtered out of javascript interface
  public static final String[] mFilterMethods = {
      "getClass",
      "hashCode",
      "notify",
      "notifyAll",
      "equals",
      "toString",
      "wait",
  };

  /**
   * Members
   */
  public HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
  /**
   * Holds the context after getFixedContext. initJavascriptInterface exposes this same object to
   * pages as "WebViewJavascriptBridge".
   */
  public Context mContext;
  /**
   * Holds the generated injection script, reused until the interface map changes; adding or
   * removing an interface resets it to null.
   */
  public String mJsStringCache = null;

  /**
   * The styled attribute is read before init() so that init uses the XML value of
   * isNeedEditUserAgent, which defaults to true when the attribute is absent.
   */
  public BaseCommonWebView(Context context, AttributeSet attrs, int defStyle) {
    super(getFixedContext(context), attrs, defStyle);
    TypedArray t = getFixedContext(context).obtainStyledAttributes(attrs,
        PullStyleable.WebViewEditUserAgent);
    isNeedEditUserAgent =
        t
            .getBoolean(
                PullStyleable.WebViewEditUserAgent_isNeedEditUserAgent,
                true);
    t.recycle();
    init(getFixedContext(context));
  }


  public BaseCommonWebView(Context context, AttributeSet attrs) {
    super(getFixedContext(context), attrs);
    TypedArray t = getFixedContext(context).obtainStyledAttributes(attrs,
        PullStyleable.WebViewEditUserAgent);
    isNeedEditUserAgent =
        t
            .getBoolean(
                PullStyleable.WebViewEditUserAgent_isNeedEditUserAgent,
                true);
    t.recycle();
    init(getFixedContext(context));
  }

  /**
   * Without attributes, isNeedEditUserAgent keeps its field default of true.
   */
  public BaseCommonWebView(Context context) {
    super(getFixedContext(context));
    init(getFixedContext(context));
  }

  public void init(Context c) {
    mContext = c;
    setInitialScale(70);
    WebSettings settings = getSettings();
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(true);
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setBlockNetworkImage(false);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // Appends a version tag built from Application.getVersionName() to the platform's default user
    // agent.
    if (isNeedEditUserAgent) {
      String useragent =
          settings.getUserAgentString() + " ZHE800App/"
              + Application.getInstance().getVersionName();
      settings.setUserAgentString(useragent);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
      if (isNeedEditUserAgent) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      } else {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
    }
    setHorizontalScrollBarEnabled(false);

    // On KITKAT, while the application's isUpdating flag is set, the view renders with a software
    // layer.
    if (Integer.valueOf(Build.VERSION.SDK).intValue() == Build.VERSION_CODES.KITKAT
        && Tao800Application.isUpdating) {
      Log.d("zzh ", "CommonWebView is hardwareoff");
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    // The bridge object is registered first, then the legacy built-in interfaces are removed, and
    // the subclass hook runs last so it can override any setting above.
    initJavascriptInterface();
    removeUnScureInterface();

    AccountCleaner.clearAccount();
    otherSetting();
  }

  /**
   * 提供子类做一些设置
   */
  public void otherSetting() {

  }

  /**
   * Only an AppCompatActivity context, on a device flagged by DeviceInfo.needsContextFix and
   * running API 21 or 22, is replaced by a configuration context built from an empty
   * Configuration. Any other context is returned unchanged.
   */
  public static Context getFixedContext(Context context) {
    if (context instanceof AppCompatActivity) {
      if (DeviceInfo.needsContextFix()) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
          context = context.createConfigurationContext(new Configuration());
        }
      }
    }
    return context;
  }

  /**
   * 安全漏洞增加webview安全漏洞的处理
   */
  private boolean hasJellyBeanMR1() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  /**
   * Public entry for injection; it does nothing for a view that is not a CommonWebView.
   */
  public void injectJavascriptInterfaces(WebView view) {
    if (view instanceof CommonWebView) {
      injectJavascriptInterfaces();
    }
  }

  /**
   * The script is built only when no cached copy exists, then loaded. An empty interface map
   * yields null, so nothing is loaded.
   */
  private void injectJavascriptInterfaces() {
    if (!TextUtils.isEmpty(mJsStringCache)) {
      loadJavascriptInterfaces();
      return;
    }
    mJsStringCache = genJavascriptInterfacesString();
    loadJavascriptInterfaces();
  }

  private void loadJavascriptInterfaces() {
    if (!TextUtils.isEmpty(mJsStringCache)) {
      // Loading a "javascript:" URL runs the script in the current page.
      loadUrl(mJsStringCache);
    }
  }

  public void initJavascriptInterface() {
    addJavascriptInterface(mContext, "WebViewJavascriptBridge");
  }

  /**
   * remove unsecure interface
   */
  private void removeUnScureInterface() {
    if (!hasJellyBeanMR1()) {
      super.removeJavascriptInterface("searchBoxJavaBridge_");
      super.removeJavascriptInterface("accessibility");
      super.removeJavascriptInterface("accessibilityTraversal");
    }
  }

  /**
   * Empty or null names are ignored. Below JELLY_BEAN_MR1 the object is only recorded and the
   * cache cleared, so pages see it only after the next injectJavascriptInterfaces call.
   */
  @Override
  public void addJavascriptInterface(Object object, String name) {
    // 不能为空
    if (TextUtils.isEmpty(name)) {
      return;
    }
    if (!hasJellyBeanMR1()) {
      mJsInterfaceMap.put(name, object);
      mJsStringCache = null;
    } else {
      super.addJavascriptInterface(object, name);
    }
  }

  @Override
  public void removeJavascriptInterface(String name) {
    if (!hasJellyBeanMR1()) {
      mJsInterfaceMap.remove(name);
      mJsStringCache = null;
      injectJavascriptInterfaces();
    } else {
      super.removeJavascriptInterface(name);
    }
  }

  /**
   * For one object "bridge" with one annotated method show(String), the output is
   * javascript:(function JsAddJavascriptInterface_(){if(typeof(window.bridge)!='undefined'){}else
   * { window.bridge={ show:function(arg0) {
   * prompt('MyApp:'+JSON.stringify({obj:'bridge',func:'show',args:[arg0]})); }, };}})().
   */
  private String genJavascriptInterfacesString() {
    if (mJsInterfaceMap.size() == 0) {
      // An empty map clears the cache and returns null.
      return mJsStringCache = null;
    }
    Iterator<Map.Entry<String, Object>> iterator = mJsInterfaceMap.entrySet().iterator();
    StringBuilder jsSb = new StringBuilder();
    jsSb.append("javascript:");
    jsSb.append("(function JsAddJavascriptInterface_()");
    jsSb.append("{");
    try {
      while (iterator.hasNext()) {
        Map.Entry<String, Object> entry = iterator.next();
        createJsMethod(entry.getKey(),
            entry.getValue(),
            jsSb);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    jsSb.append("})()");
    return jsSb.toString();
  }

  private void createJsMethod(String interfaceName, Object obj,
      StringBuilder jsSb) {
    if (TextUtils.isEmpty(interfaceName) || obj == null || jsSb == null) {
      return;
    }
    Class<?> clazz = obj.getClass();
    // An object already defined on window is left untouched; the stubs are installed only when
    // window.<name> is undefined.
    jsSb.append("if(typeof(window.");
    jsSb.append(interfaceName);
    jsSb.append(")!=");
    jsSb.append("'undefined'");
    jsSb.append(")");
    jsSb.append("{");
    jsSb.append("}else {");
    jsSb.append("    window.");
    jsSb.append(interfaceName);
    jsSb.append("={");
    // getMethods includes inherited public methods; only those annotated with @JavascriptInterface
    // and not listed in mFilterMethods get a stub.
    for (Method method : clazz.getMethods()) {
      String methodName = method.getName();
      if (filterMethods(methodName) || !isJavascriptInterfaceMethod(method)) {
        continue;
      }
      jsSb.append("        ");
      jsSb.append(methodName);
      jsSb.append(":function(");

      Class<?>[] paramTypes = method.getParameterTypes();
      int count = paramTypes.length;
      if (count > 0) {
        // Builds a comma-separated list: a count of 3 gives arg0,arg1,arg2, and a count of 0
        // leaves the list empty.
        for (int i = 0; i < count - 1; ++i) {
          jsSb.append(VAR_ARG_PREFIX);
          jsSb.append(i);
          jsSb.append(",");
        }
        jsSb.append(VAR_ARG_PREFIX);
        jsSb.append(count - 1);
      }
      jsSb.append(") {");

      Class<?> retType = method.getReturnType();
      // A non-void method returns the prompt's answer, which is the string later passed to
      // result.confirm; a void method discards it.
      if (retType != void.class) {
        jsSb.append("            return ");
        jsSb.append("prompt('");
        jsSb.append(MSG_PROMPT_HEADER);
        jsSb.append("'+");
      } else {
        jsSb.append("            prompt('");
        jsSb.append(MSG_PROMPT_HEADER);
        jsSb.append("'+");
      }
      jsSb.append("JSON.stringify({");
      jsSb.append(KEY_INTERFACE_NAME);
      jsSb.append(":'");
      jsSb.append(interfaceName);
      jsSb.append("',");
      jsSb.append(KEY_FUNCTION_NAME);
      jsSb.append(":'");
      jsSb.append(methodName);
      jsSb.append("',");
      jsSb.append(KEY_ARG_ARRAY);
      jsSb.append(":[");
      if (count > 0) {
        for (int j = 0; j < count - 1; ++j) {
          jsSb.append(VAR_ARG_PREFIX);
          jsSb.append(j);
          jsSb.append(",");
        }
        jsSb.append(VAR_ARG_PREFIX);
        jsSb.append(count - 1);
      }
      jsSb.append("]})");
      jsSb.append(");");
      jsSb.append("        }, ");
    }
    jsSb.append("    };");
    jsSb.append("}");
  }

  /**
   * Finds the object by name, derives parameter types from the argument values, and looks the
   * method up with them. The annotation and filter checks run again here, so a message naming an
   * unannotated or filtered method is cancelled. On success the result is confirmed with the
   * return value's toString(), or "" for null.
   */
  private boolean invokeJSInterfaceMethod(JsPromptResult result, String interfaceName,
      String methodName, Object[] args) {
    boolean succeed = false;
    Object interfaceObj = mJsInterfaceMap.get(interfaceName);

    if (interfaceObj == null) {
      result.cancel();
      return false;
    }

    Class<?>[] parameterTypes = null;
    // Null args leave parameterTypes null, which getMethod treats as no parameters.
    int count = args != null ? args.length : 0;
    if (count > 0) {
      parameterTypes = new Class<?>[count];
      for (int i = 0; i < count; ++i) {
        // JSON arguments [5, true, "x"] map to (int, boolean, String), so only a method declared
        // with exactly those primitive and String types is found.
        parameterTypes[i] = getClassFromJsonObject(args[i]);
      }
    }

    try {
      Method method = interfaceObj.getClass().getMethod(methodName, parameterTypes);
      if (!filterMethods(methodName) && isJavascriptInterfaceMethod(method)) {
        Object retValue = method.invoke(interfaceObj, args);
        String ret = retValue == null || retValue.getClass() == void.class ? ""
            : retValue.toString();
        result.confirm(ret);
        succeed = true;
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!succeed) {
      result.cancel();
    }
    return succeed;
  }

  /**
   * Any JSON value that is not an Integer or Boolean, including a Double, Long or JSONObject, maps
   * to String.
   */
  private Class<?> getClassFromJsonObject(Object obj) {
    Class<?> cls = obj.getClass();
    if (cls == Integer.class) {
      return int.class;
    } else if (cls == Boolean.class) {
      return boolean.class;
    } else {
      // js中的string和function type(如注入的callback)对应java里的String
      return String.class;
    }
  }

  private boolean isJavascriptInterfaceMethod(Method method) {
    return method.isAnnotationPresent(JavascriptInterface.class);
  }

  private boolean filterMethods(String methodName) {
    for (String method : mFilterMethods) {
      if (method.equals(methodName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A prompt without the header returns false and leaves result untouched, so the caller can
   * handle it. Malformed JSON, a missing key or a failed call cancels the result and returns
   * false.
   */
  public boolean handleJsInterface(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {
    if (!message.startsWith(MSG_PROMPT_HEADER)) {
      return false;
    }
    String jsonStr = message.substring(MSG_PROMPT_HEADER.length());
    try {
      JSONObject jsonObj = new JSONObject(jsonStr);
      String interfaceName = jsonObj.getString(KEY_INTERFACE_NAME);
      String methodName = jsonObj.getString(KEY_FUNCTION_NAME);
      Object[] args = null;
      // getJSONArray throws when "args" is missing, so every message must carry the array, even an
      // empty one.
      JSONArray methodArgs = jsonObj.getJSONArray(KEY_ARG_ARRAY);
      int count = methodArgs != null ? methodArgs.length() : 0;
      if (count > 0) {
        args = new Object[count];
        for (int i = 0; i < count; ++i) {
          args[i] = methodArgs.get(i);
        }
      }
      boolean ret = invokeJSInterfaceMethod(result, interfaceName, methodName, args);
      if (ret) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    result.cancel();
    return false;
  }
}
