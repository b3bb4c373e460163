/*
 * Builds a weighted, centered filter cell holding one styled CheckBox. It forwards check changes
 * to an optional listener. setChecked can change the state without notifying that listener, and it
 * recolors the text to show checked or unchecked. TaoCheckContainer uses two of these as mutually
 * exclusive shop-type filters.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import android.widget.CompoundButton.OnCheckedChangeListener;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DisplayUtil;
import unnamed.ResourceIds;

public class TaoCheckBoxItem extends LinearLayout {
    public Context context;
    public CheckBox checkBox;
    public OnCheckedChangeListener changedListener;
    /**
     * Set to false only for the duration of a setChecked call, to silence the forwarded listener.
     * It is always restored to true afterwards.
     */
    public boolean notifyEnabled = true;

    public TaoCheckBoxItem(Context cxt) {
        this(cxt, null);
    }

    public TaoCheckBoxItem(Context cxt, AttributeSet attributeSet) {
        this(cxt, attributeSet, 0);
    }

    public TaoCheckBoxItem(Context cxt, AttributeSet attributeSet, int defStyle) {
        super(cxt, attributeSet, defStyle);
        this.context = cxt;
        initView();
    }

    public final void initView() {
        // Zero width with weight 1 lets this cell share the row equally with the other weighted
        // children of its parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        checkBox = new CheckBox(context);
        LayoutParams checkLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkLp.gravity = Gravity.CENTER;
        checkBox.setLayoutParams(checkLp);
        this.addView(checkBox);
        checkBox.setButtonDrawable(checkBox.getResources().getDrawable(ResourceIds.bg_new_sort_checkbox));
        int padding = DisplayUtil.dipToPx(context, context.getResources().
                getDimension(DimenRes.new_sort_title_text_drawable_padding));
        checkBox.setPadding(padding, 0, 0, 0);
        checkBox.setTextColor(context.getResources().getColor(ColorRes.category_deal_sort_unchecked));
        checkBox.setTextSize(14);
        // User taps reach changedListener through this callback. Text color is not updated here,
        // only in setChecked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (changedListener != null && notifyEnabled) {
                    changedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setCheckBoxChanged(OnCheckedChangeListener checkBoxChanged) {
        this.changedListener = checkBoxChanged;
    }

    /**
     * CheckBox.setChecked fires the change callback synchronously and only when the state actually
     * changes. The temporary notifyEnabled value therefore decides whether that callback reaches
     * changedListener. Checked text turns red; unchecked text goes back to the normal color.
     */
    public void setChecked(boolean checked, boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        checkBox.setChecked(checked);
        int filterTitleColorRed = context.getResources().getColor(ColorRes.search_filter_red);
        int color = (checked) ? context.getResources().getColor(ColorRes.search_filter_red) :
                context.getResources().getColor(ColorRes.category_deal_sort_unchecked);
        checkBox.setTextColor(color);
        this.notifyEnabled = true;
    }

    public void setDesc(String desc) {
        checkBox.setText(desc);
    }
}
