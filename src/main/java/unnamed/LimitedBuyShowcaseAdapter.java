/*
 * Shows up to three limited-buy deals in a RecyclerView row, with each card's image sized to a
 * third of the screen width minus fixed spacing. setDeals fills the list, and the view type picks
 * a card layout. Each holder's bind then writes the image, status overlay, title and price, and
 * clicks go to an OnDealActionListener with the position and deal. itemWidth is shared by all
 * holders and recomputed by DealViewHolder on configuration-change events. ItemSpaceDecoration
 * adds margins whose sum matches the 46dp subtracted from the width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LimitedBuyShowcaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds either zero or three deals; setDeals never stores any other count.
     */
    public List<LbDeal> deals = new ArrayList<>();
    public OnDealActionListener listener;
    /**
     * Pixel side of each card's square image. Holders copy it into their layout params when
     * created, and DealViewHolder.refreshSize recomputes it.
     */
    public int itemWidth;
    public Context context;

    public LimitedBuyShowcaseAdapter(Context context) {
        this.context = context;
        // A zero width means ScreenUtil has no display info yet, so it is initialised from this
        // context and read again.
        int screenWidth = ScreenUtil.getWidth();
        if (screenWidth == 0) {
            ScreenUtil.setContextDisplay(context);
            screenWidth = ScreenUtil.getWidth();
        }
        // Subtracts 46dp of decoration margins and splits the rest three ways. For example, a
        // 1080px screen where 46dp is 138px gives (1080-138)/3 = 314px.
        this.itemWidth = (screenWidth - ScreenUtil.dip2px(context, 46f)) / 3;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so onCreateViewHolder builds TaolijinViewHolder cards.
        LbDeal deal = deals.get(position);
        return 2;
    }

    public void setListener(OnDealActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list keeps the current deals, a list of three or more keeps its first three, and a
     * shorter list empties the adapter. No observers are notified here, so callers notify the
     * change themselves.
     */
    public void setDeals(List<LbDeal> deals) {
        if (null != deals) {
            this.deals.clear();
            if (deals.size() >= 3) {
                this.deals.addAll(deals.subList(0, 3));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both holder types bind the deal at the same position; any other holder is left
        // untouched.
        if (holder instanceof DealViewHolder) {
            LbDeal deal = deals.get(position);
            ((DealViewHolder) holder).bind(deal);
        } else if (holder instanceof TaolijinViewHolder) {
            LbDeal deal = deals.get(position);
            ((TaolijinViewHolder) holder).bind(deal);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the layout with subsidy, price-tail and source views; any other type
        // gets the plain deal layout.
        if (viewType == 2) {
            View taoLiJin = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.lb_showcase_deal_item_taolijin, parent, false);
            return new TaolijinViewHolder(taoLiJin);
        } else {
            View deal = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.lb_showcase_deal_item, parent, false);
            return new DealViewHolder(deal);
        }
    }

    /**
     * Card with image, title, price and a sold-out overlay; both image views are forced square at
     * itemWidth.
     */
    public class DealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public ImageView soldOutView;

        public DealViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(ViewIds6.image);
            this.titleView = itemView.findViewById(ViewIds6.titleTv);
            this.priceView = itemView.findViewById(ViewIds6.priceTv);
            this.soldOutView = itemView.findViewById(ViewIds6.soldOutImg);
            itemView.setOnClickListener(this);
            ViewGroup.MarginLayoutParams imageViewLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            if (null != imageViewLayoutParams) {
                imageViewLayoutParams.width = itemWidth;
                imageViewLayoutParams.height = itemWidth;
                imageView.setLayoutParams(imageViewLayoutParams);
            }
            ViewGroup.MarginLayoutParams soldOutLayoutParams = (ViewGroup.MarginLayoutParams) soldOutView.getLayoutParams();
            if (null != soldOutLayoutParams) {
                soldOutLayoutParams.width = itemWidth;
                soldOutLayoutParams.height = itemWidth;
                soldOutView.setLayoutParams(soldOutLayoutParams);
            }
            // Each holder subscribes to the default EventBus so that configuration-change events
            // resize it.
            EventBus.getDefault().register(this);
        }

        public void bind(LbDeal deal) {
            ImageLoader2.setImageUrl(imageView, deal.getImage());
            int status = deal.getFlash_status();
            // Status 4 and status 3 each show their own overlay image; every other status hides
            // it.
            if (status == 4) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setImageResource(DrawableResources3.lb_label_sell_finish);
            } else if (status == 3) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setImageResource(DrawableResources3.lb_label_sell_out);
            } else {
                soldOutView.setVisibility(View.GONE);
            }
            // A non-empty description is shown in place of the title.
            if (!TextUtils.isEmpty(deal.getDescription())) {
                titleView.setText(deal.getDescription());
            } else {
                titleView.setText(deal.getTitle());
            }
            SpannableStringBuilder priceSS = new SpannableStringBuilder();
            // The two-character prefix gets a 9dp absolute size over span 0 to 2; the price
            // appended after it keeps the view's own text size.
            SpannableString currencySS = new SpannableString("¥ ");
            currencySS.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(imageView.getContext(), 9f)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSS.append(currencySS).append(deal.getPrice());
            priceView.setText(priceSS);
        }

        /**
         * Refreshes the display info and recomputes the shared itemWidth, then edits this holder's
         * layout params in place. notifyDataSetChanged then makes the list rebind and lay out
         * again so the new sizes apply.
         */
        public final void refreshSize() {
            ScreenUtil.setContextDisplay(context);
            int screenWidth = ScreenUtil.getWidth();
            if (screenWidth == 0) {
                ScreenUtil.setContextDisplay(context);
                screenWidth = ScreenUtil.getWidth();
            }
            itemWidth = (screenWidth - ScreenUtil.dip2px(context, 46f)) / 3;
            ViewGroup.MarginLayoutParams imageViewLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            if (null != imageViewLayoutParams) {
                imageViewLayoutParams.width = itemWidth;
                imageViewLayoutParams.height = itemWidth;
            }
            ViewGroup.MarginLayoutParams soldOutLayoutParams = (ViewGroup.MarginLayoutParams) soldOutView.getLayoutParams();
            if (null != soldOutLayoutParams) {
                soldOutLayoutParams.width = itemWidth;
                soldOutLayoutParams.height = itemWidth;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 while the list is updating, so the bounds check drops
            // such clicks.
            int position = getAdapterPosition();
            if (position >= 0 && position < deals.size()) {
                LbDeal deal = deals.get(position);
                if (null != listener) {
                    listener.onDealClicked(position, deal);
                }
            }
        }

        /**
         * Delivered on the main thread, which the view changes in refreshSize need.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onConfigurationChanged(ConfigChangedEvent cb) {
            refreshSize();
        }
    }

    /**
     * Card variant with subsidy text, a source badge, and either a price tail tag or a
     * struck-through list price; only the main image is resized to itemWidth.
     */
    public class TaolijinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView priceTailView;
        public TextView subsidyView;
        public ImageView soldOutView;
        public ImageView sourceView;

        public TaolijinViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(ViewIds6.image);
            this.titleView = itemView.findViewById(ViewIds6.titleTv);
            this.priceView = itemView.findViewById(ViewIds6.priceTv);
            this.originalPriceView = itemView.findViewById(ViewIds6.priceOriginTv);
            this.priceTailView = itemView.findViewById(ViewIds6.priceTailTv);
            this.subsidyView = itemView.findViewById(ViewIds6.taolijinSubsidyTv);
            this.soldOutView = itemView.findViewById(ViewIds6.soldOutImg);
            this.sourceView = itemView.findViewById(ViewIds6.sourceImg);
            itemView.setOnClickListener(this);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                imageView.setLayoutParams(layoutParams);
            }
        }

        public void bind(LbDeal deal) {
            Context context = itemView.getContext();
            ImageLoader2.setImageUrl(imageView, deal.getImage());
            int status = deal.getFlash_status();
            // Besides status 4 and 3, status 1 shows a third overlay; every other status hides it.
            if (status == 4) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setImageResource(DrawableResources3.lb_showcase_taolijin_finished);
            } else if (status == 3) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setImageResource(DrawableResources3.lb_showcase_taolijin_soldout);
            } else if (status == 1) {
                soldOutView.setVisibility(View.VISIBLE);
                soldOutView.setImageResource(DrawableResources3.lb_showcase_taolijin_not_begin);
            } else {
                soldOutView.setVisibility(View.GONE);
            }
            // Subsidy price takes precedence over coupon text; with neither, the view is hidden.
            if (!TextUtils.isEmpty(deal.getSubsidy_price())) {
                subsidyView.setVisibility(View.VISIBLE);
                subsidyView.setText(deal.getSubsidy_price());
            } else if (!TextUtils.isEmpty(deal.getCoupon_text())) {
                subsidyView.setVisibility(View.VISIBLE);
                subsidyView.setText(deal.getCoupon_text());
            } else {
                subsidyView.setVisibility(View.GONE);
            }
            String title;
            if (!TextUtils.isEmpty(deal.getDescription())) {
                title = deal.getDescription();
            } else {
                title = deal.getTitle();
            }
            titleView.setText(title);
            String taobaoSource = deal.getTaobao_source();
            // For these two sources a badge is shown and the title's first line is indented 25dp
            // to clear it; the other lines are not indented. With an empty title, the view shows
            // it unindented.
            if ("淘宝".equals(taobaoSource)) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setImageResource(DrawableResources3.lb_source_taobao);
                if (!TextUtils.isEmpty(title)) {
                    SpannableString spannableString = new SpannableString(title);
                    int margin = ScreenUtil.dip2px(context, 25);
                    spannableString.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                }
            } else if ("天猫".equals(taobaoSource)) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setImageResource(DrawableResources3.lb_source_tmall);
                if (!TextUtils.isEmpty(title)) {
                    SpannableString spannableString = new SpannableString(title);
                    int margin = ScreenUtil.dip2px(context, 25);
                    spannableString.setSpan(new LeadingMarginSpan.Standard(margin, 0), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                }
            } else {
                // Any other or null source hides the badge and shows the plain title.
                sourceView.setVisibility(View.GONE);
                titleView.setText(title);
            }
            SpannableStringBuilder priceSS = new SpannableStringBuilder();
            SpannableString currencySS = new SpannableString("¥ ");
            currencySS.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(imageView.getContext(), 9f)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSS.append(currencySS).append(deal.getPrice());
            priceView.setText(priceSS);
            // A price tail tag hides the list price. Otherwise a non-empty list price is shown
            // through a string resource with strike-through, and with neither both views are
            // hidden.
            if (!TextUtils.isEmpty(deal.getPrice_tail_tag())) {
                priceTailView.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.GONE);
                priceTailView.setText(deal.getPrice_tail_tag());
            } else {
                if (!TextUtils.isEmpty(deal.getList_price())) {
                    priceTailView.setVisibility(View.GONE);
                    originalPriceView.setVisibility(View.VISIBLE);
                    originalPriceView.setText(itemView.getContext().getString(StringResources.lb_unit_RMB,deal.getList_price()));
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    priceTailView.setVisibility(View.GONE);
                    originalPriceView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Same bounds check as in DealViewHolder, for clicks that arrive while positions are
            // in flux.
            int position = getAdapterPosition();
            if (position >= 0 && position < deals.size()) {
                LbDeal deal = deals.get(position);
                if (null != listener) {
                    listener.onDealClicked(position, deal);
                }

            }
        }
    }

    public interface OnDealActionListener {

        void onShowCaseSelected(LbShowCase showCase);

        /**
         * Receives a card click with its adapter position and deal.
         */
        void onDealClicked(int position, LbDeal deal);
    }

    /**
     * Adds horizontal gaps for a three-card row: 13dp before the first card, 10dp after the first
     * and second, and 13dp after the rest. For three cards that totals 46dp, matching the
     * adapter's width formula.
     */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converted once per decoration instance through the application context.
         */
        public int firstSpacing = ScreenUtil.dip2px(Tao800Application.getAppContext(), 13);
        public int spacing = ScreenUtil.dip2px(Tao800Application.getAppContext(), 10);


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for a view with no adapter position, and that
            // case falls to the last branch.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(firstSpacing, 0, spacing, 0);
            } else if (position == 1) {
                outRect.set(0, 0, spacing, 0);
            } else {
                outRect.set(0, 0, firstSpacing, 0);
            }
        }
    }

}
