/*
 * Holds the text, clickability and look of one tag; the only public constructor fills in fixed
 * defaults through init and leaves background null.
 */
package com.fenlezo.zhe800.pintuan.model;

import android.graphics.drawable.Drawable;

import unnamed.ColorRes;

public class Tag {
    public String text;
    public boolean isClickable;

    /**
     * tag内的字体大小
     */
    public float tagTextSize;
    /**
     * tag的边框的大小
     */
    public float layoutBorderSize;
    /**
     * tag背景
     */
    public Drawable background;
    /**
     * Tag的边框颜色
     */
    public int layoutBorderColor;


    public Tag(String text, boolean isClickable) {
        // Defaults are text size 13, border size 0 and ColorRes.DEFAULT_BORDER_COLOR; the fields
        // are public, so callers change them after construction.
        init(text, isClickable, 13, 0, ColorRes.DEFAULT_BORDER_COLOR);
    }

    private void init(String text, boolean isClickable,
                      float tagTextSize, float layoutBorderSize, int layoutBorderColor) {
        this.text = text;
        this.isClickable = isClickable;

        this.tagTextSize = tagTextSize;
        this.layoutBorderSize = layoutBorderSize;
        this.layoutBorderColor = layoutBorderColor;
    }

}
