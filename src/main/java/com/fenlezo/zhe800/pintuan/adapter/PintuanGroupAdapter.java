/*
 * Shows a group's items in a horizontal-style list followed by one extra trailing cell that serves
 * as a "more" entry. getItemCount adds one to the list size, and getItemViewType marks the index
 * equal to that size as type 1. Every cell inflates the same layout, and onBindViewHolder shows
 * either the item panels or the more panel. The displayed price prefers a tuan price from
 * ItemFilter.priceMap keyed by the item's zid, and the struck-through comparison price shifts to
 * match. Clicks on a cell's root layout reach the OnGroupClickListener through GroupViewHolder,
 * which reads the adapter's current group and listener.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.GroupItem;

import java.util.ArrayList;

import unnamed.IdRes3;
import unnamed.ImageLoader;
import unnamed.ItemFilter;
import unnamed.LayoutRes4;
import unnamed.StringRes2;

/**
 * 拼团列表，最后一项为更多入口
 */

public class PintuanGroupAdapter extends RecyclerView.Adapter {
    public ArrayList<GroupItem> items = new ArrayList<>();
    public Context context;
    public Group group;
    public OnGroupClickListener listener;

    public PintuanGroupAdapter(Context context, Group group) {
        this.context = context;
        this.group = group;
        // The group must not be null, and its list must not be null either, because getItemCount
        // calls size() on it.
        this.items = group.getList();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last item is the more cell; with 3 items, positions 0 to 2
        // give type 0 and position 3 gives type 1.
        if (position == items.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing more cell, so an empty list still yields a single cell
        // that holds only the more entry.
        return items.size() + 1;
    }

    /**
     * Can be set or replaced at any time, because GroupViewHolder reads the listener field at
     * click time rather than at bind time.
     */
    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both the group and the item list without any notify call, so the caller decides
     * when the list is redrawn.
     */
    public void setGroup(Group group) {
        this.group = group;
        this.items = group.getList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        if (getItemViewType(position) == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) groupViewHolder.layout.getLayoutParams();
            // The first cell gets 8dp on both sides and later cells only an 8dp right margin, so
            // every gap between cells, and both outer edges, come out at 8dp.
            if (position == 0) {
                layoutParams.leftMargin = ScreenUtil.dip2px(context, 8);
                layoutParams.rightMargin = ScreenUtil.dip2px(context, 8);
            } else if (position == getItemCount() - 1) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = ScreenUtil.dip2px(context, 10);
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = ScreenUtil.dip2px(context, 8);
            }
            // Margins are written on every bind because recycled holders keep whatever margins
            // their previous position set.
            groupViewHolder.layout.setLayoutParams(layoutParams);


            GroupItem groupItem = items.get(position);
            // All cells share one layout, so each type shows its own panels and hides the other
            // ones.
            groupViewHolder.layoutMore.setVisibility(View.GONE);
            groupViewHolder.layoutItem.setVisibility(View.VISIBLE);
            groupViewHolder.layoutTitle.setVisibility(View.VISIBLE);
            ImageLoader.loadFit(groupViewHolder.img, groupItem.getImage(), ImageView.ScaleType.FIT_XY);
            groupViewHolder.tvTitle.setText(groupItem.getOnelineTitle());
            String zhePrice;
            // With a priceMap entry for the zid, the tuan price is the main price and the item
            // price becomes the struck-through one; otherwise the item price is the main price and
            // shop_price is struck through.
            if (ItemFilter.priceMap.containsKey(groupItem.getZid())) {
                groupViewHolder.tvPrice.setText(ItemFilter.priceMap.get(groupItem.getZid()).getTuan_price());
                zhePrice = groupItem.getPrice();
            } else {
                groupViewHolder.tvPrice.setText(groupItem.getPrice());
                zhePrice = groupItem.getShop_price();
            }
            if (!TextUtils.isEmpty(zhePrice)) {
                // The discount label string is prefixed to the comparison price before any spans
                // are applied.
                String str = context.getString(StringRes2.pintuan_discount_price) + zhePrice;

                SpannableString ss = new SpannableString(str);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                // Only the first character, index 0 to 1, is drawn at 10dp; the rest keeps the
                // TextView's own size.
                ss.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The subclass sets the strike flag again after super, and the span then covers
                // the whole string, label included.
                StrikethroughSpan deleteLine = new StrikethroughSpan(){
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        ds.setStrikeThruText(true);
                    }
                };
                ss.setSpan(deleteLine, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                groupViewHolder.tvPriceChange.setVisibility(View.VISIBLE);
                groupViewHolder.tvPriceChange.setText(ss);
            } else {
                // With no comparison price, the line is hidden rather than left showing a previous
                // binding's text.
                groupViewHolder.tvPriceChange.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.layoutMore.setVisibility(View.VISIBLE);
            groupViewHolder.layoutItem.setVisibility(View.GONE);
            groupViewHolder.layoutTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, because both cell kinds differ only in which panels
        // onBindViewHolder makes visible.
        View itemView = LayoutInflater.from(context).inflate(LayoutRes4.pintuan_item_pintuan_group, parent, false);
        return new GroupViewHolder(itemView);
    }

    public interface OnGroupClickListener {
        void onMoreClick(Group group);

        void onItemClick(Group group, int position);
    }

    @NBSInstrumented
    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout layout;
        public View layoutItem;
        public View layoutMore;
        public ImageView img;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvPriceChange;
        public View layoutTitle;

        public GroupViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(IdRes3.layout);
            // Only the root layout is given this listener, which is why onClick checks for that
            // id.
            layout.setOnClickListener(this);
            layoutItem = itemView.findViewById(IdRes3.layout_item);
            layoutMore = itemView.findViewById(IdRes3.layout_more);
            tvPrice = (TextView) itemView.findViewById(IdRes3.tv_price);
            tvTitle = (TextView) itemView.findViewById(IdRes3.tv_title);
            layoutTitle = itemView.findViewById(IdRes3.layout_title);
            tvPriceChange = (TextView) itemView.findViewById(IdRes3.tv_price_change);
            img = (ImageView) itemView.findViewById(IdRes3.img);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == IdRes3.layout) {
                if (listener != null) {
                    // The holder's view type distinguishes the two cells; item clicks pass
                    // getAdapterPosition, which can be RecyclerView.NO_POSITION while an update is
                    // pending.
                    if (getItemViewType() == 0) {
                        listener.onItemClick(group, getAdapterPosition());
                    } else {
                        listener.onMoreClick(group);
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
