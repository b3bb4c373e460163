/*
 * Holds share data parsed from a JSON response. Page-level fields come from the top level, and
 * link, text and image fields come from the nested data object. Without a data object, title,
 * content, the images and outUrl keep their null initial values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

public class ShareInfo2 {
    public String title;
    public String content;
    public String smallImg;
    public String bigImg;
    public String outUrl;
    public String source;
    public String pageTitle = "";
    public String gaParams = "";
    public int dataType;
    public String picUrlHd = "";
    public String shareSource = "";
    public String path = "";
    public boolean enabled = true;
    public boolean shown = true;
    public int sharePlatform;
    public String shopTitle = "";
    public String shopDetail = "";

    public ShareInfo2() {
    }

    /**
     * shopDetail或shopTitle中任意一个不为空时返回true
     */
    public boolean hasShopInfo() {
        return !TextUtils.isEmpty(shopDetail) || !TextUtils.isEmpty(shopTitle);
    }

    public ShareInfo2(JsonObject2 j) throws Exception {
        if (j.has("share_platform")) {
            // The value is read as a string and then parsed, so a non-numeric value throws
            // NumberFormatException out of the constructor; dtype below works the same way.
            sharePlatform = Integer.parseInt(j.optString("share_platform"));
        }
        pageTitle = j.optString("page_title");
        if (j.has("dtype")) {
            dataType = Integer.parseInt(j.optString("dtype"));
        }
        shopTitle = j.optString("shop_title");
        shopDetail = j.optString("shop_detail");
        if (j.has("data")) {
            JsonObject2 dataJson = j.getJSONObject("data");
            outUrl = dataJson.optString("out_url");
            content = dataJson.optString("content");
            title = dataJson.optString("title");
            smallImg = dataJson.optString("small_img");
            bigImg = dataJson.optString("big_img");
            path = dataJson.optString("path");
            picUrlHd = dataJson.optString("pic_url_hd");
            if (dataJson.has("source")) {
                source = dataJson.optString("source");
            } else {
                // A missing source key gives "0" rather than leaving the field null.
                source = "0";
            }
            if (dataJson.has("_ga")) {
                JsonObject2 gaInfoJson = dataJson.optJSONObject("_ga");
                // share_source is kept in its own field and skipped in the loop below, so it never
                // appears in gaParams.
                shareSource = gaInfoJson.optString("share_source");
                Iterator keys = gaInfoJson.keys();
                StringBuffer stringBuffer = new StringBuffer();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = gaInfoJson.getString(key);
                    if (!key.equals("share_source"))//跳过share_source参数
                    {
                        // Each other pair is written as key:value followed by a comma, in iterator
                        // order; for a=1 and b=2 the buffer becomes a:1,b:2, with a trailing
                        // comma.
                        stringBuffer.append(key + ":" + value + ",");
                    }
                }
                // Cuts at the last comma, which is always the trailing one, so a:1,b:2, becomes
                // a:1,b:2. With no pairs the buffer is empty and gaParams becomes the empty
                // string.
                if (stringBuffer.toString().contains(",")) {
                    gaParams = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                } else {
                    gaParams = stringBuffer.toString();
                }
            }
        }
    }
}
