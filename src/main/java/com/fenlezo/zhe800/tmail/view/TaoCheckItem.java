/*
 * A selectable row showing a label and a check-mark image, plus an integer flag that callers
 * attach and read back. setChecked switches both the mark's visibility and the label color in one
 * call, so the two stay consistent.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ColorIds;
import unnamed.LayoutIds;
import unnamed.ListLayoutUtil;
import unnamed.ViewIds;

public class TaoCheckItem extends RelativeLayout {

    public TextView descText;
    public ImageView checkImage;
    public Context context;
    /**
     * Caller-defined tag, 0 until setFlag is called; nothing in this class reads it except
     * getFlag.
     */
    public int flag;

    public TaoCheckItem(Context context) {
        this(context, null);
    }

    public TaoCheckItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaoCheckItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public final void initView(){
        View.inflate(context, LayoutIds.tao_check_item,this);
        descText = (TextView) ListLayoutUtil.findView(this,ViewIds.tao_check_item_desc);
        checkImage = (ImageView) ListLayoutUtil.findView(this,ViewIds.tao_check_item_img);
    }

    /**
     * Returns "" rather than null when the label has no text, so callers can compare or
     * concatenate without a null check.
     */
    public String getDesc(){
        CharSequence string = descText.getText();
        if (string == null || string.length() == 0){
            return "";
        }else {
            return string.toString();
        }
    }

    public int getFlag(){
        return flag;
    }


    public void setCheckTextColor(int color){
        descText.setTextColor(color);
    }

    /**
     * INVISIBLE rather than GONE keeps the image's space, so the label does not shift when the
     * item is unchecked.
     */
    public void setChecked(boolean isChecked){
        if (isChecked){
            checkImage.setVisibility(VISIBLE);
            this.setCheckTextColor(context.getResources().getColor(ColorIds.detail_pager_topbar));
        }else {
            checkImage.setVisibility(INVISIBLE);
            this.setCheckTextColor(context.getResources().getColor(ColorIds.search_filter_text));
        }
    }

    public void setDescText(String desc){
        descText.setText(desc);
    }

    public void setFlag(int flag){
        this.flag = flag;
    }
}
