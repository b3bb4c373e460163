/*
 * Builds a horizontal row of plain TextView tabs, one per item given to setData, and reports each
 * tap through the single TabCallBack field. The callback is read when a tab is tapped, not when
 * tabs are built, so it may be set before or after setData; with none set, taps are ignored.
 * isEmpty and collapse work on whatever child views exist, so both reflect the latest setData.
 */
package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.MenuItem2;

/** The smart-service screen's row of self-service tabs; a tap hands on the tab's type and its link (type 3) or title (the question). */
public class SelfServiceTabView extends LinearLayout {

    public interface TabCallBack {
        void onTabSelected(int type, String json);
    }

    public TabCallBack callBack;

    public SelfServiceTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEmpty() {
        return getChildCount() == 0;
    }

    public void collapse() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    public void setCallBack(TabCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each call first drops the previous tabs, so calling it twice with the same list leaves one
     * set, not two; an empty list leaves the view empty and isEmpty true. The padding is in
     * pixels, not dp.
     */
    public void setData(List<MenuItem2> items) {
        removeAllViews();
        for (final MenuItem2 item : items) {
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setPadding(16, 16, 16, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onTabSelected(item.type, item.type == 3 ? item.getLink() : item.getTitle());
                    }
                }
            });
            addView(tab);
        }
    }
}
