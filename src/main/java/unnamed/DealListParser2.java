/*
 * Turns a JSON list response into a deal list. parseResponse reads paging data from the meta
 * object into meta, then hands each object in the data array to parseDeal. parseDeal copies that
 * object's fields into a new TMailDeal and appends it to deals. Both public fields are created
 * once per parser and never cleared, so calling parseResponse again on the same instance adds to
 * the earlier results. It also overwrites meta only when the new response has a meta object.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TMailDealMeta;

import java.util.ArrayList;

public class DealListParser2 {

    /**
     * Filled from the response's meta object; count comes from the key named total, not count.
     */
    public TMailDealMeta meta = new TMailDealMeta();
    public ArrayList<TMailDeal> deals = new ArrayList<>();


    /**
     * 解析deal 列表 请求数据
     */
    public void parseDeal(JsonObject2 jsonobjItem) {
        // The nested objects guess_like, deal, brand and banner are each optional: when one is
        // absent its section is skipped, and the deal keeps whatever those fields held when it was
        // created.
        TMailDeal tMailDeal = new TMailDeal();
        tMailDeal.id = jsonobjItem.optString("id");
        tMailDeal.title = jsonobjItem.optString("title");

        tMailDeal.begin_time = jsonobjItem.optString("begin_time");
        tMailDeal.expire_time = jsonobjItem.optString("expire_time");
        tMailDeal.scheme_url = jsonobjItem.optString("scheme_url");
        tMailDeal.jump_3rd_url = jsonobjItem.optString("jump_3rd_url");
        tMailDeal.image_url = jsonobjItem.optString("image_url");
        tMailDeal.deal_type = jsonobjItem.optString("deal_type");


        JsonObject2 guess_like = jsonobjItem.optJSONObject("guess_like");
        if (guess_like != null) {
            tMailDeal.guessLike.title = guess_like.optString("title");
            tMailDeal.guessLike.url = guess_like.optString("url");
            tMailDeal.guessLike.bg_color = guess_like.optString("bg_color");
            tMailDeal.guessLike.title_color = guess_like.optString("title_color");
            JsonArrayWrapper images = guess_like.optJSONArray("images");
            if (images != null) {
                for (int j = 0; j < images.length(); j++) {
                    String imageUrl = images.getStringOrEmpty(j);
                    tMailDeal.guessLike.images.add(imageUrl);
                }
            }
        }


        JsonObject2 jsonObject = jsonobjItem.optJSONObject("deal");
        if (jsonObject != null) {
            tMailDeal.mDeal.list_price = jsonObject.optString("list_price");
            tMailDeal.mDeal.price = jsonObject.optString("price");
            tMailDeal.mDeal.coupon_price=jsonObject.optString("coupon_price");
            tMailDeal.mDeal.bottom_left_text = jsonObject.optString("bottom_left_text");
            tMailDeal.mDeal.home_tags = jsonObject.optString("home_tags");
            tMailDeal.mDeal.bottom_text = jsonObject.optString("bottom_text");
            tMailDeal.mDeal.promotion_text = jsonObject.optString("promotion_text");

        }

        JsonObject2 brand = jsonobjItem.optJSONObject("brand");

        if (brand != null) {
            tMailDeal.brand_type = brand.optInt("brand_type");
        }

        JsonObject2 banner = jsonobjItem.optJSONObject("banner");
        if (banner != null) {
            // Only the presence of banner matters and none of its keys are read; grid_image copies
            // image_url, which must therefore be set earlier in this method.
            tMailDeal.grid_image = tMailDeal.image_url;
        }
        tMailDeal.static_key = jsonobjItem.optString("static_key");

        deals.add(tMailDeal);
    }

    public void parseResponse(String response) {

        // Null or empty input returns at once, leaving meta and deals untouched.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        JsonObject2 jsonobjRoot = new JsonObject2(response);
        JsonObject2 jsonObjMeta = jsonobjRoot.optJSONObject("meta");
        if (jsonObjMeta != null) {
            meta.has_next = jsonObjMeta.optBoolean("has_next");
            meta.count = jsonObjMeta.optInt("total");
        }

        JsonArrayWrapper mJsonArrayData = jsonobjRoot.optJSONArray("data");

        if (mJsonArrayData != null && mJsonArrayData.length() > 0) {
            for (int i = 0; i < mJsonArrayData.length(); i++) {
                JsonObject2 jsonobjItem = mJsonArrayData.getObjectOrEmpty(i);
                // Items are visited in array order, so deals keeps the response's ordering after
                // any deals already stored.
                if (jsonobjItem != null) {

                    parseDeal(jsonobjItem);
                }
            }
        }

    }
}
