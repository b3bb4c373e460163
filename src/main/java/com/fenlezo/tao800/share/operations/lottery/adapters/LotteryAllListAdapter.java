/*
 * Turns lottery list models into rows of one layout and styles each row by the item's status code.
 * getView reuses a row's tagged holder when it can, then sets texts, colours, button look and
 * clickability for status 0 to 3. It also writes the fixed price text and the image, and attaches
 * a click handler. A click logs an analytics event and goes through dispatchItemClick and
 * notifyListener to the OnLotteryClickListener set with setListener, passing the item's id and
 * status.
 */
package com.fenlezo.tao800.share.operations.lottery.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryListItemModel;

import unnamed.AnalyticsLogger;
import unnamed.BaseListAdapter2;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.DateUtil;
import unnamed.LotteryReminderUtils;

public class LotteryAllListAdapter extends BaseListAdapter2<LotteryListItemModel> {
    /**
     * This may stay null; notifyListener then drops the click without calling anything.
     */
    public LotteryAllListAdapter.OnLotteryClickListener listener;

    public LotteryAllListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    public final void notifyListener(String url, int status) {
        if (listener != null) {
            listener.onLotteryClick(url, status);
        }
    }

    public void setListener(LotteryAllListAdapter.OnLotteryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds or refreshes the row for mList at position. Because rows are recycled, every value a
     * status branch sets has to be set again by the other branches, or it carries over from the
     * previous item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LotteryListItemModel item = mList.get(position);
        final LotteryAllListAdapter.ViewHolder viewHolder;
        View view;
        // A convertView without a tag did not come from this adapter's inflate path, so it is
        // discarded and a fresh row with a new holder is made.
        if (null != convertView && null != convertView.getTag()) {
            view = convertView;
            viewHolder = (LotteryAllListAdapter.ViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.layer_lottery_all_list_item, null);
            viewHolder = new LotteryAllListAdapter.ViewHolder(view);
            ButterKnife.bind(view);
            view.setTag(viewHolder);
        }

        // Only codes 0 to 3 are handled. Any other status leaves the status label, icon, time,
        // colours and button from whatever item the recycled row showed last.
        switch (item.status) {
            case 0:
                viewHolder.lotteryStatus.setText("下期预告");
                viewHolder.lotteryStatus.setVisibility(View.VISIBLE);
                viewHolder.lotteryItemStatusIcon.setVisibility(View.VISIBLE);
                viewHolder.lotteryItemStatusIcon.setImageResource(R.drawable.ic_lottery_all_list_item_notice);
                String notStartTime = DateUtil.formatDate(item.begun_at);
                viewHolder.lotteryItemTime.setText(notStartTime + "开始");
                viewHolder.lotteryItemTime.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_green));
                viewHolder.lotteryItemCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_green));
                // The button label shows whether a reminder is already stored for this item id, so
                // it changes after the user sets one and the list is redrawn.
                String notStartStatus = LotteryReminderUtils.isReminderSet(item.id) ? "已设置" : "开奖提醒";
                viewHolder.lotteryItemBtn.setText(notStartStatus);
                viewHolder.lotteryItemBtn.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_green));
                viewHolder.lotteryItemBtn.setBackgroundResource(R.drawable.bg_lottery_list_item_btn_green);
                viewHolder.mainWhiteLayout.setClickable(true);
                break;
            case 1:
                viewHolder.lotteryStatus.setText("进行中:" + DateUtil.formatDate(item.begun_at));
                viewHolder.lotteryStatus.setVisibility(View.VISIBLE);
                viewHolder.lotteryItemStatusIcon.setVisibility(View.VISIBLE);
                viewHolder.lotteryItemStatusIcon.setImageResource(R.drawable.ic_lottery_all_list_item_ongoing);
                viewHolder.lotteryItemTime.setText("参与人数:" + item.join_count);
                viewHolder.lotteryItemTime.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_gray));
                viewHolder.lotteryItemCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_red));
                // A join_status other than 0 or 1 leaves the button text from the row's earlier
                // binding.
                if (item.join_status == 0) {
                    viewHolder.lotteryItemBtn.setText("参与抽奖");
                } else if (item.join_status == 1) {
                    viewHolder.lotteryItemBtn.setText("仍可领取抽奖码");
                }
                viewHolder.lotteryItemBtn.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_red));
                viewHolder.lotteryItemBtn.setBackgroundResource(R.drawable.bg_lottery_list_item_btn_red);
                viewHolder.mainWhiteLayout.setClickable(true);
                break;
            case 2:
                viewHolder.lotteryStatus.setText("开奖中");
                viewHolder.lotteryStatus.setVisibility(View.VISIBLE);
                viewHolder.lotteryItemStatusIcon.setVisibility(View.GONE);
                viewHolder.lotteryItemTime.setText("参与人数:" + item.join_count);
                viewHolder.lotteryItemTime.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_gray));
                viewHolder.lotteryItemCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_red));
                viewHolder.lotteryItemBtn.setText("稍后公布中奖名单");
                viewHolder.lotteryItemBtn.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_gray));
                viewHolder.lotteryItemBtn.setBackgroundResource(R.drawable.bg_lottery_list_item_btn_gray);
                viewHolder.mainWhiteLayout.setClickable(false);
                break;
            case 3:
                viewHolder.lotteryStatus.setVisibility(View.GONE);
                viewHolder.lotteryItemStatusIcon.setVisibility(View.GONE);
                viewHolder.lotteryItemTime.setText("参与人数:" + item.join_count);
                viewHolder.lotteryItemTime.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_gray));
                viewHolder.lotteryItemCurrentPrice.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_orange));
                viewHolder.lotteryItemBtn.setText("查看中奖名单");
                viewHolder.lotteryItemBtn.setTextColor(mContext.getResources().getColor(R.color.lottery_all_list_item_color_orange));
                viewHolder.lotteryItemBtn.setBackgroundResource(R.drawable.bg_lottery_list_item_btn_orange);
                viewHolder.mainWhiteLayout.setClickable(true);
                break;
        }
        // A new listener is attached on every bind, so a recycled row reports the item and
        // position it currently shows, not the ones it was first built for.
        viewHolder.mainWhiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The expression is evaluated left to right, so the index is added before the
                // string is joined. For example, position 4 logs "5", not "41".
                AnalyticsLogger.logEvent("deallist", position + 1 + "", item.id);
                // The item id travels through the listener's url parameter.
                dispatchItemClick(LotteryAllListAdapter.this, item.id, item.status);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // setOnClickListener above makes the view clickable again, so the flag is set once more
        // here. This keeps status 2 rows unclickable.
        viewHolder.mainWhiteLayout.setClickable(item.status != 2);
        CommonUtils.strikeThrough(viewHolder.lotteryItemOriginPrice);
        viewHolder.lotteryItemOriginPrice.setText("¥" + CommonUtils.formatPrice(item.origin_price));

        // The current price is always the yen sign at 13 dip followed by "0" at 23 dip. It does
        // not depend on the item, and only its colour varies, set in the status branch.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString redSpan = new SpannableString(String.valueOf('\u00A5'));
        redSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString blackSpan = new SpannableString("" + "0");
        blackSpan.setSpan(new AbsoluteSizeSpan(23, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(redSpan).append(blackSpan);
        viewHolder.lotteryItemCurrentPrice.setText(builder);
        //设置图片
        try {
            ImageLoader.displayImage(viewHolder.lotteryItemImg, item.image, ImageView.ScaleType.FIT_XY,
                    R.drawable.default_img_deal_list,
                    R.drawable.default_img_deal_list);
        } catch (Exception e) {

        }
        viewHolder.lotteryItemTitle.setText(item.title);
        return view;
    }

    /**
     * Holds the row's child views. The constructor fills them through ButterKnife using the ids in
     * the annotations, which must match the generated binding class.
     */
    public static class ViewHolder {
        @BindView(R.id.lottery_status)
        public TextView lotteryStatus;
        @BindView(R.id.lottery_item_img)
        public ImageView lotteryItemImg;
        @BindView(R.id.lottery_item_title)
        public TextView lotteryItemTitle;
        @BindView(R.id.lottery_item_time)
        public TextView lotteryItemTime;
        @BindView(R.id.lottery_item_current_price)
        public TextView lotteryItemCurrentPrice;
        @BindView(R.id.lottery_item_origin_price)
        public TextView lotteryItemOriginPrice;
        @BindView(R.id.lottery_item_btn)
        public TextView lotteryItemBtn;
        @BindView(R.id.layout_item_right)
        public LinearLayout layoutItemRight;
        @BindView(R.id.lottery_item_status_icon)
        public ImageView lotteryItemStatusIcon;
        @BindView(R.id.main_white_layout)
        public RelativeLayout mainWhiteLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the clicked item's id in url together with its status code.
     */
    public interface OnLotteryClickListener {
        void onLotteryClick(String url, int status);
    }

    /**
     * Static route used by the click handler to reach the adapter's notifyListener.
     */
    public static void dispatchItemClick(LotteryAllListAdapter adapter, String url, int status) {
        adapter.notifyListener(url, status);
    }
}
