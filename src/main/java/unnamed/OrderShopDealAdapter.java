/*
 * Binds order line items to a single row layout, and the first row also shows a remark and a shop
 * header that opens the shop page. Each row shows the deal image, title, price, count and a SKU
 * line built from sub-items. It also shows up to two operation buttons, taken from the item's
 * operations after they are sorted by amount. The buttons carry their item as a view tag and share
 * this adapter as click listener. onClick turns the chosen operation's state code into a refund
 * action, opening either a web page or the native refund screen. The context must be an
 * OrderDetailActivity, since several paths cast it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;
import com.fenlezo.tao800.order.activity.OrderRefundActivity;
import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderdetail.bean.RefundBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderShopDealAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    //购买的商品及数量信息，不定长数据
    public List<OrderDetailItem> items = new ArrayList<OrderDetailItem>();
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Item of the row bound most recently. The bind helpers take a parameter of the same name that
     * hides it, and onClick reads the item from the view tag instead.
     */
    public OrderDetailItem selectedItem;

    public OrderShopDealAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses one layout, so one constant type is enough.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public List getList() {
        // Returns the live list itself.
        return items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView adds the row itself.
        View itemLayout = inflater.inflate(RLayout.layer_order_detail_item_shop_deal, parent, false);
        ShopDealViewHolder holder = new ShopDealViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ShopDealViewHolder holder = (ShopDealViewHolder) viewHolder;
        selectedItem = items.get(position);
        // Every row has the header views, but only position 0 shows them. The else branch hides
        // them because a recycled holder may still show them.
        if (position == 0) {
            bindRemark(selectedItem, holder);
            bindShopIcon(selectedItem, holder);
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
            holder.shopLayout.setVisibility(View.GONE);
        }
        bindDetails(selectedItem, holder);
        bindActions(selectedItem, holder,position);
    }

    /**
     * Shows couponCode in the remark row when StringUtil.isNullString is false for it, and hides
     * the row otherwise.
     */
    public final void bindRemark(OrderDetailItem selectedItem, ShopDealViewHolder holder) {
        //订单备注信息
        if (!StringUtil.isNullString(selectedItem.couponCode)) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkText.setText(selectedItem.couponCode);
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
        }
    }

    public final void bindShopIcon(final OrderDetailItem selectedItem, final ShopDealViewHolder holder) {
        //店铺图标
        holder.shopLayout.setVisibility(View.VISIBLE);
        holder.shopNameText.setText(selectedItem.orderCode);
        // Status 0, 1 and 2 each pick an icon; any other value keeps the icon the recycled view
        // already had.
        switch (selectedItem.status) {
            case 0:
                holder.shopIcon.setImageResource(OrderDrawables.common_shop_icon);
                break;
            case 1:
                holder.shopIcon.setImageResource(OrderDrawables.order_pintuan_shop_icon);
                break;
            case 2:
                holder.shopIcon.setImageResource(OrderDrawables.order_phone_chongzhi_icon);
                break;
        }
        bindWideButton(selectedItem, holder);
    }

    public final void bindWideButton(final OrderDetailItem selectedItem, final ShopDealViewHolder holder) {
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to both tracking helpers, then opens the page built from
                // orderType plus fixed query parameters.
                ExposeTracker2.trackEvent("order", "order", "sellershop", "2", selectedItem.orderId+"");
                ExposeReporter.reportExpose("order_" + selectedItem.payTime, "widebutton", "1", "store", selectedItem.remark, "1");
                OrderWebViewUtil.openDealUrl((OrderDetailActivity) context, selectedItem.orderType + "&pub_page_from=zheclient&p_refer=orders");
            }
        });
    }

    public final void bindDetails(final OrderDetailItem selectedItem, final ShopDealViewHolder holder) {
        String itemNames = "";
        ImageLoadHelper.setImageUrl(holder.dealImage, selectedItem.dealImageUrl);
        // The special tag shows only when count is exactly 2.
        if (selectedItem.count == 2)
            holder.specialTag.setVisibility(View.VISIBLE);
        else
            holder.specialTag.setVisibility(View.GONE);
        holder.dealTitleText.setText(selectedItem.dealName);
        holder.priceText.setText("¥ "+selectedItem.statusText);
        holder.countText.setText("X"+selectedItem.count);
        // Joins sub-items as copyWriter:remark plus a space. Sub-items Color/Red and Size/L give
        // "Color:Red Size:L " with a trailing space. subItems must be non-null.
        for (int j = 0; j < selectedItem.subItems.size(); j++) {
            String copyWriter = selectedItem.subItems.get(j).getCopyWriter();
            String copyWriterRemark = selectedItem.subItems.get(j).getCopyWriterRemark();
            itemNames += copyWriter + ":" + copyWriterRemark + " ";
        }
        holder.skuText.setText(itemNames);

        // The flag shows only when expireTime is exactly the string "0"; null or any other value
        // hides it.
        if ("0".equals(selectedItem.expireTime)) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
        }

        List<CommonOperation> list = selectedItem.operations;
        if (list != null) {
            // Sorts the item's own list in place, ascending by amount, so amounts 3 and 1 become
            // 1, 3. Indices 0 and 1, used here and in onClick, therefore refer to the same
            // operations.
            Collections.sort(list, new Comparator<CommonOperation>() {
                @Override
                public int compare(CommonOperation o1, CommonOperation o2) {
                    if (o1 == null || o2 == null)
                        return -1;
                    return o1.getAmount() - o2.getAmount();
                }
            });

            // 0 operations hides the bar and 1 shows only the return button. 2 or more shows both
            // buttons, bound to the first two operations.
            if (selectedItem.operations.size() == 0) {
                holder.operationLayout.setVisibility(View.GONE);
                holder.complainButton.setVisibility(View.GONE);
                holder.returnButton.setVisibility(View.GONE);
            } else if (selectedItem.operations.size() == 1) {
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.complainButton.setVisibility(View.GONE);
                holder.returnButton.setVisibility(View.VISIBLE);
                holder.returnButton.setTag(selectedItem);
                holder.returnButton.setText(selectedItem.operations.get(0).getCopyWriter());
            } else if (selectedItem.operations.size() >= 2) {
                holder.operationLayout.setVisibility(View.VISIBLE);
                holder.complainButton.setVisibility(View.VISIBLE);
                holder.returnButton.setVisibility(View.VISIBLE);

                holder.returnButton.setTag(selectedItem);
                holder.returnButton.setText(selectedItem.operations.get(0).getCopyWriter());

                holder.complainButton.setTag(selectedItem);
                holder.complainButton.setText(selectedItem.operations.get(1).getCopyWriter());
            }
        } else {
            // With no operation list, the bar and both buttons are hidden, the same as for an
            // empty list.
            holder.operationLayout.setVisibility(View.GONE);
            holder.complainButton.setVisibility(View.GONE);
            holder.returnButton.setVisibility(View.GONE);
        }
    }

    public final void bindActions(final OrderDetailItem selectedItem, ShopDealViewHolder holder,final int position) {
        // refundStatus 2 makes the deal row unclickable. Any other value gets a tracked listener
        // that reports the click with the row's index.
        if(2 == selectedItem.refundStatus){
            holder.dealLayout.setClickable(false);
            LogUtil.d("dev-order","设置赠品不可点击");
        }else {
            holder.dealLayout.setOnClickListener(new TrackedClickListener() {

                @Override
                public String getStaticKey() {
                    return selectedItem.staticKey;
                }

                @Override
                public String getModelIndex() {
                    return ExposeReporter.toModelIndex(selectedItem.remark);
                }

                @Override
                public String getModelName() {
                    return "deallist";
                }

                @Override
                public String getModelItemIndex() {
                    // The row index is 1-based, so position 0 reports 1.
                    return "" + (position + 1);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    Deal deal = new Deal();
                    deal.zid = selectedItem.zid;
                    deal.id = selectedItem.address;
                    deal.goods_type = selectedItem.quantity;
                    deal.wap_url = selectedItem.dealName;

                    final ExposePageInfo exposePageInfo = new ExposePageInfo();
                    exposePageInfo.modelname = "sellershop";
                    exposePageInfo.posType = "order";
                    exposePageInfo.posValue = "order";
                    exposePageInfo.modelId = selectedItem.address;
                    exposePageInfo.modelIndex = "";
                    ExposeTracker2.trackEvent("order",  "order","deallist", "3",  selectedItem.zid + "");
                    ExposeReporter.reportExpose("order_" + selectedItem.payTime, "deallist", "" + (position + 1), "goods", selectedItem.remark, "1");
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }
            });
        }

        // Both buttons get this adapter as listener on every bind, whatever the refund status; a
        // GONE button cannot be tapped.
        bindClickListeners(holder);
    }

    public final void bindClickListeners(ShopDealViewHolder holder) {
        holder.complainButton.setOnClickListener(this);
        holder.returnButton.setOnClickListener(this);
    }

    /**
     * A null list is stored but not passed to setData.
     */
    public void setItems(List<OrderDetailItem> items) {
        this.items = items;
        if (items != null) {
            super.setData(items);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in bindDetails supplies the item. The return button maps to operation 0 and
        // the complain button to operation 1 of the sorted list.
        OrderDetailItem selectedItem = (OrderDetailItem) v.getTag();
        List<CommonOperation> list = selectedItem.operations;
        String callbackCode = "";
        String url = "";
        String stateCode = "";
        String remark = "";
        if (v.getId() == OrderIds.ReturnButton) {
            url = list.get(0).getUrl();
            stateCode = list.get(0).getStateCode();
            remark = list.get(0).getCopyWriterRemark();
        } else if (v.getId() == OrderIds.ComplainButton) {
            url = list.get(1).getUrl();
            stateCode = list.get(1).getStateCode();
            remark = list.get(1).getCopyWriterRemark();
        }

        OrderDetailActivity activity = (OrderDetailActivity) context;
        // -1 means the state code matched none of the cases below, so it leads to the default
        // branch.
        int refundState = -1;
        // Maps codes 20001 to 20007 onto 0 to 6; for example, 20004 gives 3, which shares a branch
        // with 4 below.
        switch (stateCode) {
            case "20001":
                refundState = 0;
                break;
            case "20002":
                refundState = 1;
                break;
            case "20003":
                refundState = 2;
                break;
            case "20004":
                refundState = 3;
                break;
            case "20005":
                refundState = 4;
                break;
            case "20006":
                refundState = 5;
                break;
            case "20007":
                refundState = 6;
                break;
        }
        // State 2, from code 20003, has no case of its own and falls to default, which only opens
        // the URL when there is one. Every branch sets activity.isRefund only on a path that goes
        // on to open a page or screen.
        switch (refundState) {
            case 0:
                // Case 0 checks the URL before reporting, so an empty link reports nothing; cases
                // 3 and 4 report first and check afterwards.
                if (StringUtil.isNullString(url)) {
                    return;
                }
                activity.isRefund = true;

                ExposeReporter.reportExpose("order_" + selectedItem.payTime, "button", selectedItem.typeCode, "refund", selectedItem.remark, "1");
                OrderWebViewUtil.openDealUrl((OrderDetailActivity) context, url + "&nativeFg=1");
                break;
            case 1:
                ExposeReporter.reportExpose("order_" + selectedItem.payTime, "button", selectedItem.typeCode, "return", selectedItem.remark, "1");
                activity.isRefund = true;
                // callbackCode ends as the URL of the last operation with code 20002. If that is
                // non-empty, that URL opens. Otherwise the native refund screen starts.
                for (CommonOperation common : list) {
                    if ("20002".equals(common.getStateCode()))
                        callbackCode = common.getUrl();
                }
                if (!StringUtil.isEmptyString(callbackCode)) {
                    OrderWebViewUtil.openUrl(activity, callbackCode + "&pub_page_from=zheclient&nativeFg=1");
                } else {
                    Intent intent = new Intent(context, OrderRefundActivity.class);
                    // A refund list with more than two entries, three for example, is copied into
                    // refundInfo and flagged with isHasPostPlus. A list of two or fewer gets
                    // neither, and so does a null orderInfo.
                    if (selectedItem.orderInfo != null && selectedItem.orderInfo.getRefundList() != null && 2 < selectedItem.orderInfo.getRefundList().size()) {
                        selectedItem.refundInfo.setRefundList(selectedItem.orderInfo.getRefundList());
                        intent.putExtra("isHasPostPlus", true);
                    }
                    // The refund screen receives payTime, zid, the shop phone and refundInfo
                    // bundled in a RefundBean.
                    intent.putExtra("refundInfo", new RefundBean(selectedItem.payTime, selectedItem.zid, selectedItem.shopPhone, selectedItem.refundInfo));
                    context.startActivity(intent);
                }
                break;
            case 3:
            case 4:
                ExposeReporter.reportExpose("order_" + selectedItem.payTime, "button", selectedItem.typeCode, "after", selectedItem.remark, "1");
                if (StringUtil.isNullString(url)) {
                    return;
                }
                activity.isRefund = true;
                OrderWebViewUtil.openUrl(context, url + "&nativeFg=1");
                break;
            case 5:
            case 6:
                // Without a link, these two states show the operation's remark as a toast instead.
                if (StringUtil.isNullString(url)) {
                    ToastUtil.show(remark, false);
                    return;
                }
                activity.isRefund = true;
                OrderWebViewUtil.openUrl(context, url + "&nativeFg=1");
                break;
            default:
                //其余状态码：有链接时直接打开
                if (StringUtil.isNullString(url)) {
                    return;
                }
                activity.isRefund = true;
                OrderWebViewUtil.openUrl(context, url + "&nativeFg=1");
                break;
        }
    }

}
