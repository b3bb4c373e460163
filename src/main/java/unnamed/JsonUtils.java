/*
 * Static JSON helpers. fromJson makes a new Gson on each call, so calls share no parser state.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Iterator;

public class JsonUtils {
  /** Gson parsing; empty text gives null, text that does not parse throws. */
  public static <T> T fromJson(String json, Class<T> clazz) {
    return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, clazz);
  }

  public static void checkJsonValues(JsonObjectWrapper jsonObjectWrapper){
    if (null == jsonObjectWrapper){
      return;
    }

    Iterator<String> keys = jsonObjectWrapper.keys();
    while (keys.hasNext()){
      String key = keys.next();
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(jsonObjectWrapper.optString(key))){
        return;
      }

    }
  }
}
