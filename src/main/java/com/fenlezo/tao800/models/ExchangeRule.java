/*
 * Holds one exchange rule as four strings read with optString, so any missing key becomes an empty
 * string and the constructor does not throw for absent keys.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRule implements Serializable{
    public String cash;
    public String maxExchangeCash;//这次兑现最高兑现x.xx元
    public String percent;
    public String score;


    public ExchangeRule(JSONObject jsonObject) throws JSONException {
        percent = jsonObject.optString("percent");
        score = jsonObject.optString("score");
        cash = jsonObject.optString("cash");
        maxExchangeCash = jsonObject.optString("maxExchangeCash");
    }

}
