/*
 * Draws one tab of SelectTitleBar: it inflates a layout with a label, a divider and a pair of
 * arrow images that are shown only for two-direction keys. setSelected sets the label colour and a
 * background chosen by position index, then calls change. For two-direction keys, change shows one
 * arrow and flips a boolean that getKey reads to pick trueKey or falsekey. Since every change call
 * flips it, the returned key depends on how many select and deselect calls came before.
 */
package com.fenlezo.tao800.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.Application;
import com.fenlezo.tao800.R;

public class SelectTitleBarItemView extends LinearLayout {
    private TextView select_item_text_view;

    private LinearLayout item_main_lin;

    private RelativeLayout select_item_images;

    private ImageView select_iamge_from_high;

    private ImageView select_iamge_from_low;

    private boolean isSelected;

    /**
     * Direction flag, false at first: getKey reads it, and each change call on a two-direction key
     * flips it, deselection included.
     */
    private boolean is;

    public SelectTitleBar.SelectViewKeys key;

    /**
     * Divider view, hidden for the last tab.
     */
    View mview;

    /**
     * Stays -1 until setIndex; only 0 and 999 get end backgrounds, other values get plain colours.
     */
    int index = -1;

    public SelectTitleBarItemView(Context context, SelectTitleBar.SelectViewKeys key) {
        super(context);
        this.key = key;
        init(key.name);
    }

    private void init(String show) {
        // Inflates into this view, so the findViewById calls below search the inflated children.
        this.inflate(getContext(), R.layout.include_select_title_bar_item_view, this);
        mview = this.findViewById(R.id.view);
        item_main_lin = (LinearLayout) findViewById(R.id.item_main_lin);
        select_item_text_view = (TextView) this.findViewById(R.id.select_item_text_view);
        select_item_text_view.setText(show);

        select_item_images = (RelativeLayout) this.findViewById(R.id.select_item_images);
        select_iamge_from_high = (ImageView) this.findViewById(R.id.select_iamge_from_high);
        select_iamge_from_low = (ImageView) this.findViewById(R.id.select_iamge_from_low);

        // Arrows are turned on only for two-direction keys; otherwise they keep the layout's own
        // visibility.
        if (key.isHasDoubleSelectItem) {
            select_item_images.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Colour, then background, then arrows; the background depends on index, so SelectTitleBar
        // calls setIndex before the first setSelected.
        isSelected = selected;
        if (isSelected) {
            select_item_text_view.setTextColor(Application.getInstance().getResources().getColor(R.color.v_title_bg));
        } else {
            select_item_text_view.setTextColor(Application.getInstance().getResources().getColor(R.color.black));
        }
        setBack();
        change(selected);
    }

    public void change(boolean selected) {
        if (key.isHasDoubleSelectItem) {
            // The arrow drawn matches the key getKey returned just before: on the first price tap
            // the flag is false, "priced" is sent, the low arrow shows and the flag turns true.
            if (is) {
                // 显示下箭头
                select_iamge_from_high.setSelected(true);
                select_iamge_from_low.setSelected(false);

                select_iamge_from_high.setVisibility(View.VISIBLE);
                select_iamge_from_low.setVisibility(View.INVISIBLE);
            } else {
                // 显示上箭头
                select_iamge_from_low.setSelected(true);
                select_iamge_from_high.setSelected(false);
                select_iamge_from_low.setVisibility(View.VISIBLE);
                select_iamge_from_high.setVisibility(View.INVISIBLE);
            }
            // 重新逆值
            is = is ? false : true;

            // 未选中时两个箭头都显示为未选中状态
            if (!selected) {
                select_iamge_from_low.setSelected(false);
                select_iamge_from_high.setSelected(false);

                select_iamge_from_low.setVisibility(View.VISIBLE);
                select_iamge_from_high.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single-key tabs return trueKey whatever the flag holds.
     */
    public String getKey() {
        if (key.isHasDoubleSelectItem) {
            if (is) {
                return key.trueKey;
            } else {
                return key.falsekey;
            }

        } else {
            return key.trueKey;
        }
    }

    /**
     * @param i
     *            左0右999
     */
    public void setIndex(int i) {
        this.index = i;
        // 999 hides the divider; any other value leaves it as it is.
        if (i == 999) {
            mview.setVisibility(View.GONE);
        }
    }

    // 解决下左右的背景的问题
    private void setBack() {
        // Index 0 gets the left-end drawables, 999 the right-end ones, and the rest plain colours,
        // each in a selected and an unselected variant.
        if (index == 0) {
            if (isSelected) {
                item_main_lin.setBackgroundResource(R.drawable.select_item_left_drak_bg);
            } else {
                item_main_lin.setBackgroundResource(R.drawable.select_item_left_white_bg);
            }
        } else if (index == 999) {
            if (isSelected) {
                item_main_lin.setBackgroundResource(R.drawable.select_item_right_drak_bg);
            } else {
                item_main_lin.setBackgroundResource(R.drawable.select_item_right_white_bg);
            }
        } else {
            if (isSelected) {
                item_main_lin.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.dark_gray_white));
            } else {
                item_main_lin.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.white));
            }
        }
    }
}
