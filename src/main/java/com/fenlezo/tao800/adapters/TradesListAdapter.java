/*
 * Shows a user's trades as list rows with image, title, prices, discount, order id, score and
 * date, plus a button that opens PostNoteActivity for that trade. getView binds each Trades from
 * mList through a cached ViewHolder, and release empties the list and refreshes the view.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.PostNoteActivity;
import com.fenlezo.tao800.models.Trades;
import com.fenlezo.tao800.utils.Tao800Util;

public class TradesListAdapter extends AbstractListAdapter<Trades> {

    /**
     * Kept as an Activity because the post button's listener passes it to PostNoteActivity.invoke.
     */
    private Activity mContext;

    class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView curPrice;
        private TextView originalPrice;
        private TextView discount;
        private TextView order_id;
        private TextView score_add;
        private TextView order_date;
        private TextView post_notes;
    }

    public TradesListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem likewise returns null in that case.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Trades getItem(int position) {
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Trades trades = mList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_trade_list, null);

            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curprice);
            holder.originalPrice = (TextView) convertView
                    .findViewById(R.id.tv_detail_original_price);
            holder.discount = (TextView) convertView.findViewById(R.id.tv_detail_discount);
            holder.order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.score_add = (TextView) convertView.findViewById(R.id.tv_score_add);
            holder.order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.post_notes = (TextView) convertView.findViewById(R.id.tv_post_notes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An already-posted trade shows a disabled button. Both branches set the text and enabled
        // state, so a recycled row never keeps the previous trade's state.
        if (trades.has_posted) {
            holder.post_notes.setText("已晒");
            holder.post_notes.setEnabled(false);
        } else {
            holder.post_notes.setText("晒单");
            holder.post_notes.setEnabled(true);
        }

        // Set on every bind so the listener captures this row's trade rather than the one the
        // recycled view last showed.
        holder.post_notes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PostNoteActivity.invoke(mContext, trades);
            }
        });

        holder.order_id.setText("订单号: " + trades.trade_id);
        holder.score_add.setText(trades.score);
        holder.order_date.setText("日期: " + trades.create_time);
        Image13lLoader.getInstance().loadImage(getImageUrl(trades), holder.image);

        holder.title.setText(trades.title);

        // Only the currency sign at index 0 is sized to 12dp.
        SpannableString curPrice = new SpannableString("¥" + Tao800Util.getPrice(trades.price));
        curPrice.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.curPrice.setText(curPrice);

        Tao800Util.setPaintFlags(holder.originalPrice);// 设置中刻线
        holder.originalPrice.setText("￥" + Tao800Util.getPrice(trades.list_price));

        // An empty or null discount shows "0折" rather than a bare suffix.
        if (!TextUtils.isEmpty(trades.discount)) {
            holder.discount.setText(trades.discount + "折");
        } else {
            holder.discount.setText("0折");
        }


        return convertView;
    }

    /**
     * Network type 1 always gets the normal image. Otherwise the normal image is used only when it
     * is already cached, and the small one is used when it is not.
     */
    private String getImageUrl(Trades mTrades) {
        String imageUrl = mTrades.image_url_small;

        if (Tao800Application.netType == 1) {

            imageUrl = mTrades.image_url_normal;
        } else if (Image13lLoader.getInstance().hasImageCache(mTrades.image_url_normal)) {
            imageUrl = mTrades.image_url_normal;
        } else {
            imageUrl = mTrades.image_url_small;
        }
        return imageUrl;
    }

    /**
     * Clears and notifies only when the list has items; an empty list is left untouched.
     */
    public void release() {
        if (!Tao800Util.isEmpty(getList())) {
            getList().clear();
            notifyDataSetChanged();
        }
    }
}
