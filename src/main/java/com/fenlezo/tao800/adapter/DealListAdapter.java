/*
 * Supplies one plain TextView row per deal from a raw list, reusing a recycled TextView when one
 * is passed in; SlideDealAdapter builds its pages on top of this getView.
 */
package com.fenlezo.tao800.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.models.Deal;

import java.util.List;

/** The oldest tabs' deal list: one row a deal, its title and price (price in fen). */
public class DealListAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * Raw list; every element must be a Deal, because getItem casts each one.
     */
    protected final List deals;

    public DealListAdapter(Context context, List deals) {
        this.context = context;
        this.deals = deals;
    }

    public int getCount() {
        return deals.size();
    }

    public Deal getItem(int position) {
        return (Deal) deals.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16 dp of padding converted to pixels, so a screen with density 2.0 gets 32 px on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        Deal deal = getItem(position);
        // The price is divided by 100.0 as a double, so 1990 shows as "¥19.9" and 2000 as "¥20.0",
        // with no fixed two decimals.
        row.setText(deal.title + "  ¥" + deal.price / 100.0);
        return row;
    }
}
