/*
 * Turns brand-related JSON from the server into the brand screens' model objects, using static
 * methods that keep no state and can be called in any order. Each method that takes a String
 * builds a JsonObjectWrapper, or an org.json JSONArray for groups, and catches every exception; it
 * prints the exception and returns whatever it had filled in before the failure. Nested parts are
 * handed on: parseBrandInfo passes the whole object to parseBrand, which passes each gift to
 * parseGift, and deal entries become SimpleDeal objects built from their own JSON. parsePromotion
 * works directly on an org.json JSONObject, and parseDealInfo also forwards the response's
 * static_key block to BrandStatistics.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPromotionInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandV2;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;
import com.fenlezo.zhe800.common.models.SimpleDeal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDataParser {

    /**
     * Builds one brand bean from a JSON object. The five list fields are created before the null
     * check, so a caller gets non-null, possibly empty lists even for null input; scalar fields
     * then keep their defaults. Several JSON keys land under other field names: logo goes to
     * logo_image, min_discount to discount, major_brand_id to brand_library_id and ban_pingou_url
     * to ban_pingou_url_v2. The single "name" value fills name, title and special_name alike.
     */
    public static BrandInfo.BrandBean parseBrand(JsonObjectWrapper jsonObject) {
        BrandInfo.BrandBean brandBean = new BrandInfo.BrandBean();
        brandBean.gifts = new ArrayList<BrandInfo.GiftInfo>();
        brandBean.discount_rule = new ArrayList<String>();
        brandBean.discount_type = new ArrayList<String>();
        brandBean.platform_discount_rule = new ArrayList<>();
        brandBean.platform_discount_type = new ArrayList<>();

        if (jsonObject != null) {
            brandBean.id = jsonObject.optString("id");
            brandBean.name = jsonObject.optString("name");
            brandBean.logo_image = jsonObject.optString("logo");
            brandBean.title = jsonObject.optString("name");
            brandBean.discount = jsonObject.optString("min_discount");
            brandBean.low_price = jsonObject.optInt("low_price");
            brandBean.begin_time = jsonObject.optString("begin_time");
            brandBean.end_time = jsonObject.optString("end_time");
            brandBean.special_name = jsonObject.optString("name");
            brandBean.brand_library_id = jsonObject.optInt("major_brand_id");
            brandBean.brand_type = jsonObject.optInt("brand_type");
            brandBean.ban_pingou_url_v2 = jsonObject.optString("ban_pingou_url");
            brandBean.begin_price = jsonObject.optInt("begin_price");
            brandBean.end_price = jsonObject.optInt("end_price");
            brandBean.coupon = jsonObject.optInt("coupon");
            brandBean.activity = jsonObject.optString("activity");
            brandBean.label = jsonObject.optString("label");
            brandBean.sales = jsonObject.optString("sales");
            brandBean.static_key = jsonObject.optString("static_key");

            // Each string array is read only when its key exists and the value comes back as a
            // non-empty array. Otherwise the list created above stays empty, so a missing key and
            // an empty array give the same result.
            if (jsonObject.has("discount_rule")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("discount_rule");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String key = jsonArray.getStringOrEmpty(j);
                        brandBean.discount_rule.add(key);
                    }
                }
            }

            if (jsonObject.has("discount_type")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("discount_type");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String key = jsonArray.getStringOrEmpty(j);
                        brandBean.discount_type.add(key);
                    }
                }
            }

            // Each non-null gift element goes through parseGift, which always returns an object,
            // so there is one GiftInfo per usable element, in array order.
            if (jsonObject.has("gifts")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("gifts");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JsonObjectWrapper jsonObjectWrapper = jsonArray.getObjectOrEmpty(j);
                        if (jsonObjectWrapper != null) {
                            BrandInfo.GiftInfo giftInfo = parseGift(jsonObjectWrapper);
                            brandBean.gifts.add(giftInfo);
                        }
                    }
                }
            }

            if (jsonObject.has("platform_discount_rule")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("platform_discount_rule");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        brandBean.platform_discount_rule.add(jsonArray.getStringOrEmpty(j));
                    }
                }
            }

            if (jsonObject.has("platform_discount_type")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("platform_discount_type");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        brandBean.platform_discount_type.add(jsonArray.getStringOrEmpty(j));
                    }
                }
            }

            // The image bean is created as soon as the key exists, even when its value is not an
            // object. In that case big, normal and small stay unset. If the key is absent, this
            // method does not assign brand_image_url at all.
            if (jsonObject.has("brand_image_url")) {
                brandBean.brand_image_url = new BrandInfo.BrandBean.BrandImageUrlBean();
                JsonObjectWrapper brandImageUrl = jsonObject.optJSONObject("brand_image_url");
                if (brandImageUrl != null) {
                    brandBean.brand_image_url.big = brandImageUrl.optString("big");
                    brandBean.brand_image_url.normal = brandImageUrl.optString("normal");
                    brandBean.brand_image_url.small = brandImageUrl.optString("small");
                }
            }
        }
        return brandBean;
    }

    /**
     * Wraps a single brand object into BrandInfo.objects as a one-element list. If the string
     * can't be parsed, the constructor throws before objects is assigned here, and the returned
     * BrandInfo carries only what its own constructor sets.
     */
    public static BrandInfo parseBrandInfo(String jsonStr) {
        BrandInfo brandInfo = new BrandInfo();
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(jsonStr);
            brandInfo.objects = new ArrayList<BrandInfo.BrandBean>();
            BrandInfo.BrandBean bean = new BrandInfo.BrandBean();
            bean = parseBrand(jsonObject);
            brandInfo.objects.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandInfo;
    }

    /**
     * Parses a paged brand list. The meta block supplies count, has_next and the list version.
     * Each "objects" entry takes one of two paths into the same brandV2s list. An entry with
     * brand_info becomes a BrandV2 whose deals come from its items. An entry without brand_info
     * adds its items directly as SimpleDeal elements. For example, [{brand_info:{…}, items:[a,b]},
     * {items:[c]}] gives [BrandV2 with deals a,b; SimpleDeal c], so readers must check each
     * element's type.
     */
    public static BrandTaskInfo parseBrandTask(String jsonStr) {
        BrandTaskInfo brandTaskV2 = new BrandTaskInfo();
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(jsonStr);
            if (jsonObject.has("meta")) {
                JsonObjectWrapper metaObj = jsonObject.optJSONObject("meta");
                if (metaObj != null) {
                    brandTaskV2.count = metaObj.optInt("count");
                    brandTaskV2.has_next = metaObj.optBoolean("has_next");
                    brandTaskV2.listversion = metaObj.optString("version");
                }
            }
            if (jsonObject.has("objects")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("objects");
                if (jsonArray != null) {
                    brandTaskV2.brandV2s = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper jO = jsonArray.getObjectOrEmpty(i);
                        if (jO != null) {
                            // When brand_info exists but is not an object, the whole entry is
                            // dropped, including its items.
                            if (jO.has("brand_info")) {
                                JsonObjectWrapper brandInfoObj = jO.optJSONObject("brand_info");
                                if (brandInfoObj != null) {
                                    BrandV2 brandV2 = new BrandV2();
                                    brandV2.brandId = brandInfoObj.optString("id");
                                    brandV2.major_brand_id = brandInfoObj.optString("major_brand_id");
                                    brandV2.begin_time = brandInfoObj.optString("begin_time");
                                    brandV2.end_time = brandInfoObj.optString("end_time");
                                    brandV2.logo = brandInfoObj.optString("logo");
                                    brandV2.name = brandInfoObj.optString("name");
                                    brandV2.discount = brandInfoObj.optString("discount");
                                    // The same "discount" value is stored twice, as discount and
                                    // as banner_discount_rule.
                                    brandV2.banner_discount_rule = brandInfoObj.optString("discount");
                                    brandV2.brand_type = brandInfoObj.optInt("brand_type");
                                    brandV2.brand_url = brandInfoObj.optString("brand_url");
                                    brandV2.coupon_amount = brandInfoObj.optInt("coupon_amount");
                                    brandV2.coupon = brandInfoObj.optInt("coupon");
                                    brandV2.min_discount = brandInfoObj.optString("min_discount");

                                    // The deals list is created whenever the items key exists, so
                                    // a non-array items value still yields an empty, non-null
                                    // list.
                                    if (jO.has("items")) {
                                        brandV2.deals = new ArrayList<>();
                                        JsonArrayWrapper jsonArray1 = jO.optJSONArray("items");
                                        if (jsonArray1 != null) {
                                            for (int m = 0; m < jsonArray1.length(); m++) {
                                                SimpleDeal deal =
                                                    new SimpleDeal(jsonArray1.getObjectOrEmpty(m));
                                                // Tags each deal nested under a brand so that it can
                                                // be told apart from the loose deals added in the
                                                // else branch below, which keep whatever model_name
                                                // SimpleDeal gives them.
                                                deal.model_name = "brand_deal";
                                                brandV2.deals.add(deal);
                                            }
                                        }
                                    }
                                    brandTaskV2.brandV2s.add(brandV2);
                                }
                            } else {
                                if (jO.has("items")) {
                                    JsonArrayWrapper jsonArray1 = jO.optJSONArray("items");

                                    if (jsonArray1 != null) {
                                        for (int m = 0; m < jsonArray1.length(); m++) {
                                            SimpleDeal deal =
                                                new SimpleDeal(jsonArray1.getObjectOrEmpty(m));
                                            brandTaskV2.brandV2s.add(deal);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Keeps static_key as a JSON object, unparsed, for later use.
            if (jsonObject.has("static_key")) {
                brandTaskV2.static_key = jsonObject.optJSONObject("static_key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandTaskV2;
    }

    /**
     * Parses one page of a brand's deals. A null or empty string returns straight away with count
     * 0 and an empty deal list, without parsing and without touching BrandStatistics.
     */
    public static BrandDealInfo_V2 parseDealInfo(String jsonStr) {
        BrandDealInfo_V2 brandDealInfo = new BrandDealInfo_V2();
        if (TextUtils.isEmpty(jsonStr)) {
            brandDealInfo.count = 0;
            brandDealInfo.deals = new ArrayList<>();
            return brandDealInfo;
        }
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(jsonStr);
            if (jsonObject.has("meta")) {
                JsonObjectWrapper metaObj = jsonObject.optJSONObject("meta");
                if (metaObj != null) {
                    brandDealInfo.count = metaObj.optInt("count");
                    brandDealInfo.has_next = metaObj.optBoolean("has_next");
                }
            }

            // When the key exists, BrandStatistics is updated whether or not the value is an
            // object, so staticObj can be null in that call. This happens before "objects" is
            // read, so a later parse failure doesn't undo the update.
            if (jsonObject.has("static_key")) {
                JsonObjectWrapper staticObj = jsonObject.optJSONObject("static_key");
                if (staticObj != null) {
                    brandDealInfo.source_type = staticObj.optString("order_type");
                    brandDealInfo.listVersion = staticObj.optString("listversion");
                    brandDealInfo.pageid = staticObj.optString("pageid");
                }

                BrandStatistics.updateStaticKey(true, staticObj);
            }

            // deals is assigned only when "objects" exists; otherwise it stays as the
            // BrandDealInfo_V2 constructor left it. Null elements are skipped, and every other
            // element becomes one SimpleDeal, in order.
            if (jsonObject.has("objects")) {
                brandDealInfo.deals = new ArrayList<>();
                JsonArrayWrapper ja = jsonObject.optJSONArray("objects");
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        JsonObjectWrapper jO = ja.getObjectOrEmpty(i);
                        if (jO != null) {
                            SimpleDeal deal = new SimpleDeal(jO);
                            brandDealInfo.deals.add(deal);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandDealInfo;
    }

    /**
     * Reads one gift's rule and its deal list. deals is created only when the key is present, so a
     * gift without "deals" keeps the constructor's value instead of an empty list. Each non-null
     * element is copied field by field into a DealsBean.
     */
    public static BrandInfo.GiftInfo parseGift(JsonObjectWrapper jsonObject) {
        BrandInfo.GiftInfo giftInfo = new BrandInfo.GiftInfo();
        if (jsonObject != null) {
            giftInfo.rule = jsonObject.optString("rule");
            if (jsonObject.has("deals")) {
                giftInfo.deals = new ArrayList<BrandInfo.GiftInfo.DealsBean>();
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("deals");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper jsonObjectWrapper = jsonArray.getObjectOrEmpty(i);
                        if (jsonObjectWrapper != null) {
                            BrandInfo.GiftInfo.DealsBean dealsBean =
                                new BrandInfo.GiftInfo.DealsBean();
                            dealsBean.id = jsonObjectWrapper.optString("id");
                            dealsBean.zid = jsonObjectWrapper.optString("zid");
                            dealsBean.title = jsonObjectWrapper.optString("title");
                            dealsBean.image_url = jsonObjectWrapper.optString("image_url");
                            dealsBean.goods_type = jsonObjectWrapper.optInt("goods_type");
                            giftInfo.deals.add(dealsBean);
                        }
                    }
                }
            }
        }
        return giftInfo;
    }

    /**
     * Expects a top-level JSON array and uses org.json directly instead of the wrappers. A group
     * is kept only when deals_count is above zero, and optInt gives 0 when the key is missing. For
     * example, [{id:"a",deals_count:3},{id:"b"}] returns only group a. If an exception occurs
     * part-way through, the groups added before it are still returned.
     */
    public static List<BrandGroupInfo> parseBrandGroups(String jsonStr) {
        List<BrandGroupInfo> groupInfos = new ArrayList<BrandGroupInfo>();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        BrandGroupInfo groupInfo = new BrandGroupInfo();
                        groupInfo.id = jsonObject.optString("id");
                        groupInfo.category_name = jsonObject.optString("category_name");
                        groupInfo.url_name = jsonObject.optString("url_name");
                        groupInfo.deals_count = jsonObject.optInt("deals_count");
                        groupInfo.first_group = jsonObject.optInt("first_group");
                        groupInfo.static_key = jsonObject.optString("static_key");

                        if (groupInfo.deals_count > 0) {
                            groupInfos.add(groupInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupInfos;
    }

    /**
     * tabs is created before parsing, so a parse failure still returns an empty list. Each tab's
     * id comes from the JSON key "value", not "id".
     */
    public static TabInfo parseTabInfo(String jsonStr) {
        TabInfo tabInfo = new TabInfo();
        tabInfo.tabs = new ArrayList<BrandTabBean>();
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(jsonStr);
            tabInfo.title = jsonObject.optString("title");
            if (jsonObject.has("tabs")) {
                JsonArrayWrapper jsonArray = jsonObject.optJSONArray("tabs");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JsonObjectWrapper jO = jsonArray.getObjectOrEmpty(i);
                        BrandTabBean brandTab = new BrandTabBean();
                        brandTab.title = jO.optString("title");
                        brandTab.id = jO.optString("value");
                        brandTab.static_key = jO.optString("static_key");
                        tabInfo.tabs.add(brandTab);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabInfo;
    }

    /**
     * Builds a promotion model from an object with an optional "promotion" block and an optional
     * "items" array. promotion is set only when the block exists, and dealItemList only when items
     * holds at least one element; otherwise both keep the constructor's values. Missing productId
     * or skuNum become "", and a missing linkType becomes 0 through optInt.
     */
    public static BrandPromotionInfo parsePromotion(JSONObject object) {
        BrandPromotionInfo promotionInfo = new BrandPromotionInfo();

        if (object != null) {
            JSONObject promoJsonObject = object.optJSONObject("promotion");
            JSONArray productArray = object.optJSONArray("items");
            if (promoJsonObject != null) {
                BrandPromotionInfo.PromotionBean promotion;
                String text = promoJsonObject.optString("text");
                String linkText = promoJsonObject.optString("linkText");
                int linkType = promoJsonObject.optInt("linkType");
                promotion = new BrandPromotionInfo.PromotionBean(text, linkText, linkType);
                promotionInfo.promotion = promotion;
            }
            if (productArray != null && productArray.length() > 0) {
                // The chained assignment makes the field and the local variable refer to the same
                // list, so adding to productList fills promotionInfo.dealItemList.
                List<BrandPromotionInfo.DealItem> productList =
                    promotionInfo.dealItemList = new ArrayList<>();
                for (int j = 0; j < productArray.length(); j++) {
                    JSONObject itemObj = productArray.optJSONObject(j);
                    if (itemObj != null) {
                        BrandPromotionInfo.DealItem productBean =
                            new BrandPromotionInfo.DealItem();
                        productBean.productId = itemObj.optString("productId", "");
                        productBean.skuNum = itemObj.optString("skuNum", "");
                        productList.add(productBean);
                    }
                }
            }
        }
        return promotionInfo;
    }
}
