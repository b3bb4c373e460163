/*
 * Parses a deals page JSON string into header fields and a list of TenDealsItem entries, one per
 * element of the deals array, numbering the elements that carry a deal object. getCurrentGroupItem
 * returns that list, and hasAnnounce tells whether both announcement parts are present.
 */
package com.fenlezo.zhe800.common.models.tens;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.ModelParser;

public class TenDeal implements Serializable {
    static {
        // Fails class loading when this class's name no longer matches the name string kept in
        // ModelParser, so moving or renaming the class means updating that string too.
        if (!TenDeal.class.getName().equals(ModelParser.tenDealClassName)) {
            throw new IllegalArgumentException("ModelParser  遗留的一个坑的防错。。移动这个目录需要同步修改类名字符串。  zhangsan。。");
        }
    }

    public static final long serialVersionUID = -7460701835572658096L;
    public int id;
    public String announce;
    public String announce_android_pic;
    public String home_title;
    public String bg_color;
    public String today = "";

    public ArrayList<TenDealsItem> allGroupListData;

    public TenDeal(String json) {

        JsonObject2 jo = new JsonObject2(json);
        this.id = jo.optInt("id");
        this.announce = jo.optString("announce");
        this.announce_android_pic = jo.optString("announce_android_pic");
        this.home_title = jo.optString("home_title");
        this.bg_color = jo.optString("bg_color");
        this.today = jo.optString("today");

        JsonArrayWrapper ja = jo.getJSONArray("deals");
        // With an empty deals array the list stays null.
        if (ja.length() <= 0) return;


        allGroupListData = new ArrayList<TenDealsItem>();

        // Counts the entries holding a deal object, which gives those deals 1-based positions that
        // skip deal-less entries: for entries [deal, none, deal] the two deals get 1 and 2.
        int haveDealsIndex = 0;
        for (int index = 0; index < ja.length(); index++) {
            try {
                JsonObject2 job = ja.getObjectOrEmpty(index);
                if (job.has("deal") && job.optJSONObject("deal") != null) {
                    haveDealsIndex++;
                }
                TenDealsItem item = new TenDealsItem(job, haveDealsIndex);
                allGroupListData.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<TenDealsItem> getCurrentGroupItem() {
        if (allGroupListData != null) return allGroupListData;
        else
            return null;
    }

    /**
     * Null and empty values both fail the check.
     */
    public boolean hasAnnounce() {
        return !TextUtils.isEmpty(announce) && !TextUtils.isEmpty(announce_android_pic);
    }

}
