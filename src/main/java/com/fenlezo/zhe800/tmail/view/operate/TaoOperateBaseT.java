/*
 * Common base for operation-module strips: holds the tracking fields sent with each click and an
 * item height, and leaves layout, defaults and data binding to subclasses. Subclasses fill the
 * fields through the setters, then trackClick reports them through ExposeTracker2.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.ExposeTracker2;

public abstract class TaoOperateBaseT extends LinearLayout {

    public String posType = "";
    public String posValue = "";

    public String modelName = "opmodule";
    public String modelItemIndex = "";
    public String modelId = "";
    public String sourceType = "";
    public int modelIndex = 1;
    /**
     * Stays -1 until a subclass computes a height from its data.
     */
    public int itemHeight = -1;
    public Activity activity;

    public TaoOperateBaseT(Context context) {
        this(context, null);
    }

    public abstract void setImageViewRes(Operate operate);

    public TaoOperateBaseT(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws. initLayout and setDefaults run
        // here, before a subclass's own field initializers, so a subclass field given an
        // initializer would be reset after initLayout assigns it.
        activity = (Activity) context;
        initLayout();
        setDefaults();
    }

    public abstract void setDefaults();

    public abstract void initLayout();

    public abstract int getTaoOperateItemHeight();

    public void setPos_Value(String value) {
        this.posValue = value;
    }

    public void setPos_Type(String type) {
        this.posType = type;
    }

    public void trackClick() {
        ExposeTracker2.trackOperateClick(posType, posValue, modelName, modelItemIndex, modelId, modelIndex + "", sourceType);
    }

    public void setModel_index(int i) {
        this.modelIndex = i;
    }

    public void setModel_name(String name) {
        this.modelName = name;

    }

    public void setModel_item_index(String i) {
        this.modelItemIndex = i;
    }

    public void setModel_id(String s) {
        this.modelId = s;
    }

    public void setSourcetype(String type) {
        this.sourceType = type;
    }

}
