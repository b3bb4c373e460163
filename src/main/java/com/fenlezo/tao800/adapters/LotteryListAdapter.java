/*
 * Binds LotteryModel rows to a lottery list. Each row shows an image, a participant count, a
 * title, a price with a smaller currency sign, a list price and one of three status badges chosen
 * by return_status. A click logs an analytics event and opens LotteryDetailActivityV3 for the
 * deal. The SourceType setters have empty bodies, so values passed to them are discarded.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.activitys.LotteryDetailActivityV3;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.utils.Tao800Util;

public class LotteryListAdapter extends AbstractListAdapter<LotteryModel> implements SourceType {

    /**
     * Declared as a Context but always filled from the Activity-only constructor, which is why the
     * click can cast it back to Activity.
     */
    private Context mContext;

    public LotteryListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setSourceType(String sourceType) {

    }

    @Override
    public void setSourceTypeId(String sourceTypeId) {

    }

    class ViewHolder {

        private ImageView lotteryWined;

        private ImageView lotteryExpired;

        private ImageView lotteryIng;

        private ImageView itemLogo;

        private TextView participate;

        private TextView itemTitle;

        private TextView currentPrice;

        private TextView originalPrice;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LotteryModel lotteryModel = mList.get(position);
        ViewHolder holder;
        // A view is reused only when it carries a holder tag. Otherwise a new row is inflated and
        // its views are looked up once.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.lottery_list_item, null);
            holder.lotteryExpired = (ImageView) view.findViewById(R.id.lottery_out);
            holder.lotteryWined = (ImageView) view.findViewById(R.id.lottery_winner);
            holder.lotteryIng = (ImageView) view.findViewById(R.id.lottery_in);
            holder.itemLogo = (ImageView) view.findViewById(R.id.image);
            holder.itemTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.currentPrice = (TextView) view.findViewById(R.id.tv_curprice);
            holder.originalPrice = (TextView) view.findViewById(R.id.tv_detail_original_price);
            holder.participate = (TextView) view.findViewById(R.id.tv_participate);
            view.setTag(holder);
        }
        Image13lLoader.getInstance().loadImage(lotteryModel.thumbnail, holder.itemLogo);
        holder.participate.setText(lotteryModel.draw_num + "人参与");
        holder.itemTitle.setText(lotteryModel.title);
        // The price is prefixed with the fullwidth yuan sign.
        SpannableString price = new SpannableString("\uffe5" + Tao800Util.getPrice(lotteryModel.price));
        // Spans only the first character, the currency sign, and sets it to 12 dip because the
        // second argument is true. The digits keep the TextView's size.
        price.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.currentPrice.setText(price);
        Tao800Util.setPaintFlags(holder.originalPrice);
        holder.originalPrice.setText("\uffe5" + Tao800Util.getPrice(lotteryModel.list_price));
        // Each branch sets all three badges, so a recycled row shows exactly one badge, or none
        // for unknown statuses. Status 1 is in progress, 0 is no win and 2 is a win.
        if (lotteryModel.return_status == 1) {// 进行中
            holder.lotteryExpired.setVisibility(View.GONE);
            holder.lotteryWined.setVisibility(View.GONE);
            holder.lotteryIng.setVisibility(View.VISIBLE);
        } else if (lotteryModel.return_status == 0) {// 毫无作为
            holder.lotteryExpired.setVisibility(View.VISIBLE);
            holder.lotteryWined.setVisibility(View.GONE);
            holder.lotteryIng.setVisibility(View.GONE);
        } else if (lotteryModel.return_status == 2) {// 中奖了
            holder.lotteryExpired.setVisibility(View.GONE);
            holder.lotteryWined.setVisibility(View.VISIBLE);
            holder.lotteryIng.setVisibility(View.GONE);
        } else {// 其他状态全部隐藏
            holder.lotteryExpired.setVisibility(View.GONE);
            holder.lotteryWined.setVisibility(View.GONE);
            holder.lotteryIng.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position is logged one-based together with the deal id.
                Analytics2.onEvent2("deallist", "" + (position + 1), lotteryModel.deal_id);
                LotteryDetailActivityV3.invoke((Activity) mContext, lotteryModel.deal_id, false);
            }
        });
        return view;
    }
}
