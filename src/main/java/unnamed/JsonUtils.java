package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

public class JsonUtils {
  public static void checkJsonValues(JsonObjectWrapper jsonObjectWrapper){
    if (null == jsonObjectWrapper){
      return;
    }

    Iterator<String> keys = jsonObjectWrapper.keys();
    while (keys.hasNext()){
      String key = keys.next();
      // Scanning stops at the first key that is empty or whose value reads as an empty string.
      if (TextUtils.isEmpty(key) || TextUtils.isEmpty(jsonObjectWrapper.optString(key))){
        return;
      }

    }
  }
}
