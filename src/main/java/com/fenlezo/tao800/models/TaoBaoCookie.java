/*
 * Serializable settings parsed from JSON: a cookie flag, a type string, a URL blacklist and a map
 * from domain to cookie names. cookie_blacklist is read only inside the url_blacklist branch. So
 * JSON without url_blacklist leaves both collections null, even when cookie_blacklist is present.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaoBaoCookie implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public boolean cookie_cet;
    public ArrayList<String> urlBlackList;
    /**
     * Keyed by each entry's domain; each value is a list of cookie name strings.
     */
    public HashMap<String, ArrayList> cookieBlackMap;
    /**
     * This "1" is always replaced in the constructor by optString("zhe800_h5_pj"), which gives ""
     * when that key is absent.
     */
    public String zhe800_h5_tyoe = "1";
    boolean isTest = false;

    public TaoBaoCookie(JSONObject json) throws JSONException {
        cookie_cet = json.optBoolean("cookie_cet");
        zhe800_h5_tyoe = json.optString("zhe800_h5_pj");
        if (json.has("url_blacklist")) {
            JSONArray mArray = json.optJSONArray("url_blacklist");
            // A null or empty array leaves urlBlackList null; each element is stored in its
            // toString form.
            if (mArray != null && mArray.length() > 0) {
                urlBlackList = new ArrayList<String>(mArray.length());
                int len = mArray.length();
                for (int i = 0; i < len; i++) {
                    urlBlackList.add(mArray.get(i).toString());
                }
            }
            if (json.has("cookie_blacklist")) {
                JSONArray cArray = json.optJSONArray("cookie_blacklist");
                if (cArray != null && cArray.length() > 0) {
                    cookieBlackMap = new HashMap<String, ArrayList>(cArray.length());
                    int len = cArray.length();
                    for (int i = 0; i < len; i++) {
                        // Entries that are not JSON objects are skipped; an entry without domain
                        // is stored under "", and a later entry with the same domain replaces the
                        // earlier list.
                        JSONObject cObj = cArray.optJSONObject(i);
                        if (cObj != null) {
                            String domain = cObj.optString("domain");
                            ArrayList mlist = new ArrayList();
                            JSONArray mArray2 = cObj.optJSONArray("cookie_name");
                            // A missing or empty cookie_name array still puts an empty list for
                            // that domain.
                            if (mArray2 != null && mArray2.length() > 0) {
                                for (int kk = 0; kk < mArray2.length(); kk++) {
                                    mlist.add(mArray2.optString(kk).toString());
                                }
                            }
                            cookieBlackMap.put(domain, mlist);
                        }
                    }
                }
            }
        }
    }

}
