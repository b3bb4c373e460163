/*
 * Shows lottery codes from a caller-supplied list in blocks of four. The background colour
 * alternates from one block of four to the next. The right-hand divider is hidden on the last code
 * of each block and on the very last code.
 */
package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import java.util.ArrayList;

public class LotteryMyCodeAdapter extends BaseAdapter {

    private ArrayList<String> listCodes;

    private Context mContext;

    /**
     * Keeps the caller's list rather than a copy, and getCount calls size() on it, so a null list
     * fails at the first count.
     */
    public LotteryMyCodeAdapter(Context context, ArrayList<String> listCodes) {
        mContext = context;
        this.listCodes = listCodes;
    }

    class ViewHolder {

        private TextView codeTv;

        private TextView lineTv;

        private RelativeLayout baseLayout;
    }

    @Override
    public int getCount() {
        return listCodes.size();
    }

    @Override
    public Object getItem(int i) {
        return listCodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layer_lottery_mycode_item_view, null);
            viewHolder.codeTv = (TextView) view.findViewById(R.id.tv_code);
            viewHolder.lineTv = (TextView) view.findViewById(R.id.tv_right_line);
            viewHolder.baseLayout = (RelativeLayout) view.findViewById(R.id.layout_base_view);
            view.setTag(viewHolder);
        }
        // Positions 0 to 3 fall in block 0 (even) and get the divider colour. Positions 4 to 7
        // fall in block 1 and get v_color_f0. Position 8 starts the first colour again.
        if ((position / 4) % 2 == 0)
            viewHolder.baseLayout.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.v_common_divider_line_color));
        else
            viewHolder.baseLayout.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.v_color_f0));
        viewHolder.codeTv.setText(listCodes.get(position));

        // With six codes, the divider is hidden at position 3 (end of a block) and at position 5
        // (last code). The else branch restores it on recycled rows.
        if (position % 4 == 3 || position == (listCodes.size() - 1))
            viewHolder.lineTv.setVisibility(View.INVISIBLE);
        else
            viewHolder.lineTv.setVisibility(View.VISIBLE);
        return view;
    }

}
