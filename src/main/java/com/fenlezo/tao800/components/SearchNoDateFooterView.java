/*
 * Footer view that inflates its layout and then appends an empty child whose minimum height is the
 * given value, padding the footer to that height.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;

class SearchNoDateFooterView extends LinearLayout {

    public SearchNoDateFooterView(Context context,int height) {
        super(context);
        init(height);
    }

    public void init(int height) {
        LayoutInflater.from(getContext()).inflate(R.layout.search_nodate_footerview, this);
        LinearLayout ll = (LinearLayout) this.findViewById(R.id.layer_searchnodatefooterview);
        View v=new View(getContext());
        // The spacer has no content, so its minimum height alone sets how much space it takes.
        v.setMinimumHeight(height);
        ll.addView(v);
    }


}
