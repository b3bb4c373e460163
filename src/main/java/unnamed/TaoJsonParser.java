/*
 * Turns JSON strings into banner, category and deal models. Banner parsing uses Gson, while
 * categories and deals are read field by field through JSON wrapper classes. Errors are caught and
 * never thrown: banner and category parsing then return null, while deal parsing returns whatever
 * it built before the failure.
 */
package unnamed;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.model.TaoDeal;

import java.util.ArrayList;
import java.util.List;

public class TaoJsonParser {

  /**
   * Any Gson failure is swallowed silently and yields null.
   */
  public static TaoBannerOperate parseBannerOperate(String json) {
    TaoBannerOperate bannerOperate = null;
    Gson gson = new Gson();
    try {
      bannerOperate = gson.fromJson(json, TaoBannerOperate.class);
    } catch (Exception e) {
    }
    return bannerOperate;
  }
  public static TaoCategory parseCategory(String json) {

    // Empty input returns null before parsing, and so does an empty array.
    if (StringUtil.isEmptyString(json)) {
      return null;
    }

    TaoCategory ret = null;
    List<TaoCategory.Category> list_category;
    TaoCategory.Category category;

    try {
      JsonArrayWrapper jsa = new JsonArrayWrapper(json);

      if(jsa.length()  <= 0){
        return null;
      }

      int size = jsa.length();
      list_category = new ArrayList<TaoCategory.Category>();

      for (int i = 0; i < size; i++) {
        JsonObjectWrapper jsb = jsa.getObjectOrEmpty(i);
        category = new TaoCategory.Category();

        // A missing key leaves that field at its Category default. Every entry still yields one
        // Category, so the list has the array's count and order.
        if(jsb.has("category_name"))
          category.setCategory_name(jsb.optString("category_name"));

        if(jsb.has("url_name"))
          category.setUrl_name(jsb.optString("url_name"));

        list_category.add(category);
      }

      ret = new TaoCategory(list_category);

    } catch (Exception e) {
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * A result exists only if "meta" or "objects" is present; with neither, it is null. For example,
   * a body with only "meta" gives a TaoDeal that holds just meta.
   */
  public static TaoDeal parseDeal(String json) {
    TaoDeal ret = null;

    JsonObjectWrapper jsObject = null;
    JsonArrayWrapper jsArray = null;
    JsonObjectWrapper jsData = null;

    int size;

    TaoDeal.Meta meta = null;
    Deal objects = null;
    TaoDeal.Objects dobjects = null;

    try {
      jsObject = new JsonObjectWrapper(json);
      if (jsObject.has("meta")) {
        jsData = jsObject.optJSONObject("meta");
        meta = new TaoDeal.Meta();
        meta.setCount(jsData.optInt("count"));
        meta.setHas_next(jsData.optBoolean("has_next"));
        ret = new TaoDeal();
        ret.setMeta(meta);
      }

      if (jsObject.has("objects")) {
        jsArray = jsObject.optJSONArray("objects");
        size = jsArray.length();
        // An empty objects array stores null objects, not an empty holder.
        if (size > 0) {
          dobjects = new TaoDeal.Objects();
        }
        for (int i = 0; i < size; i++) {
          jsData = jsArray.getObjectOrEmpty(i);
          objects = new Deal(jsData);
          dobjects.addDeal(objects);
        }
        // Covers responses that have objects but no meta.
        if (ret == null) {
          ret = new TaoDeal();
        }
        ret.setObjects(dobjects);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }
}
