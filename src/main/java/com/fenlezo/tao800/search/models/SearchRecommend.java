/*
 * Reads a word, a count and a tag array from one JSON object. The constructor logs the raw object
 * and copies the tags into taglist. getTaglist hands out at most the first three of them.
 */
package com.fenlezo.tao800.search.models;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class SearchRecommend implements Serializable {

    public SearchRecommend(JsonObjectWrapper jo) throws Exception {
        LogUtil.d("lyl", jo.toString());
        word = jo.optString("word");
        count = jo.optInt("count");
        tag = jo.optJSONArray("tags");
        initTesTags();
    }

    public String word;
    public int count;
    public JsonArrayWrapper tag;
    //展示的标签列表
    public List<String> taglist;

    private void initTesTags() {
        taglist = new ArrayList<>();
        // The null check sits in the loop condition, so a missing tags array leaves taglist empty
        // instead of throwing.
        for (int i = 0; tag != null && i < tag.length(); i++) {
            taglist.add(tag.getStringOrEmpty(i));
        }
    }

    /**
     * Never returns null. A list longer than three gives a subList view of taglist, and a shorter
     * one gives taglist itself, so changes made through the result reach taglist. For example,
     * five tags return elements 0 to 2.
     */
    public List<String> getTaglist() {
        List<String> tagListPartly = new ArrayList<>();
        if (taglist != null) {
            if (taglist.size() > 3) {
                tagListPartly = taglist.subList(0, 3);//并不包括下标3
            } else {
                tagListPartly = taglist;
            }
        }
        return tagListPartly;
    }
}
