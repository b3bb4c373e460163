/*
 * Reads a config JSON object into Taobao H5 cookie settings: the cookie_cet flag, the zhe800_h5_pj
 * value and a blacklist that maps each domain to cookie names. The blacklist is built only when
 * both url_blacklist and cookie_blacklist keys exist and cookie_blacklist is a non-empty array;
 * otherwise cookieBlackMap stays null, so readers must check for null.
 */
package com.fenlezo.zhe800.framework.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 说明： 淘宝 Cookie
 *
 */
public class TaoBaoCookie implements Serializable {

    public static final long serialVersionUID = -3166225077376326722L;
    public boolean cookie_cet;
    /**
     * The constructor always assigns this from zhe800_h5_pj, replacing the "1" default.
     */
    public String zhe800_h5_tyoe = "1";
    public boolean isTest = false;
    //cookie黑名单
    public HashMap<String, ArrayList<String>> cookieBlackMap;//key-domain,vaule-cookiename


    public TaoBaoCookie(JsonObjectWrapper obj) {
        //淘宝H5 Cookie
        cookie_cet = obj.optBoolean("cookie_cet");
        zhe800_h5_tyoe = obj.optString("zhe800_h5_pj");
        //cookie黑名单
        if (obj.has("url_blacklist") && obj.has("cookie_blacklist")) {
            JsonArrayWrapper arrayWrapper = obj.optJSONArray("cookie_blacklist");
            if (arrayWrapper != null && arrayWrapper.length() > 0) {
                cookieBlackMap = new HashMap<String, ArrayList<String>>(arrayWrapper.length());
                int count = arrayWrapper.length();
                for (int i = 0; i < count; i++) {

                    // Entries that give no object are skipped and do not add a domain.
                    JsonObjectWrapper item = arrayWrapper.getObjectOrEmpty(i);
                    if (item != null) {
                        String domain = item.optString("domain");
                        ArrayList<String> cookieNames = new ArrayList<String>();
                        JsonArrayWrapper cookieNamesArray = item.optJSONArray("cookie_name");
                        if (cookieNamesArray != null && cookieNamesArray.length() > 0) {
                            for (int j = 0; j < cookieNamesArray.length(); j++) {
                                cookieNames.add(cookieNamesArray.getStringOrEmpty((j)));
                            }
                        }
                        // An item without cookie_name still maps its domain to an empty list; if
                        // two items share a domain, the later one replaces the earlier list.
                        cookieBlackMap.put(domain, cookieNames);
                    }
                }
            }

        }
    }


}
