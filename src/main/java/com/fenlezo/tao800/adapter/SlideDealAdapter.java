package com.fenlezo.tao800.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** The oldest tabs' big-picture pages: one page a deal, its title large in the middle of a white card. */
public class SlideDealAdapter extends DealListAdapter {

    public SlideDealAdapter(Context context, List deals) {
        super(context, deals);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView page = (TextView) super.getView(position, convertView, parent);
        page.setTextSize(24);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        return page;
    }
}
