/*
 * Operation entry holding type, value, title, Android picture and id strings read from a JSON
 * object. RelatedRecommend, TenDealsMoreDeal and TenDealsTopic reuse this constructor unchanged.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

import unnamed.JsonObject2;

public class TenDealsOperation implements Serializable {

    public String type;
    public String value;
    public String title;
    public String pic_android;

    public String id;

    /**
     * Accepts any object; anything other than a JsonObject2, null included, leaves every field
     * null.
     */
    public TenDealsOperation(Object obj) throws Exception
    {
        if (obj instanceof JsonObject2)
        {
            JsonObject2 jo = (JsonObject2) obj;
            if (jo == null)
                return;

            // Each field is copied only when its key is present, so an absent key keeps the field
            // null.
            if (jo.has("type"))
                this.type = jo.optString("type");
            if (jo.has("value"))
                this.value = jo.optString("value");
            if (jo.has("title"))
                this.title = jo.optString("title");
            if (jo.has("pic_android"))
                this.pic_android = jo.optString("pic_android");
            if (jo.has("id"))
                this.id = jo.optString("id");
        }else if (obj instanceof JsonObject2)
        {
            JsonObject2 jo = (JsonObject2) obj;
            if (jo == null)
                return;

            if (jo.has("type"))
                this.type = jo.optString("type");
            if (jo.has("value"))
                this.value = jo.optString("value");
            if (jo.has("title"))
                this.title = jo.optString("title");
            if (jo.has("pic_android"))
                this.pic_android = jo.optString("pic_android");
            if (jo.has("id"))
                this.id = jo.optString("id");
        }
    }
}
