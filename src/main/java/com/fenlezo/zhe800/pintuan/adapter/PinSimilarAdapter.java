/*
 * Shows a horizontal row of PinSimilar product cards in a RecyclerView, each with an image, a
 * one-line title, a current price and a struck-through older price. onCreateViewHolder inflates a
 * card and its holder looks up the child views once. onBindViewHolder sets the card's margins from
 * its position, fills the views and stores the position as the card's tag. A tap reads that tag
 * back and passes the matching item to the OnItemClickListener, if one is set. Prices also depend
 * on the shared DiscountCache.discountItems map, which is read again on every bind.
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
import com.fenlezo.zhe800.pintuan.model.PinSimilar;

import java.util.List;

import unnamed.DiscountCache;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.ViewIdResources;

public class PinSimilarAdapter extends RecyclerView.Adapter<PinSimilarAdapter.PinSimilarViewHolder> {

    /**
     * The constructor stores this reference as given, and the item count, binding and clicks all
     * read it directly.
     */
    public List<PinSimilar> items;

    public Context context;
    public OnItemClickListener listener;

    public PinSimilarAdapter(Context context, List<PinSimilar> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PinSimilarViewHolder holder, int position) {
        // The cast assumes the view with id layout is the card root added to the RecyclerView;
        // onClick's id check assumes the same.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.layout.getLayoutParams();
        // Gives 8dp on both sides for the first card, 10dp right only for the last, and 8dp right
        // only for the rest, so cards sit 8dp apart. A one-item list takes the first branch.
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
        // Every branch writes both margins because a recycled holder still carries the values from
        // its previous position.
        holder.layout.setLayoutParams(params);

        PinSimilar item = items.get(position);
        ImageLoadHelper.setImageWithScaleType(holder.imageView, item.getImage_url(), ImageView.ScaleType.FIT_XY);
        //设置 title
        if (!TextUtils.isEmpty(item.getOnelineTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getOnelineTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        //设置价格
        String oldPrice = "";
        // A cached discount entry takes priority: its tuan price is shown and the item's own price
        // becomes the crossed-out one. Without an entry, price is shown and shop_price is crossed
        // out.
        if (DiscountCache.discountItems.containsKey(item.getId())) {
            holder.priceView.setText(DiscountCache.discountItems.get(item.getId()).getTuan_price());
            oldPrice = item.getPrice();
        } else {
            holder.priceView.setText(item.getPrice());
            oldPrice = item.getShop_price();
        }
        //设置老价格
        if (!TextUtils.isEmpty(oldPrice)) {
            // The text is a prefix string followed by the old price. Only its first character is
            // shrunk to 10dp, and the strikethrough covers the whole text.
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
        // onClick reads this tag back, so the listener gets the position from the last bind, not a
        // freshly computed one.
        holder.itemView.setTag(position);
    }

    @Override
    public PinSimilarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.pintuan_item_similar, parent, false);
        return new PinSimilarViewHolder(view);
    }

    public class PinSimilarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public LinearLayout layout;
        public TextView priceView, titleView, priceChangeView;
        public ImageView imageView;

        public PinSimilarViewHolder(View itemView) {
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
            // Fires only when the clicked view is the card root with id layout and a listener has
            // been set.
            if (v.getId() == ViewIdResources.layout && listener != null) {
                int position = (int) v.getTag();
                listener.onItemClick(items.get(position), position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PinSimilar similar, int position);
    }
}
