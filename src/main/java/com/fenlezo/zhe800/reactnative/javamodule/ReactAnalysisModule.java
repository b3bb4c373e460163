/*
 * A native module, named TBExposureManager for JavaScript, that passes exposure and event logging
 * from scripts into the app's analytics. Exposure entries are built from a JS map and queued with
 * the ExposeManger singleton. Page id, page name and module position are written onto the current
 * Activity when it implements the matching holder interfaces. ReactTBFacadeModule.forward later
 * reads the page id and name back from the same Activity. Event calls go to Analytics and
 * EventTracker.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeItem;
import com.fenlezo.zhe800.reactnative.util.expose.ExposeManger;

import unnamed.EventTracker;
import unnamed.ModelPositionHolder;
import unnamed.PageInfoHolder;

public class ReactAnalysisModule extends ReactContextBaseJavaModule
{
  /**
   * getName returns the same literal, so both must change together if the JS name changes.
   */
  public static final String NAME = "TBExposureManager";

  public ReactAnalysisModule(ReactApplicationContext paramReactApplicationContext)
  {
    super(paramReactApplicationContext);
  }

  public String getName()
  {
    return "TBExposureManager";
  }

  @ReactMethod
  public void appendOutUrl(String paramString1, String paramString2, Callback paramCallback)
  {
    if (paramCallback != null)
      paramCallback.invoke(new Object[] { paramString1 });
  }

  @ReactMethod
  public void exposureItems(ReadableMap paramReadableMap, int paramInt1, int paramInt2, String paramString1, String paramString2)
  {
    if (paramReadableMap != null)
    {
      String str1 = "";
      // The expose parameter is read from the application on every call, so each item carries the
      // value current at that moment.
      String str2 = Application.getInstance().getExposeParam();
      String str3 = paramReadableMap.getString("analysisId");
      int i = paramReadableMap.getInt("analysisIndex");
      String str4 = paramReadableMap.getString("analysisSourceType");
      ExposeItem localExposeItem = new ExposeItem(str1, paramString2, paramString1, str2, str3, i, str4);
      ExposeManger.getInstance().addExposeItem(localExposeItem);
    }
  }

  @ReactMethod
  public void initExposureContentWithPageId(String paramString1, String paramString2)
  {
    Log.d("ReactAnalysisModule", "initExposureContentWithPageId()" + paramString1 + " " + paramString2);
    Activity localActivity = getCurrentActivity();
    // Only an Activity that implements PageInfoHolder gets the id and name; any other Activity is
    // skipped without error.
    if ((localActivity != null) && ((localActivity instanceof PageInfoHolder)))
    {
      ((PageInfoHolder)localActivity).setPageId(paramString1);
      ((PageInfoHolder)localActivity).setPageName(paramString2);
    }
  }

  @ReactMethod
  public void paramsLogWithEventId(String paramString, ReadableMap paramReadableMap)
  {
    if (paramReadableMap != null)
    {
      getCurrentActivity();
      // The event value comes from the map's "eventvalue" key. The current Activity may be null if
      // none is attached.
      Analytics.onEvent(getCurrentActivity(), paramString, paramReadableMap.getString("eventvalue"));
    }
  }

  @ReactMethod
  public void pushLogForPageName(String paramString1, String paramString2, int paramInt, ReadableMap paramReadableMap)
  {
    // The first string is the page name and the second is the page id, the reverse of
    // initExposureContentWithPageId.
    Activity localActivity = getCurrentActivity();
    String str1 = paramReadableMap.getString("analysisType");
    int i = paramReadableMap.getInt("analysisIndex");
    String str2 = paramReadableMap.getString("analysisSourceType");
    String str3 = paramReadableMap.getString("analysisId");
    if ((localActivity != null) && ((localActivity instanceof PageInfoHolder)))
    {
      ((PageInfoHolder)localActivity).setPageId(paramString2);
      ((PageInfoHolder)localActivity).setPageName(paramString1);
    }
    if ((localActivity != null) && ((localActivity instanceof ModelPositionHolder)))
    {
      ((ModelPositionHolder)localActivity).setModelPosition("" + paramInt);
      ((ModelPositionHolder)localActivity).setModelIndex("" + i);
    }
    // Trace: with paramInt 3 and analysisIndex 5, the position becomes "3" and the index "5". This
    // call is then trackExposure(type, "5", id, "3", sourceType).
    EventTracker.trackExposure(str1, "" + i, str3, "" + paramInt, str2);
  }

  @ReactMethod
  public void tapPageName(String paramString1, String paramString2, int paramInt, ReadableMap paramReadableMap)
  {
    // A tap is logged exactly like a push, with the same arguments.
    pushLogForPageName(paramString1, paramString2, paramInt, paramReadableMap);
  }
}
