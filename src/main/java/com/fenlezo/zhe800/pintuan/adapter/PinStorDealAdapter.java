/*
 * Shows a horizontal row of GroupItem deal cards in a RecyclerView, using the same card layout as
 * the similar-items row: image, current price, struck-through older price and a one-line title.
 * onCreateViewHolder inflates a card and the holder caches its child views. onBindViewHolder sets
 * margins by position, fills the views and tags the card with its position. A tap turns that tag
 * back into an item and passes it to the PinRecommendClickListener. setItems swaps the list and
 * redraws every card, and prices are looked up in the shared DiscountCache.discountItems map by
 * the item's zid.
 */
package com.fenlezo.zhe800.pintuan.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.GroupItem;

import java.util.List;

import unnamed.DiscountCache;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.PinRecommendClickListener;
import unnamed.StringResourceIds;
import unnamed.ViewIdResources;

public class PinStorDealAdapter extends RecyclerView.Adapter<PinStorDealAdapter.PinStorDealViewHolder> {

    /**
     * Held by reference and read on every count, bind and click; setItems replaces it.
     */
    public List<GroupItem> items;

    public Context context;
    public PinRecommendClickListener listener;

    public PinStorDealAdapter(Context context, List<GroupItem> items) {
        this.context = context;
        this.items = items;

    }

    public void setListener(PinRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PinStorDealViewHolder holder, int position) {
        // The cast works only if the view with id layout is the card root held by the
        // RecyclerView, which onClick's id check also assumes.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        // With three cards, for example, the margins are 8/8dp, 0/8dp and 0/10dp (left/right), so
        // neighbours are 8dp apart and the row ends with 10dp.
        if (position == 0) {
            params.leftMargin = ScreenUtil.dip2px(context, 8);
            params.rightMargin = ScreenUtil.dip2px(context, 8);
        } else if (position == getItemCount() - 1) {
            params.leftMargin = 0;
            params.rightMargin = ScreenUtil.dip2px(context, 10);
        } else {
            params.leftMargin = 0;
            params.rightMargin = ScreenUtil.dip2px(context, 8);
        }
        // Margins are written on every bind because recycled holders keep whatever their last
        // position set.
        holder.layout.setLayoutParams(params);

        GroupItem item = items.get(position);
        ImageLoadHelper.setImageWithScaleType(holder.imageView, item.getImage(), ImageView.ScaleType.FIT_XY);
        //设置价格
        String oldPrice = "";
        // The discount cache is keyed by zid here. A hit shows the cached tuan price and crosses
        // out getPrice; a miss shows getPrice and crosses out getShop_price.
        if (DiscountCache.discountItems.containsKey(item.getZid())) {
            holder.priceView.setText(DiscountCache.discountItems.get(item.getZid()).getTuan_price());
            oldPrice = item.getPrice();
        } else {
            holder.priceView.setText(item.getPrice());
            oldPrice = item.getShop_price();
        }
        //设置老价格
        if (!TextUtils.isEmpty(oldPrice)) {
            // Only the first character, from the prefix string, is drawn at 10dp, while the
            // strikethrough spans the full prefix plus price.
            SpannableString ss2 = new SpannableString(context.getString(StringResourceIds.pintuan_discount_price) + oldPrice);
            ss2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss2.setSpan(new StrikethroughSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setStrikeThruText(true);
                }
            }, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceChangeView.setVisibility(View.VISIBLE);
            holder.priceChangeView.setText(ss2);
        } else {
            holder.priceChangeView.setVisibility(View.GONE);
        }
        //设置 title
        if (!TextUtils.isEmpty(item.getOnelineTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getOnelineTitle());
        } else {            
            holder.titleView.setVisibility(View.GONE);
        }
        // This is the position read back in onClick; it stays as it was at the last bind.
        holder.itemView.setTag(position);
    }

    @Override
    public PinStorDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.pintuan_item_similar, parent, false);
        return new PinStorDealViewHolder(view);
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible card is rebound
     * and gets a new tag.
     */
    public void setItems(List<GroupItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class PinStorDealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout layout;
        public TextView priceView, titleView, priceChangeView;
        public ImageView imageView;

        public PinStorDealViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            layout = (LinearLayout) itemView.findViewById(ViewIdResources.layout);
            priceView = (TextView) itemView.findViewById(ViewIdResources.tv_price);
            titleView = (TextView) itemView.findViewById(ViewIdResources.tv_title);
            priceChangeView = (TextView) itemView.findViewById(ViewIdResources.tv_price_change);
            imageView = (ImageView) itemView.findViewById(ViewIdResources.img);
        }

        @Override
        public void onClick(View v) {
            // Acts only when the clicked view is the card root with id layout and a listener is
            // set; the item comes from the current list at the tagged position.
            if (v.getId() == ViewIdResources.layout && listener != null) {
                int position = (int) v.getTag();
                listener.onRecommendClick(items.get(position), position);
            }
        }
    }

}
