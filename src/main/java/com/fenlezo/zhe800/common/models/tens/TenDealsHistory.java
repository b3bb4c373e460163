/*
 * History entry holding a formatted date and an Android picture URL read from a JSON object.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

import unnamed.DateUtil;
import unnamed.JsonObject2;

public class TenDealsHistory implements Serializable
{
    public String date;
    public String pic_android;

    public TenDealsHistory(JsonObject2 jo) throws Exception
    {
        // A null object leaves both fields null.
        if (jo != null)
        {
            this.date = DateUtil.formatDate(jo.optString("date"));
            this.pic_android = jo.optString("pic_android");
        }
    }

}
