/*
 * Binds a list of deal items into RecyclerView rows built from one layout: image, reason, title,
 * price, an optional coupon price and a timer label shared by all rows. The owner supplies the
 * list with setItems and the label with setTimerLabel. onBindViewHolder passes each item to
 * bindDealItem, which resets each row's visibility because holders are reused. A tap opens the
 * first available of the third-party URL (only when SwitchConfig allows), the scheme URL or the
 * outbound URL, each with pos_type=ten appended, and TrackedClickListener reports tracking fields.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.tens.TenDealsItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class TenDealsAdapter extends BaseRecyclerAdapter {
    public final LayoutInflater inflater;
    public final Activity activity;

    /**
     * Starts as an empty string, so the equals checks in the click handler have a non-null
     * receiver before setPageType is called.
     */
    public String pageType = "";
    /**
     * The same text goes on every row. It stays null until setTimerLabel is called.
     */
    public String timerLabel;

    /** The day's ten deals shown in order; set by the owner with setItems. */
    public java.util.List<TenDealsItem> dataList;

    /**
     * Does not call any notify method, so rows change only when the adapter is refreshed
     * afterwards.
     */
    public void setItems(java.util.List<TenDealsItem> items) {
        this.dataList = items;
    }

    public TenDealsAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    /**
     * ----------adapter方法----------
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return dataList != null ? dataList.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions inside the list get view type 1, and any other position falls back to the base
        // class. onCreateViewHolder ignores the type and always inflates the same layout.
        if (dataList != null && position < dataList.size())
            return 1;
        else
            return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Returns before the cast and list access when the list is null or empty.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates TenDealsViewHolder.
        final TenDealsViewHolder holder = (TenDealsViewHolder) viewHolder;
        final TenDealsItem item = dataList.get(position);

        bindDealItem(holder, item,position);
        holder.dealLayout.setVisibility(View.VISIBLE);

    }

    public final void bindDealItem(TenDealsViewHolder holder, final TenDealsItem item,final int position) {
        final TenDealsItem.TenDealsItemDeal deal = item.deal;

        // Hidden on every bind, so a reused holder never keeps a status label from an earlier
        // item.
        holder.statusText.setVisibility(View.GONE);
        // Only the last row hides its divider. Other rows must set VISIBLE explicitly, because a
        // reused holder may last have shown the final item. With 10 items, position 9 hides the
        // line.
        if(position== dataList.size()-1){
             holder.bottomLine.setVisibility(View.GONE);
        }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Image and background heights follow the screen width less 20 dp. If
        // ScreenUtil.getWidth() gives 1080 and dip2px gives 60, both heights become 1020.
        holder.dealImage.getLayoutParams().height = getDealWidth();
        holder.imageBackground.getLayoutParams().height = getDealWidth();
        ImageLoader2.loadImage(holder.dealImage, item.pic, false);
        // INVISIBLE keeps the reason's space so rows keep the same layout. An empty title uses
        // GONE and collapses its space instead.
        if (CommonUtils2.isEmptyOrNull(deal.says)) {
            holder.recommendReasonText.setVisibility(View.INVISIBLE);
        } else {
            holder.recommendReasonText.setVisibility(View.VISIBLE);
            holder.recommendReasonText.setText(deal.says);
        }

        if (CommonUtils2.isEmptyOrNull(item.title)) {
            holder.dealTitleText.setVisibility(View.GONE);

        } else {
            holder.dealTitleText.setVisibility(View.VISIBLE);

            holder.dealTitleText.setText(item.title);
        }
        // Appending "" turns the price into a string. The same value is passed as both parts,
        // formatted at dealPriceSize and originalPriceSize.
        setPriceText(holder.dealPriceText, deal.deal.price + "", deal.deal.price + "",dealPriceSize,originalPriceSize);


        holder.dealLayout.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if(pageType.equals(String.valueOf(14)) || pageType.equals(String.valueOf(14))){
                    Tao800Application.pendingCount++;
                }
                // Tries the targets in a fixed order and opens at most one. When none of the three
                // URLs is set, the tap only runs the tracking in super.onClick.
                if (SwitchConfig.canShowPopup() && !TextUtils.isEmpty(deal.jump_3rd_url)) {
                    SchemeHelper.openBaichuanUrl(
                            activity,
                            deal.jump_3rd_url + "&pos_type=ten"
                    );
                } else if (!TextUtils.isEmpty(deal.scheme_url)) {
                    SchemeHelper.startFromAllScheme(activity, deal.scheme_url + "&pos_type=ten");
                } else if (!TextUtils.isEmpty(deal.deal.out_url)) {
                    SchemeHelper.startFromAllScheme(activity, deal.deal.out_url + "&pos_type=ten");
                }

            }

            @Override
            public String getModelItemIndex() {
                // A one-based index as a string, so position 0 reports "1". The position is the
                // one captured at bind time, and rebinding the holder installs a new listener.
                return position + 1 + "";
            }

            @Override
            public String getStaticKey() {
                return item.static_key;
            }

            @Override
            public String getModelName() {
                return "deallist";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });

        holder.timerLabel.setText(timerLabel);

        // The coupon block is hidden first and shown only when home_tags is non-empty and not "0".
        // Empty and "0" both get the first label. A value such as "5" gets the second label, and
        // its coupon price is built from "5" at sizes 12 and 27.
        holder.couponLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(deal.home_tags)) {
            if ("0".equals(deal.home_tags)) {
                holder.dealCouponText.setText("活动价");
            } else {
                holder.dealCouponText.setText("券后价");
                holder.couponLayout.setVisibility(View.VISIBLE);
                setPriceText(holder.couponPriceText, deal.home_tags + "", deal.home_tags + "",smallTextSize,largeTextSize);
            }
        } else {
            holder.dealCouponText.setText("活动价");
        }

    }

    /**
     * Recomputed on every call; bindDealItem calls it twice per row.
     */
    public final int getDealWidth() {
        return ScreenUtil.getWidth() - ScreenUtil.dip2px(activity, 20.0F);
    }



    /**
     * Returns at once for a null view. When either string is empty under StringUtil.isEmptyString,
     * the view's visibility and text stay as they were.
     */
    public final void setPriceText(TextView priceText, String firstPriceText, String secondPriceText, int firstTextSize, int secondTextSize) {
        if (priceText == null) {
            return;
        }
        if ( !StringUtil.isEmptyString(firstPriceText) && !StringUtil.isEmptyString(secondPriceText)) {

            priceText.setVisibility(View.VISIBLE);
            priceText.setText(PriceSpanUtil.buildPriceText(PriceSpanUtil.formatPrice(firstPriceText),PriceSpanUtil.formatPrice(secondPriceText),firstTextSize,secondTextSize));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but does not attach, since RecyclerView
        // attaches the view itself.
        final View itemView = inflater.inflate(R.layout.layer_tendeals_listitem, viewGroup, false);
        return new TenDealsViewHolder(itemView);
    }


    /**
     * Returns the value just stored.
     */
    public String setPageType(String pageType) {
        this.pageType = pageType;
        return pageType;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TenDealsViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout couponLayout;
        public TextView timerLabel;
        public TextView couponPriceText;// 优惠券后价
        public TextView dealCouponText;//促销类型（券后价，活动价）
        public TextView dealPriceText;
        public LinearLayout dealLayout;// 点击进入商品的整个item
        public TextView recommendReasonText;//推荐理由
        public TextView dealTitleText;//推荐name
        public ImageView dealImage;//推荐图片
        public TextView statusText;//预计开始

        public View bottomLine;
        public View imageBackground;

        public TenDealsViewHolder(View view) {
            super(view);
            couponPriceText = view.findViewById(R.id.ten_deals_coupon_price);
            couponLayout = view.findViewById(R.id.layout_ten_deals_coupon);
            LinearLayout linearLayout = view.findViewById(R.id.item_bg);
            bottomLine = view.findViewById(R.id.deal_bottom_line);
            timerLabel = view.findViewById(R.id.tv_timer_label);
            dealCouponText = view.findViewById(R.id.ten_deals_deal_coupon);
            dealPriceText = view.findViewById(R.id.ten_deals_deal_price);
            recommendReasonText = view.findViewById(R.id.ten_deals_deal_recommend_reason);
            dealTitleText = view.findViewById(R.id.ten_deals_deal_title);
            dealImage = view.findViewById(R.id.ten_deals_deal_img);
            statusText = view.findViewById(R.id.iv_deal_status_will_start);
            imageBackground = view.findViewById(R.id.ten_deals_img_bg);
            dealLayout = view.findViewById(R.id.layout_deal );
            bottomLine = view.findViewById(R.id.deal_bottom_line );
        }
    }


    public void setTimerLabel(String timerLabel) {
        this.timerLabel = timerLabel;
    }

    public void onEmptyHint(String templateType) {
    }

    /**
     * Sizes passed to PriceSpanUtil.buildPriceText: 12 and 27 for the coupon price, 16 and 26 for
     * the deal price. A change takes effect on the next bind.
     */
    public int smallTextSize = 12;

    public int largeTextSize = 27;
    public int dealPriceSize = 16;
    public int originalPriceSize = 26;


}
