/*
 * Turns group-deal models into rows of a pintuan layout. getView reuses the tagged holder when it
 * can, then fills title, subtitle, a fixed button label, the struck-through original price, the
 * item's own price and image. A click first runs the tracked listener's base handling with fixed
 * module values and the row's 1-based index, then opens the scheme built from the item's url,
 * dealid and zid. The activity for that launch comes from getActivity, which casts the context set
 * in the constructor.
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
import com.fenlezo.tao800.share.operations.lottery.models.LotteryPintunItemModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.BaseListAdapter2;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.TrackedClickListener;

public class LotteryPintunDealAdapter extends BaseListAdapter2<LotteryPintunItemModel> {

    public LotteryPintunDealAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LotteryPintunItemModel item = mList.get(position);
        final ViewHolder viewHolder;
        View view;
        // A row without a tag gets a newly inflated view and holder, and the holder is stored as
        // the tag for later reuse.
        if (null != convertView && null != convertView.getTag()) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.layer_lottery_all_list_item_pintuan, null);
            viewHolder = new ViewHolder(view);
            ButterKnife.bind(view);
            view.setTag(viewHolder);
        }

        // Every bind sets all shown values, so a recycled row keeps nothing from its earlier item.
        viewHolder.lotteryItemTitle.setText(item.title);
        viewHolder.lotteryItemTime.setText(item.sub_title);
        viewHolder.lotteryItemBtn.setText("去开团");
        viewHolder.lotteryItemBtn.setBackgroundResource(R.drawable.bg_lottery_list_item_btn_red);

        CommonUtils.strikeThrough(viewHolder.lotteryItemOriginPrice);
        // origin_price is shown as given, with no price formatting.
        viewHolder.lotteryItemOriginPrice.setText("¥" + item.origin_price);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString redSpan = new SpannableString(String.valueOf('\u00A5'));
        redSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The large size spans the whole price string. For example, "9.9" gives a span of 0 to 3,
        // so all three characters are drawn at 23 dip after the 13 dip yen sign.
        SpannableString blackSpan = new SpannableString(item.price);
        blackSpan.setSpan(new AbsoluteSizeSpan(23, true), 0, item.price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(redSpan).append(blackSpan);
        viewHolder.lotteryItemCurrentPrice.setText(builder);
        viewHolder.lotteryItemCurrentPrice.setTextColor(
                mContext.getResources().getColor(R.color.lottery_all_list_item_color_red));
        // Unlike the lottery list, this call is not wrapped in a try, so an exception from it
        // leaves getView.
        ImageLoader.displayImage(viewHolder.lotteryItemImg, item.image, ImageView.ScaleType.FIT_XY,
                R.drawable.default_img_deal_list,
                R.drawable.default_img_deal_list);
        viewHolder.mainWhiteLayout.setClickable(true);
        // The getters give the tracking values for this row: the item's static key, module index
        // "1", module name "deallist", a 1-based item index and the visit type.
        viewHolder.mainWhiteLayout.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return item.static_key;
            }

            @Override
            public String getModelIndex() {
                return 1 + "";
            }

            @Override
            public String getModelName() {
                return "deallist";
            }

            @Override
            public String getModelItemIndex() {
                return position + 1 + "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The base tracking click runs before the deal scheme is started.
                super.onClick(v);
                SchemeHelper.startFromAllScheme(
                        getActivity(LotteryPintunDealAdapter.this),
                        CommonUtils.buildDealScheme(item.url,
                                item.dealid, item.zid));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * The cast holds because the constructor stores an Activity in mContext.
     */
    public static Activity getActivity(LotteryPintunDealAdapter adapter) {
        return (Activity) adapter.mContext;
    }

    public static class ViewHolder {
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
        @BindView(R.id.main_white_layout)
        public RelativeLayout mainWhiteLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
