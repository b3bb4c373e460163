/*
 * Shows a user's orders as a sectioned RecyclerView list. Each order is one section, with a header
 * row for its seller and status followed by one row per product, and no footer rows. setOrders
 * stores the data and redraws, and header and item binds then look orders up by section and
 * products by index. A product row switches between a regular layout and a group-buy layout
 * depending on the order's group-buy marker. A tap on any product row hands its order id to the
 * ChooseListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.feedback.order.bean.GoodsInfo;
import com.fenlezo.tao800.user.feedback.order.bean.OrderInFeedBack;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderAdapter extends SectionedAdapter<RecyclerView.ViewHolder,RecyclerView.ViewHolder,RecyclerView.ViewHolder> implements ListProvider{

    public  Context context;
    public LayoutInflater inflater;

    /**
     * Null until setOrders runs. setOrders replaces any list that isListEmpty reports as empty
     * with a fresh empty list.
     */
    public ArrayList<OrderInFeedBack> orders;

    public ProductOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return new HeaderViewHolder(inflater.inflate(R.layout.feedback_order_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int itemViewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        return new ProductViewHolder(inflater.inflate(R.layout.feedback_order_item, parent, false));
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int groupType) {

    }

    @Override
    public int getChildCount(int groupPosition) {
        // An order whose product list is null counts as having no product rows.
        List childrenList = orders.get(groupPosition).getProductList();

        return childrenList != null ? childrenList.size() : 0;
    }

    @Override
    public int getSectionCount() {
        return SectionedAdapter.isListEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public boolean hasFooter(int group) {
        return false;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder childViewHolder, int section, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) childViewHolder;
        final GoodsInfo product = orders.get(section).getProductList().get(position);
        final OrderInFeedBack order=orders.get(section);
        bindProductItem(viewHolder, order, product, section, position);
        // The listener reads chooseListener only when tapped, so setChooseListener must have been
        // called before the user taps a product row.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseListener.chooseWhat(order.orderId);
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder groupHolder, int groupIndex) {
        HeaderViewHolder holder = (HeaderViewHolder) groupHolder;
        bindOrderHeader(holder, orders.get(groupIndex));
    }

    @Override
    public List getList() {
        return null;
    }

    /**
     * Same count as getSectionCount, exposed for callers outside the adapter.
     */
    public int getOrderCount(){
        return SectionedAdapter.isListEmpty(orders)?0:orders.size();
    }

    /**
     * Caches the views of one product row. The regular and group-buy layouts live in the same
     * inflated row, and binding toggles which one is visible.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{
        public ImageView productImage;//商品图片

        public TextView shopNameText;//商品名
        public TextView ptShopNameText;//拼团商品名
        public TextView countText;//商品数量

        public TextView ptCountText;//拼团时商品距离拼团成功还差几个人


        public TextView ptTimeText;//拼团剩余时间
        public TextView ptComeInText;

        public TextView priceText;//商品单价
        public TextView colorSizeText;//商品颜色尺寸
        public TextView ptSkuText;//显示参团规格
        public ImageView youpinhuiIcon;//只有优品会商家才显示优品会logo

        public View rootView;//最顶布局

        public RelativeLayout pintuanInfoLayout;//显示拼团信息的布局
        public RelativeLayout shopInfoLayout;//显示商品信息的布局

        public View breakOffView;


        public ImageView shareStatusIcon;
        public RelativeLayout pintuanShareLayout;



        public TextView refundProductText;
        public TextView refundProductPtText;

        public LinearLayout refundLayout;
        public LinearLayout refundPtLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        /**
         * Runs once from the constructor, resolving views from the inflated row so that each bind
         * only touches fields.
         */
        public final void bindViews() {
            rootView = itemView;
            RelativeLayout shopItem = (RelativeLayout) rootView.findViewById(R.id.rl_order_child);
            productImage = (ImageView) rootView.findViewById(R.id.iv_adapter_list_pic);
            youpinhuiIcon = (ImageView) rootView.findViewById(R.id.youpinhui);

            shopNameText = (TextView) rootView.findViewById(R.id.tv_order_shop_name);
            ptShopNameText = (TextView) rootView.findViewById(R.id.pt_order_shop_name);
            countText = (TextView) rootView.findViewById(R.id.tv_shop_count);
            TextView countNumText = (TextView) rootView.findViewById(R.id.tv_shop_for_price);
            ptCountText = (TextView) rootView.findViewById(R.id.pt_count);
            ptTimeText = (TextView) rootView.findViewById(R.id.pt_time);


            ptComeInText = (TextView) rootView.findViewById(R.id.pt_come_in);
            priceText = (TextView) rootView.findViewById(R.id.tv_shop_price);
            pintuanInfoLayout = (RelativeLayout) rootView.findViewById(R.id.order_pintuan_information);
            shopInfoLayout = (RelativeLayout) rootView.findViewById(R.id.order_shop_information);
            pintuanShareLayout=(RelativeLayout)rootView.findViewById(R.id.pintuan_share_rl);
            colorSizeText = (TextView) rootView.findViewById(R.id.tv_color_size);
            ptSkuText=(TextView)rootView.findViewById(R.id.pt_shop_sku);

            breakOffView = rootView.findViewById(R.id.tv_break_off);

            refundProductText=(TextView)rootView.findViewById(R.id.tv_refund_product);

            refundProductPtText=(TextView)rootView.findViewById(R.id.tv_refund_product_pt);

            refundLayout=(LinearLayout)rootView.findViewById(R.id.refund_order);

            refundPtLayout=(LinearLayout)rootView.findViewById(R.id.refund_order_pt);

            ImageView refundIcon=(ImageView)rootView.findViewById(R.id.iv_refund_icon);

            ImageView ptRefundIcon=(ImageView)rootView.findViewById(R.id.iv_refund_icon_pt);

            shareStatusIcon=(ImageView)rootView.findViewById(R.id.pintuan_share_status);

        }
    }

    /**
     * Caches the seller name, status, more icon and shop icon views of an order header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView orderStatusText;//订单状态


        public ImageView moreIcon;//商家更多
        public ImageView shopIcon;//商家小图标

        public TextView sourceNameText;//来源名称

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        public final void bindViews() {
            sourceNameText = (TextView) itemView.findViewById(R.id.tv_source_name);
            LinearLayout source=(LinearLayout)itemView.findViewById(R.id.tv_source_name_ll);
            orderStatusText = (TextView) itemView.findViewById(R.id.order_status);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_group_more);
            shopIcon = (ImageView) itemView.findViewById(R.id.img_shop_icon);



        }
    }

    /**
     * Fills the group-buy half of a product row. An empty order image shows the share layout and
     * hides the status icon; otherwise the image is loaded into the status icon and the share
     * layout is hidden. Every branch below sets the time text, so a reused row never shows a
     * previous order's countdown.
     */
    public final void bindProductWithOrder(ProductViewHolder holder, OrderInFeedBack order, GoodsInfo goodsInfo, int groupPosition){
        if(StringUtil.isEmptyString(order.imageUrl)){
            holder.pintuanShareLayout.setVisibility(View.VISIBLE);
            holder.shareStatusIcon.setVisibility(View.GONE);
        }else {
            ImageLoadHelper.setImageUrl(holder.shareStatusIcon, order.imageUrl);
            holder.shareStatusIcon.setVisibility(View.VISIBLE);
            holder.pintuanShareLayout.setVisibility(View.GONE);
        }

        holder.ptShopNameText.setText(goodsInfo.productName);

        setPinCountText(holder.ptCountText, order.stillSomeCount);

        if (!StringUtil.isEmptyString(order.tuanCloseTime)) {
            long closeTimeMills = DateUtil.parseCloseTime(order.tuanCloseTime);
            // A negative result from parseCloseTime blanks the countdown instead of formatting it.
            if (closeTimeMills >= 0) {
                String closeStr = DateUtil.formatRemaining(context,closeTimeMills);
                setRemainingText(holder.ptTimeText, closeStr);
            } else {
                holder.ptTimeText.setText("");
            }
        } else {
            holder.ptTimeText.setText("");
        }

        // An empty message makes the view INVISIBLE, which keeps its space in the layout.
        setTextOrHide(holder.ptComeInText, order.pinBtnMsg);
    }



    /**
     * Binds one product row. Refund views are hidden and cleared first on every call, and nothing
     * below shows them again. With a null product or order the method stops after that reset,
     * leaving the rest of a reused row as it was.
     */
    public final void bindProductItem(ProductViewHolder holder, OrderInFeedBack orderInFeedBack, final GoodsInfo goodsInfo, int groupPosition, int childPosition) {

        holder.refundLayout.setVisibility(View.GONE);
        holder.refundPtLayout.setVisibility(View.GONE);
        holder.refundProductText.setText("");
        holder.refundProductPtText.setText("");

        if(goodsInfo!=null && orderInFeedBack != null) {


            // A non-empty pinOrder selects the group-buy layout. Otherwise the regular layout gets
            // the name, a quantity such as "X2" for a count of 2, and curPrice after the currency
            // sign and a space.
            if (!StringUtil.isEmptyString(orderInFeedBack.pinOrder)) {
                holder.pintuanInfoLayout.setVisibility(View.VISIBLE);
                holder.shopInfoLayout.setVisibility(View.GONE);
                bindProductWithOrder(holder, orderInFeedBack, goodsInfo, groupPosition);
            } else {
                holder.pintuanInfoLayout.setVisibility(View.GONE);
                holder.shopInfoLayout.setVisibility(View.VISIBLE);
                holder.shopNameText.setText(goodsInfo.productName);
                holder.countText.setText("X"+goodsInfo.count);
                holder.priceText.setText("¥ " + goodsInfo.curPrice);
            }

            // The selected flag serves as a load-failure marker here. A failed load sets it to
            // true, and from then on binds clear the image instead of requesting it again.
            if (!goodsInfo.selected) {
                ImageLoadHelper.loadWithCallback(holder.productImage, goodsInfo.imageUrl, new ImageLoadHelper.SuccessCallback(){
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        goodsInfo.selected = true;
                    }
                });
            } else {
                holder.productImage.setImageBitmap(null);
            }

            // Both SKU texts are cleared first, so a product without a SKU list shows nothing left
            // over from a previous row.
            holder.colorSizeText.setText("");
            holder.ptSkuText.setText("");
            //更新规格的TextView显示
            if (goodsInfo.skuList != null) {
                // Each SKU becomes "name: value " with a trailing space: entries color/red and
                // size/L give "color: red size: L ". The same text goes into both layouts, so
                // whichever one is visible shows it.
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < goodsInfo.skuList.size(); j++) {
                    sb.append(goodsInfo.skuList.get(j).name);
                    sb.append(": ");
                    sb.append(goodsInfo.skuList.get(j).value);
                    sb.append(" ");
                }
                holder.colorSizeText.setText(sb.toString());
                holder.ptSkuText.setText(sb.toString());//拼团订单（使用其布局方法）
            }
            // The badge shows only when yphFlag equals "2"; null or any other value hides it.
            if ("2".equals(goodsInfo.yphFlag)) {
                holder.youpinhuiIcon.setVisibility(View.VISIBLE);
            } else {
                holder.youpinhuiIcon.setVisibility(View.GONE);
            }
            holder.breakOffView.setVisibility(View.VISIBLE);



        }
    }
    /**
     * For null or empty text the view turns INVISIBLE and its previous text is left in place
     * rather than cleared.
     */
    public static void setTextOrHide(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }

    }
    /**
     * Keeps the caller's list unless isListEmpty reports it empty, in which case a fresh empty
     * list is stored. Either way the whole adapter is redrawn.
     */
    public void setOrders(ArrayList<OrderInFeedBack> orders) {
        this.orders = orders;
        if (SectionedAdapter.isListEmpty(orders)) {
            this.orders = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Fills an order header: the seller nickname, the status text and its color, the more icon
     * (shown only when shopUrl is non-empty) and a shop icon chosen by orderType.
     */
    public final void bindOrderHeader(HeaderViewHolder holder, OrderInFeedBack order) {
        holder.sourceNameText.setText(order.nickName);

        // Every branch shows orderStateDesc and only the color differs. States "5" and "7" get the
        // dark color, and every other value, null included, gets the accent color.
        if("1".equals(order.orderState)){
            holder.orderStatusText.setTextColor(Color.parseColor("#E60044"));
            holder.orderStatusText.setText(order.orderStateDesc);
        }else if("101".equals(order.orderState)){
            holder.orderStatusText.setTextColor(Color.parseColor("#E60044"));
            holder.orderStatusText.setText(order.orderStateDesc);
        }else if("5".equals(order.orderState)||"7".equals(order.orderState)){

            holder.orderStatusText.setTextColor(Color.parseColor("#2B2929"));
            holder.orderStatusText.setText(order.orderStateDesc);
        }else {
            holder.orderStatusText.setTextColor(Color.parseColor("#E60044"));
            holder.orderStatusText.setText(order.orderStateDesc);
        }
        if(StringUtil.isEmptyString(order.shopUrl)){
            holder.moreIcon.setVisibility(View.GONE);
        }else {
            holder.moreIcon.setVisibility(View.VISIBLE);
        }

        // Types 0 and 3 share the common shop icon. Any other type leaves the icon set by the
        // previous bind of this holder.
        switch (order.orderType) {
            case 0:
                holder.shopIcon.setImageResource(R.drawable.order_common_shop_icon);
                break;

            case 1:
                holder.shopIcon.setImageResource(R.drawable.order_pintuan_shop_icon);
                break;
            case 2:
                holder.shopIcon.setImageResource(R.drawable.order_phone_chongzhi_icon);
                break;
            case 3:
                holder.shopIcon.setImageResource(R.drawable.order_common_shop_icon);
                break;
        }



    }

    /**
     * Receives the order id of a tapped product row; it is set through setChooseListener.
     */
    public ChooseListener chooseListener;

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    /**
     * Builds the text as a fixed prefix, the count and a fixed suffix. An empty count blanks the
     * view.
     */
    public final void setPinCountText(TextView tv, String count) {

        if (!StringUtil.isEmptyString(count)) {

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString cha = new SpannableString("差");
            SpannableString ren = new SpannableString("人");
            SpannableString stillSome = new SpannableString(count);
            ssb.append(cha).append(stillSome).append(ren);
            tv.setText(ssb);
        } else {
            tv.setText("");
        }
    }

    /**
     * Puts a fixed prefix in front of the formatted remaining time. Empty input blanks the view.
     */
    public final void setRemainingText(TextView tv, String remainingText) {
        if (!StringUtil.isEmptyString(remainingText)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString huanSp = new SpannableString("还剩");
            SpannableString remain = new SpannableString(remainingText);
            ssb.append(huanSp).append(remain);
            tv.setText(ssb);
        } else {
            tv.setText("");
        }
    }

    /**
     * Callback for product-row taps; orderId comes from the order that owns the tapped product.
     */
    public interface ChooseListener{
        public void chooseWhat(String orderId);
    }


}
