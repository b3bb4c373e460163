/*
 * A text row inflated from a layout whose only behavior is setting its text through setDescripion;
 * the TextView is looked up during construction, so setDescripion works once the constructor
 * returns.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutIds;
import unnamed.ResourceIds2;

public class TaoOperateRemark extends LinearLayout {
    public TextView remarkText;

    public TaoOperateRemark(Context context) {
        this(context, null);
    }

    public TaoOperateRemark(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), LayoutIds.tao_operate_update_item,
                this);
        remarkText  = (TextView) findViewById(ResourceIds2.tao_opearte_update_text);
    }
    
    public void setDescripion(String text) {
        remarkText.setText(text);
    }
}
