package com.fenlezo.tao800.components.title;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * The mother-and-baby channel's title: the title (the baby's age and sex once set), a "not set"
 * note, the bar that opens the baby settings with its arrow, and a pointer shown beside the
 * settings tip.
 */
public class TitleViewForMuying extends TitleView {

    private final View leftTip;

    public TitleViewForMuying(Context context) {
        super(context);
        leftTip = new View(context);
        leftTip.setVisibility(View.GONE);
        addView(leftTip, 0, new LayoutParams(12, 12));
        TextView noSetting = new TextView(context);
        noSetting.setId(R.id.tv_title_name_no_setting);
        noSetting.setText("未设置");
        addView(noSetting);
        View selectBar = new View(context);
        selectBar.setId(R.id.v_select_bar);
        addView(selectBar, new LayoutParams(48, 48));
        View arrow = new View(context);
        arrow.setId(R.id.img_click);
        arrow.setVisibility(View.GONE);
        addView(arrow, new LayoutParams(24, 24));
    }

    public void updateTitleName(String name) {
        setTitle(name);
    }

    public void showLeftTip() {
        leftTip.setVisibility(View.VISIBLE);
    }

    public void hideLeftTip() {
        leftTip.setVisibility(View.GONE);
    }
}
