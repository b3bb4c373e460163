/*
 * Data model for the bubble list response: a result code, a message and a list of bubbles, each
 * carrying a link, display text and a point value.
 */
package com.fenlezo.tao800.home.components.homebubble;

import java.util.List;

import unnamed.JsonUtil;

public class HomeBubble {
    public List<BubbleData> data;
    public int code;
    public String message;

    /**
     * Returns null if parsing throws.
     */
    public static HomeBubble fromJson(String jsonStr) {
        HomeBubble productDetail = null;
        try {
            productDetail = JsonUtil.parse(jsonStr, HomeBubble.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return productDetail;
    }

    public static class BubbleData {
        public String url;
        public String description;
        public int point;
        String userId;
        int id;
        String color;
    }
}
