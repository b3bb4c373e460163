/*
 * Feeds a list of coupon items into list rows, reusing each row's views through a holder kept in
 * the view's tag. For each row, bindCoupon fills the amount, title and description, styles the row
 * by coupon state and sets the action button label. bindClick then attaches a tracked click
 * handler that records the tapped coupon and reports it to the outside listener. The list comes
 * from setItems and the listener from setCallback. The listener must be set before rows are bound,
 * because bindClick attaches a handler only while it is present.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSpecialCouponV3Item;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {


    /**
     * Starts empty, so getCount is 0 before setItems. setItems swaps the reference and does not
     * notify observers itself.
     */
    public List<BrandSpecialCouponV3Item> items = new ArrayList<>();
    public Context context;

    public LayoutInflater inflater;

    public CouponListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is built once per new row and reused whenever
            // the list hands that row back.
            convertView = inflater.inflate(R.layout.brand_detail_coupon_share_v2_item, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        bindCoupon(holder, items.get(position));
        bindClick(holder, items.get(position));

        return convertView;
    }

    public final void bindCoupon(CouponViewHolder holder, BrandSpecialCouponV3Item item) {

        if (holder.titleView != null) {
            // The view held as titleView shows the amount, turned into text by concatenation,
            // while contentView shows the coupon title.
            holder.titleView.setText(item.getAmount() + "");
        }

        if (holder.contentView != null) {
            holder.contentView.setText(item.getTitle());
        }

        //优惠券描述
        if (holder.actionView != null)
            holder.actionView.setText(item.getContent());

        //设置优惠券背景
        holder.applyStyle(item.getState());
        holder.bindStatus(item);
    }

    public final void bindClick(CouponViewHolder holder, final BrandSpecialCouponV3Item coupon) {

        // With no listener set, no handler is attached on this pass, so taps on this row are not
        // reported for this coupon.
        if (callback != null && holder.operationView != null) {
            TrackedClickListener operationViewClick = new TrackedClickListener() {
                @Override
                public void onClick(View view) {
                    // The parent's onClick runs first. Then the coupon is stored, so
                    // getSelectedItem returns it once the listener is called.
                    super.onClick(view);
                    //领取优惠券
                    selectedItem = coupon;
                    callback.onCouponClick(selectedItem);
                }

                @Override
                public String getStaticKey() {
                    return StatisticContext.getStaticKey();
                }

                // The tracking labels are fixed: every coupon reports the same model name and
                // indices, whatever its row.
                @Override
                public String getModelName() {
                    return "couponbrand";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return "1";
                }

                @Override
                public String getVisitType() {
                    return "page_clicks";
                }
            };
            holder.operationView.setOnClickListener(operationViewClick);
        }
    }

    /**
     * Last coupon whose action button was tapped, or null before the first tap.
     */
    public BrandSpecialCouponV3Item selectedItem;

    public BrandSpecialCouponV3Item getSelectedItem() {
        return selectedItem;
    }

    public void setItems(List<BrandSpecialCouponV3Item> items) {
        this.items = items;
    }

    public OnCouponClickListener callback;

    public void setCallback(OnCouponClickListener callback) {
        this.callback = callback;
    }

    public interface OnCouponClickListener {
        void onCouponClick(BrandSpecialCouponV3Item coupon);
    }

    /**
     * Non-static inner class, so applyStyle can reach the adapter's context for drawables.
     */
    public class CouponViewHolder {
        public TextView amountView;
        public TextView titleView;
        public TextView contentView;
        public TextView actionView;
        public TextView operationView;
        public View rootView;

        public CouponViewHolder(View itemView) {
            rootView = itemView.findViewById(R.id.module_main_view);
            amountView = (TextView) itemView.findViewById(R.id.module_tv_rmb_symbol);
            titleView = (TextView) itemView.findViewById(R.id.module_tv_coupon_amount);
            contentView = (TextView) itemView.findViewById(R.id.module_tv_coupon_title);
            actionView = (TextView) itemView.findViewById(R.id.module_tv_coupon_content);
            operationView = (TextView) itemView.findViewById(R.id.module_tv_coupon_operation);
            itemView.findViewById(R.id.module_divider_view);
        }

        /**
         * Tags the action button with 1 for a shareable coupon and 0 otherwise, so code reading
         * the tag can tell the two apart.
         */
        public final void setShared(boolean shared) {
            if (operationView == null) {
                return;
            }
            if (shared) {
                operationView.setTag(1);
            } else {
                operationView.setTag(0);
            }
        }

        public final void bindStatus(BrandSpecialCouponV3Item item) {
            setShared(item.getIs_share() == 1);
            // Label priority: received wins over sold out, which wins over the share prompt. A
            // coupon with none of these flags gets the plain claim label. The share tag is set
            // whichever label is chosen.
            String status;
            if (1 == item.getReceive()) {
                status = "已领取";
            } else if (1 == item.getOos()) {
                status = "已抢光";
            } else if (item.getIs_share() == 1) {
                status = "分享领券";
            } else {
                status = "点击领取";
            }
            if (operationView != null) {
                operationView.setText(status);
            }
        }

        // Background and colors depend on the coupon state
        public final void applyStyle(int state) {
            // States come in pairs that share a style. A state outside all three pairs changes
            // nothing, so a reused row keeps the background and colors of the coupon it showed
            // last.
            if (20038 == state || 1 == state) {
                if (rootView != null) {
                    rootView.setBackground(context.getResources().getDrawable(R.drawable.brand_detail_share_coupon_has_bg));
                }
                applyColors(Color.parseColor("#666666"), Color.parseColor("#FF769F"));

            } else if (20039 == state || 2 == state) {
                if (rootView != null) {
                    rootView.setBackground(context.getResources().getDrawable(R.drawable.brand_detail_share_coupon_out_bg));
                }
                applyColors(Color.parseColor("#666666"), Color.parseColor("#B5B5B5"));

            } else if (state == 0 || 3 == state) {
                if (rootView != null) {
                    rootView.setBackground(context.getResources().getDrawable(R.drawable.brand_detail_share_coupon_has_bg));
                }
                applyColors(Color.parseColor("#666666"), Color.parseColor("#E60044"));
            }
        }

        /**
         * The one text color goes to the three text views, and the button color becomes the action
         * button's background. Missing views are skipped.
         */
        public final void applyColors(int textColor, int buttonColor) {
            if (amountView != null) {
                amountView.setTextColor(textColor);
            }
            if (titleView != null) {
                titleView.setTextColor(textColor);
            }
            if (contentView != null) {
                contentView.setTextColor(textColor);
            }
            if (operationView != null) {
                operationView.setBackgroundColor(buttonColor);
            }
        }
    }

}
