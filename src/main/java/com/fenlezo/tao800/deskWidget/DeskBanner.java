/*
 * A Banner for the desktop widget. Its JSON constructor adds the widget image URL and a widget
 * flag. isShowed is set by neither constructor.
 */
package com.fenlezo.tao800.deskWidget;

import com.fenlezo.zhe800.framework.models.Banner;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 桌面小控件横幅
 */
public class DeskBanner extends Banner implements Serializable {
    /**
     * 小部件图片
     */
    public String imgForDesk;
    /**
     * 是否是小部件
     */
    public boolean isForDesk;

    /**
     * 是否已展示
     */
    public boolean isShowed;


    public DeskBanner(String content) {
        super(content);
    }

    public DeskBanner(JsonObjectWrapper obj) throws Exception {
        super(obj);
        imgForDesk = obj.optString("image_plugin_url");
        // Only the exact string "1" makes isForDesk true; any other value leaves it false.
        isForDesk = "1".equals(obj.optString("is_plugin"));
    }
}
