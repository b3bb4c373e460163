/*
 * Holds the data for one share and builds it from two JSON layouts. The JSONObject constructor
 * reads the newer keyed layout. The String constructor reads an older layout with different key
 * names and folds its "_ga" object into a tracking string. Getters pick fallbacks: shareUrl before
 * outUrl, shopDetail before content, and the big picture before the small one. Share and picture
 * method strings are parsed into id arrays, and toJson writes part of the state in the keys the
 * JSONObject constructor reads.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareInfo {
    public String title;
    public JSONArray infos;
    public String trackParams = "";
    public String smallPic;
    public String bigPic = "";
    public String outUrl = "";
    public int shareType;
    public String shareMethod;
    public String picShareMethod;
    public String shareSource;
    public String shareText;
    public int inviteSwitch = 0;
    public String middlePage;//分享中转页
    public String shopTitle = "";
    public String shopDetail = "";
    public String shareUrl = "";
    /**
     * Null unless "applets" is present, and keyed by each entry's goods_type.
     */
    public HashMap<Integer , String> appletMap;
    public String appletPageSrc = "";//小程序分享页面路径
    /**
     * Set only by the older-layout String constructor.
     */
    public boolean loaded  = false;
    /** The share text: the first entry of infos. */
    public String content;

    public String themePicMethod;//皮肤分享图方式
    public boolean themePicOne = false;
    public boolean themePicTwo = false;

    public boolean enableFirst = true;
    public boolean enableSecond = true;

    /** A share of this content earns a reward when the invite switch is on. */
    public boolean hasShareReward() {
        return inviteSwitch == 1;
    }

    public ShareInfo() {
    }

    /**
     * 解析分享的JSON数据
     */
    public ShareInfo(JSONObject jsonObject) throws Exception{
        if (jsonObject.has("id")){
            jsonObject.optInt("id");
        }
        if (jsonObject.has("share_type")){
            shareType = jsonObject.optInt("share_type");
        }
        if (jsonObject.has("share_method")){
            shareMethod = jsonObject.optString("share_method");
        }
        if (jsonObject.has("pic_share_method")){
            picShareMethod = jsonObject.optString("pic_share_method");
        }
        if (jsonObject.has("share_title")){
            title = jsonObject.optString("share_title");
        }
        if (jsonObject.has("share_small_pic")){
            smallPic = jsonObject.optString("share_small_pic");
        }
        if (jsonObject.has("share_link")){
            String shareLink = jsonObject.optString("share_link");
        }
        if (jsonObject.has("recommend_pic")){
            String recommendPic = jsonObject.optString("recommend_pic");
        }
        if (jsonObject.has("recommend_link")){
            String recommendLink = jsonObject.optString("recommend_link");
        }
        if (jsonObject.has("infos")){
            infos = jsonObject.optJSONArray("infos");
            // Null when the array is missing or empty.
            content = infos != null && infos.length() > 0 ? infos.optString(0) : null;
        }
        if (jsonObject.has("images")){
            JSONArray images = jsonObject.optJSONArray("images");
        }
        if (jsonObject.has("url")){
            outUrl = jsonObject.optString("url");
        }
        if (jsonObject.has("share_source_h5")){
            shareSource = jsonObject.optString("share_source_h5");
        }
        if (jsonObject.has("da_dian_h5")){
            trackParams = jsonObject.optString("da_dian_h5");
        }
        if (jsonObject.has("middle_page")){
            middlePage = jsonObject.optString("middle_page");
        }
        if (jsonObject.has("theme_pic_method")){
            themePicMethod = jsonObject.optString("theme_pic_method");
            if (!TextUtils.isEmpty(themePicMethod)){
                // Plain substring checks, so "1,2" and also "12" set both flags.
                if (themePicMethod.contains("1")){
                    themePicOne = true;
                }
                if (themePicMethod.contains("2")){
                    themePicTwo = true;
                }
            }

        }
        // These keys are read even when absent, and org.json then gives "" or 0, so the field
        // defaults above are replaced by those values.
        bigPic = jsonObject.optString("share_big_pic");
        inviteSwitch = jsonObject.optInt("invite_switch");
        shopTitle = jsonObject.optString("shop_title");
        shopDetail = jsonObject.optString("shop_detail");
        shareUrl = jsonObject.optString("share_url");
        appletPageSrc = jsonObject.optString("applet_page_src");
        if (jsonObject.has("applets")){
            appletMap = new HashMap<>();
            JSONArray applets = jsonObject.optJSONArray("applets");
            int len = applets.length();
            for (int i=0; i<len;i++){
                // An entry without goods_type is stored under 0, and a repeated goods_type
                // replaces the earlier url.
                appletMap.put(applets.getJSONObject(i).optInt("goods_type"),applets.getJSONObject(i).optString("url"));
            }
        }

    }

    /** 1 or 2 when the share method is that one channel alone, else -1. */
    public int getShareMethodJustWX() {
        return "1".equals(shareMethod) ? 1 : "2".equals(shareMethod) ? 2 : -1;
    }

    /**
     * A comma list yields the ids from SortOrder.sortIndexes that occur in the string, in
     * sortIndexes order rather than input order. The array has one slot per comma-separated part,
     * so slots left unmatched stay 0. For example, with sortIndexes {1,2,3}, "3,1" gives {1,3}. A
     * single value is parsed directly, and an empty or unparsable value falls back to sortIndexes.
     */
    public int[] shareMethodIds(){
        try {
            if (!CommonUtils2.isEmptyOrNull(shareMethod)) {
                if (shareMethod.contains(",")) {
                    String[] strings = shareMethod.split(",");
                    int[] infoids = new int[strings.length];
                    int v = 0;
                    for (int i = 0; i < SortOrder.sortIndexes.length; i++) {
                        if (shareMethod.contains(SortOrder.sortIndexes[i] + "")) {
                            infoids[v] = SortOrder.sortIndexes[i];
                            v++;
                        }
                    }
                    return infoids;
                } else {
                    int[] infoids = new int[]{Integer.parseInt(shareMethod)};
                    return infoids;

                }
            } else {
                return SortOrder.sortIndexes;
            }
        }catch (Exception e){
            return SortOrder.sortIndexes;

        }

    }

    /**
     * Unlike shareMethodIds, this keeps the input order, so "2,1" gives {2,1}. It returns null
     * when the value is empty or any part fails to parse, as " 2" with a leading space does.
     */
    public int[] picShareMethodIds(){
        try {
            if (!CommonUtils2.isEmptyOrNull(picShareMethod)) {
                if (picShareMethod.contains(",")) {
                    String[] strings = picShareMethod.split(",");
                    int[] suportids = new int[strings.length];
                    for (int i = 0; i < strings.length; i++) {
                        suportids[i] = Integer.parseInt(strings[i]);
                    }
                    return suportids;
                } else {
                    int[] suportids = new int[]{Integer.parseInt(picShareMethod)};
                    return suportids;

                }
            } else {
                return null;
            }
        }catch (Exception e){
            return null;

        }

    }

    /**
     * 旧接口解析方式
     */
    public ShareInfo(String flash) throws Exception {
        // A malformed string throws here, and the exception passes to the caller.
        JSONObject jo = new JSONObject(flash);
        if (jo.has("title")) {
            title = jo.optString("title");
        }
        if (jo.has("out_url")) {
            outUrl = jo.optString("out_url");
        }
        if (jo.has("content")) {
            // The single content string also becomes a one-element infos array, so shareTitle can
            // pick from it.
            infos = new JSONArray();
            infos.put(jo.optString("content"));
            content = jo.optString("content");
        }


        if (jo.has("pic_url")) {
            smallPic = jo.optString("pic_url");
        }
        if (jo.has("path")){
            appletPageSrc = jo.optString("path");
        }
        if (jo.has("middle_page")){
            middlePage = jo.optString("middle_page");
        }

        if (jo.has("share_platform")){
            shareMethod = jo.optString("share_platform");
        }
        if (jo.has("source")) {
            String type = jo.optString("source");
            // A non-numeric source throws NumberFormatException and aborts construction.
            shareType = Integer.parseInt(type);
        } else {
            shareType = 0;
        }
        if (jo.has("_ga")) {
            JSONObject goGa = jo.optJSONObject("_ga");
            if (goGa.has("share_source")) {
                shareSource = goGa.optString("share_source");
            }
            Iterator<String> keys = goGa.keys();
            // Every "_ga" pair except share_source becomes "key:value,", in the order the keys are
            // iterated.
            StringBuffer trackParamsBuf = new StringBuffer();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = goGa.getString(key);
                if (!key.equals("share_source")) {
                    trackParamsBuf.append(key + ":" + value + ",");
                }
            }
            // Only the trailing comma is cut, so {"a":"1","b":"2","share_source":"x"} gives
            // "a:1,b:2", and an object holding only share_source gives "".
            if (trackParamsBuf.toString().contains(",")) {
                int end = trackParamsBuf.lastIndexOf(",");
                trackParams = trackParamsBuf.substring(0, end);
            } else {
                trackParams = trackParamsBuf.toString();
            }

        }
        //大图
        bigPic = jo.optString("pic_url_hd");
        shopTitle = jo.optString("shop_title");
        shopDetail = jo.optString("shop_detail");
        shareUrl = jo.optString("share_url");
        // In this layout, shop text alone turns the invite switch on, which makes hasShareReward
        // and isInviteEnabled true.
        if (!TextUtils.isEmpty(shopDetail) || !TextUtils.isEmpty(shopTitle)){
            inviteSwitch = 1;
        }
        loaded = true;
    }


    /**
     * 如果没分享内容,随机取一条
     */
    public String shareTitle(){
        try {
            // An explicit shareText wins. Otherwise an entry of infos is picked at the index from
            // ListUtil.randomIndex.
            if (TextUtils.isEmpty(shareText)) {
                int index = ListUtil.randomIndex(infos.length());
                return infos.getString(index);
            } else {
                return shareText;
            }
        }catch (Exception e){
            // Any failure, such as infos being null, is logged, and the method then returns "".
            LogUtil.d(e.getMessage());
        }
        return "";
    }

    public String getSmallPic(){
        // Never returns null, so getImageUrl also never returns null.
        if (CommonUtils2.isEmptyOrNull(smallPic)){
            return "";
        }
        return smallPic;
    }

    public boolean isInviteEnabled(){
        return inviteSwitch == 1;
    }

    public String getUrl() {
        return !TextUtils.isEmpty(shareUrl) ? shareUrl : outUrl;
    }

    /** True when the share carries a shop title or shop detail text. */
    public boolean hasShopInfo() {
        return !TextUtils.isEmpty(shopDetail) || !TextUtils.isEmpty(shopTitle);
    }

    public String getDesc() {
        // May return null when shopDetail is empty and no infos were parsed.
        return !TextUtils.isEmpty(shopDetail) ? shopDetail : content;
    }

    public String getImageUrl() {
        return !TextUtils.isEmpty(bigPic) ? bigPic : getSmallPic();
    }

    /** Complete enough to be shared: a title, a link and a text. */
    /** The JSON the constructor reads back: the share type, methods, title, picture and links. */
    public String toJson() throws Exception {
        // putOpt skips null fields. Shop title and detail, applets, the applet path and the theme
        // picture method are not written, so a round trip through the JSONObject constructor loses
        // them.
        JSONObject o = new JSONObject();
        o.put("share_type", shareType);
        o.putOpt("share_method", shareMethod);
        o.putOpt("pic_share_method", picShareMethod);
        o.putOpt("share_title", title);
        o.putOpt("share_small_pic", smallPic);
        o.putOpt("infos", infos);
        o.putOpt("url", outUrl);
        o.putOpt("share_source_h5", shareSource);
        o.put("da_dian_h5", trackParams);
        o.putOpt("middle_page", middlePage);
        o.put("share_big_pic", bigPic);
        o.put("invite_switch", inviteSwitch);
        o.put("share_url", shareUrl);
        return o.toString();
    }

    public boolean isShareable() {
        // Uses getUrl, so either shareUrl or outUrl satisfies the link requirement.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(content);
    }

}
