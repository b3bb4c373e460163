/*
 * Shows the search page's empty-result layout: the only constructor stores the context and then
 * inflates item_search_result_no_data into this RelativeLayout, so the view is complete once it is
 * built.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

public class JiadeView extends RelativeLayout {

    public Context context;

    public JiadeView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout(){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_search_result_no_data, this);
    }

}
