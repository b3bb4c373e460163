/*
 * Extends React Native's DialogModule under the JS name TBAlertManager. It turns the app's own
 * alert description into the option map that showAlert expects. The title and message are copied
 * when present. In each entry of "buttons", key "0" gives the positive button label and key "1"
 * the negative one. The callback passed in goes through to showAlert as the action callback.
 */
package com.fenlezo.zhe800.reactnative.javamodule;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.dialog.DialogModule;

public class TBAlertManager extends DialogModule
{
  private static final String MESSAGE_KEY = "title";
  private static final String MODULE_NAME = "TBAlertManager";

  public TBAlertManager(ReactApplicationContext paramReactApplicationContext)
  {
    super(paramReactApplicationContext);
  }

  public String getName()
  {
    return "TBAlertManager";
  }

  @ReactMethod
  public void alertWithArgs(ReadableMap paramReadableMap, Callback paramCallback)
  {
    if (paramReadableMap != null)
    {
      WritableNativeMap localWritableNativeMap = new WritableNativeMap();
      if (paramReadableMap.hasKey("title"))
        localWritableNativeMap.putString("title", paramReadableMap.getString("title"));
      if (paramReadableMap.hasKey("message"))
        localWritableNativeMap.putString("message", paramReadableMap.getString("message"));
      if (paramReadableMap.hasKey("buttons"))
      {
        ReadableArray localReadableArray = paramReadableMap.getArray("buttons");
        if (localReadableArray != null)
        {
          // Button "0" is the positive button, "1" the negative one
          for (int i = 0; i < localReadableArray.size(); i++)
          {
            ReadableMap localReadableMap = localReadableArray.getMap(i);
            if (localReadableMap.hasKey("0"))
              localWritableNativeMap.putString("buttonPositive", localReadableMap.getString("0"));
            else if (localReadableMap.hasKey("1"))
              localWritableNativeMap.putString("buttonNegative", localReadableMap.getString("1"));
          }
        }
      }
      // No error callback is passed, so only the action callback can reach JS.
      showAlert(localWritableNativeMap, null, paramCallback);
    }
  }
}
