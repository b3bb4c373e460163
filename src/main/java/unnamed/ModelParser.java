/*
 * Turns JSON response text into model objects by reflection. findParamConstructor picks a
 * one-argument public constructor of the target class. Each parse method wraps the text in [] or
 * {} when needed, finds an array of objects and calls that constructor once per element.
 * parseWrapper also copies paging and meta fields into a BeanWraper, writes some values through
 * PreferenceUtil and stores retCode and serverTime in static fields shared by all callers. Parse
 * and construction errors are printed and swallowed, so callers get partial or empty results; only
 * the argument checks in findParamConstructor throw to the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class ModelParser extends BaseModelParser {
    /**
     * Each is compared with tClass.getName() to choose a special path in findParamConstructor or
     * parseWrapper; a class of any other name takes the generic path.
     */
    public static String searchDataClassName = "com.fenlezo.zhe800.common.models.SearchData";
    public static String tenDealClassName = "com.fenlezo.zhe800.common.models.tens.TenDeal";
    public static String simpleDealClassName = "com.fenlezo.zhe800.common.models.SimpleDeal";
    /**
     * Set only by parseWrapper when the response has "ret"; it keeps the last value seen and is
     * not reset between calls.
     */
    public static int retCode;
    /**
     * Set only by parseWrapper from data.serverTime on the object-data path; otherwise it keeps
     * its previous value.
     */
    public static String serverTime;

    /**
     * The checks run in order: null class, then Serializable, then the constructor lookup. The
     * class named by tenDealClassName needs a public (String) constructor. Any other class needs a
     * public (JsonObjectWrapper) constructor, or else a (JsonObject2) one. When the (String)
     * lookup fails, the trace is printed and null is returned at the end.
     */
    public static <T> Constructor<T> findParamConstructor(Class<T> tClass) {
        if (tClass == null) {
            throw new IllegalArgumentException("没有初始化解析Clz");
        }
        if (!Serializable.class.isAssignableFrom(tClass)) {
            throw new IllegalArgumentException("ModelParser建议您将您的实体类 (" + tClass.getName() + ") 实现Serialzable 来保证不被混淆！");
        }

        LogUtil.d("ModelParser", "parseAsWraperObject: tClass: " + tClass.getName());

        if (tClass.getName().equals(tenDealClassName)) {
            try {
				return tClass.getConstructor(String.class);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
        } else {
            try {
                return tClass.getConstructor(JsonObjectWrapper.class);
            } catch (NoSuchMethodException e) {
                try {
                    // the list parsers hand each element on as a JsonObject2
                    return tClass.getConstructor(JsonObject2.class);
                } catch (NoSuchMethodException e2) {
                    // The trace printed is the one from the JsonObjectWrapper lookup, not from the
                    // JsonObject2 lookup.
                    e.printStackTrace();
                    throw new IllegalArgumentException("使用modelParser需要具有jsonObject参数的构造函数。");
                }
            }
        }
        return null;
    }

    /**
     * Text that does not start with '[' is wrapped, so a single object "{...}" yields a
     * one-element list. Null or unparseable text is caught and gives an empty list, never null.
     * Elements that are null, or whose constructor throws, are skipped one at a time, so the list
     * may be shorter than the array.
     */
    public static <T> ArrayList<T> parseList(String paramString, Class<T> tClass) {
        Constructor<T> paramConstructor = findParamConstructor(tClass);
        ArrayList<T> tBeans = new ArrayList<T>();
        JsonArrayWrapper localJsonArrayWrapper = null;
        try {
            if (!paramString.startsWith("[")) {
                paramString = "[" + paramString + "]";
            }
            localJsonArrayWrapper = new JsonArrayWrapper(paramString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localJsonArrayWrapper != null) {
            for (int i = 0; i < localJsonArrayWrapper.length(); ++i) {
                try {
                    JsonObjectWrapper localJsonObjectWrapper = localJsonArrayWrapper
                            .getObject(i);
                    if (localJsonObjectWrapper != null) {
                        Object localObject2 = paramConstructor
                                .newInstance(localJsonObjectWrapper);
                        if (localObject2 != null) {
                            tBeans.add((T) localObject2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tBeans;
    }

    /**
     * Unlike parseList, empty or null text returns null rather than an empty list, although the
     * class check in findParamConstructor still runs first and can throw. The text is wrapped in
     * braces if needed, e.g. "deals":[...] becomes {"deals":[...]}. The array under key
     * paramString2 is then parsed element by element, and a missing key gives an empty list.
     */
    public static <T> ArrayList<T> parseListForKey(String paramString1,
                                                   Class<T> tClass, String paramString2) {
        Constructor<T> localConstructor = findParamConstructor(tClass);
        boolean bool = CommonUtils2.isEmptyOrNull(paramString1);
        JsonArrayWrapper localJsonArrayWrapper = null;
        ArrayList<T> tBeans = null;
        if (bool) {
            return null;
        }
        tBeans = new ArrayList<T>();
        JsonObjectWrapper localJsonObjectWrapper1 = null;
        try {
            if (!paramString1.startsWith("{")) {
                paramString1 = "{" + paramString1 + "}";
            }
            localJsonObjectWrapper1 = new JsonObjectWrapper(paramString1);
            if (localJsonObjectWrapper1.has("sellingCount")) {
                localJsonObjectWrapper1.optString("sellingCount");
            }
            if (localJsonObjectWrapper1.has("toSellCount")) {
                localJsonObjectWrapper1.optString("toSellCount");
            }
            if (localJsonObjectWrapper1.has("meta")) {
                localJsonObjectWrapper1.optJSONObject("meta").has("version");
            }
            localJsonArrayWrapper = localJsonObjectWrapper1
                    .optJSONArray(paramString2);
            // The statistics block goes to StatisticContext.recordStatic before any element is
            // built. An exception earlier in this try skips it and leaves the array null, so an
            // empty list comes back.
            if (localJsonObjectWrapper1.has("static_key")) {
                StatisticContext.recordStatic(false,
                        localJsonObjectWrapper1.optJSONObject("static_key"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localJsonArrayWrapper != null) {
            int i = localJsonArrayWrapper.length();
            for (int j = 0; j < i; ++j) {
                try {
                    JsonObjectWrapper localJsonObjectWrapper2 = localJsonArrayWrapper
                            .getObject(j);
                    if (localJsonObjectWrapper2 != null) {
                        Object localObject = localConstructor
                                .newInstance(localJsonObjectWrapper2);
                        if (localObject != null) {
                            tBeans.add((T) localObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tBeans;
    }

    /**
     * For empty text this returns a BeanWraper(0) whose fields stay at their defaults. Otherwise
     * the header is read first (status, paging, meta, statistics), then the items. The class named
     * by searchDataClassName gets the whole top object, and the class named by tenDealClassName
     * gets the "data" field as a string. Any other class gets one object per element of the chosen
     * array, collected in allBeans.
     */
    public static <T> BeanWraper parseWrapper(String paramString1,
                                                 Class<T> tClass, String paramString2) {
        Constructor<T> localConstructor = findParamConstructor(tClass);
        BeanWraper localBeanWraper = new BeanWraper(0);
        if (CommonUtils2.isEmptyOrNull(paramString1)) {
            return localBeanWraper;
        }
        JsonObjectWrapper localJsonObject1 = null;
        JsonArrayWrapper localObject = null;
        JsonObjectWrapper staticKey = null;
        JsonObjectWrapper staticParams = null;
        try {
            String str = paramString1;
            if (!str.startsWith("{")) {
                str = "{" + str + "}";
            }
            localJsonObject1 = new JsonObjectWrapper(str);
            if (localJsonObject1.has("tags")) {
                PreferenceUtil.putString("sign_order_tags", localJsonObject1.optString("tags"));
            }
            if (localJsonObject1.has("status")) {
                localBeanWraper.userStatus = localJsonObject1.optInt("status");
            }
            if (localJsonObject1.has("instruction")) {
                localBeanWraper.instruction = localJsonObject1.optString("instruction");
            }
            // hasNext can be written up to three times and the last write wins: top-level
            // has_next, then hasNext, then meta.has_next. E.g. a top-level has_next of true with a
            // meta has_next of false leaves 0.
            if (localJsonObject1.has("has_next")) {
                localBeanWraper.hasNext = localJsonObject1.optBoolean("has_next") ? 1 : 0;
            }
            if (localJsonObject1.has("hasNext")) {
                localBeanWraper.hasNext = localJsonObject1.optBoolean("hasNext") ? 1 : 0;
            }
            if (localJsonObject1.has("ret")) {
                retCode = localJsonObject1.optInt("ret");
            }
            if (localJsonObject1.has("meta")) {
                JsonObjectWrapper localJsonObject2 = localJsonObject1.optJSONObject("meta");
                if (localJsonObject2.has("version")) {
                    localBeanWraper.exposeVersion = localJsonObject2
                            .optString("version");
                }
                if (localJsonObject2.has("has_next")) {
                    localBeanWraper.hasNext = localJsonObject2
                            .optBoolean("has_next") ? 1 : 0;
                }
                if (localJsonObject2.has("count")) {
                    localBeanWraper.count = localJsonObject2.optInt("count");
                }
                if (localJsonObject2.has("cursor_id")) {
                    localBeanWraper.cursorId = localJsonObject2
                            .optString("cursor_id");
                }
                if (localJsonObject2.has("info")) {
                    localBeanWraper.info = localJsonObject2.optString("info");
                }
                if (localJsonObject2.has("order_url")) {
                    PreferenceUtil.putString("sign_order_url", localJsonObject2.optString("order_url"));
                }
                if (localJsonObject2.has("source_type")) {
                    localBeanWraper.source_type = localJsonObject2.optString("source_type");
                }

            }
            // With ret, msg, meta and an object-valued data, the array comes from data under
            // paramString2, but only when data also has "orders"; without it no items are parsed.
            // Every other shape reads paramString2 from the top level.
            if (localJsonObject1.has("ret") && localJsonObject1.has("msg")) {
                // The raw-text check and the object test tell an object-valued data from an array
                // or string. Any `data":{` in the text, even in a nested field, satisfies the first.
                if (localJsonObject1.has("data") && localJsonObject1.has("meta") && str.contains("data\":{")
                        && localJsonObject1.optJSONObject("data") != null) {
                    JsonObjectWrapper localJsonObject3 = localJsonObject1.optJSONObject("data");
                    if (localJsonObject3.has("helpUrl")) {
                        PreferenceUtil.putString("user_order_help_url", localJsonObject3.optString("helpUrl"));
                    }
                    if (localJsonObject3.has("serverTime")) {
                        serverTime = localJsonObject3.optString("serverTime");
                    }
                    if (localJsonObject3.has("orders")) {
                        localObject = localJsonObject3.optJSONArray(paramString2);
                    }
                } else {
                    localObject = localJsonObject1.optJSONArray(paramString2);
                }
            } else {
                localObject = localJsonObject1.optJSONArray(paramString2);
            }
            // staticParams is derived only here and used only below, to fill each item's
            // static_key. staticKey is kept on the wrapper both as an object and as text, with
            // empty text when optJSONObject returns null.
            if (localJsonObject1.has("static_key")) {
                staticKey = localJsonObject1.optJSONObject("static_key");
                staticParams = StatisticContext.parseStatic(false, staticKey);
                localBeanWraper.staticKeyMap = staticKey;
                localBeanWraper.staticKey = staticKey == null ? "" : staticKey.toString();
            }
        } catch (Exception e) {
            // A failure stops the header parse at the point where it occurred; any array already
            // chosen is still parsed below.
            e.printStackTrace();
        }

        // Returns right after this, even when construction failed, so allBeans may be empty; the
        // array is never used for this class.
        if (tClass.getName().equals(searchDataClassName)) {
            try {
                localBeanWraper.allBeans.add(localConstructor
                        .newInstance(localJsonObject1));
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return localBeanWraper;
        }

        // If building from data fails, control falls through to the generic loop over the chosen
        // array.
        if (tClass.getName().equals(tenDealClassName)) {
            try {
                localBeanWraper.allBeans.add(localConstructor
                        .newInstance(localJsonObject1.optString("data")));
                return localBeanWraper;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (localObject != null) {
            int i = localObject.length();
            for (int j = 0; j < i; ++j) {
                try {
                    JsonObjectWrapper localJsonObject4 = localObject
                            .getObject(j);
                    if (localJsonObject4 == null) {
                        continue;
                    }
                    // Copy the list-level static key into each deal that lacks one
                    try {
                        // Applies only to the class named by simpleDealClassName and to items
                        // without their own static_key. If static_key.static_objects has an entry
                        // under the item's id, that entry is merged with staticParams and stored
                        // as the item's static_key text. E.g. id "42" picks static_objects["42"].
                        // A failure here is only logged, and the item is still built.
                        if (tClass.getName().equals(simpleDealClassName)
                                && !localJsonObject4.has("static_key")) {
                            if (localJsonObject4.has("id") && staticKey != null) {
                                String id = localJsonObject4.optString("id");
                                JsonObjectWrapper tempStaticKey = staticKey.optJSONObject("static_objects");
                                if (!TextUtils.isEmpty(id)
                                        && tempStaticKey != null
                                        && tempStaticKey.has(id) && staticParams != null) {
                                    JsonObjectWrapper itemStatic = tempStaticKey.optJSONObject(id);
                                    itemStatic.merge(staticParams);
                                    localJsonObject4.put("static_key",
                                            itemStatic.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.d("这里是列表解析强行把statickey给塞到每个deal里面去，因为http://tracker.example/issues/328098");
                    }
                    Object localObject1 = localConstructor
                            .newInstance(localJsonObject4);
                    if (localObject1 != null)
                        localBeanWraper.allBeans.add(localObject1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return localBeanWraper;
    }

    /**
     * Uses the same element loop as parseList, but the results go into allBeans of a BeanWraper(1)
     * and no header fields are read.
     */
    public static <T> BeanWraper parseWrapperList(String paramString,
                                                     Class<T> tClass) {

        Constructor<T> localConstructor = findParamConstructor(tClass);
        BeanWraper localBeanWraper = new BeanWraper(1);
        JsonArrayWrapper localJsonArrayWrapper = null;
        try {
            String str1 = paramString;
            if (!str1.startsWith("[")) {
                str1 = "[" + str1 + "]";
            }
            localJsonArrayWrapper = new JsonArrayWrapper(str1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (localJsonArrayWrapper != null) {
            int j = 0;
            int i = localJsonArrayWrapper.length();
            for (j = 0; j < i; ++j) {
                try {
                    JsonObjectWrapper localJsonObjectWrapper = localJsonArrayWrapper
                            .getObject(j);
                    if (localJsonObjectWrapper != null) {
                        Object localObject = localConstructor
                                .newInstance(localJsonObjectWrapper);
                        if (localObject != null) {
                            localBeanWraper.allBeans.add(localObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return (localBeanWraper);
    }
}
