/*
 * Binds a list of StoreInfo orders to an expandable list. Each group row is one order, showing the
 * shop name, a status text and a shop icon, and each child row is one product of that order.
 * getGroupView and getChildView inflate a row or reuse a recycled one through its GroupHolder or
 * ChildHolder tag, then bindGroupStatus, bindShopClick and bindChild fill it in. bindChild takes
 * either the group-buy branch (bindPinChild) or the plain branch, and on an order's last product
 * it also shows the totals and up to four action buttons through sortAndBindButtons. A button
 * click reaches handleButtonClick, which opens a page, reports an ExposeBean or passes a status
 * code to statusListener, while listType selects the statistics names built by buildModelName and
 * buildPosValue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;
import com.fenlezo.zhe800.order.orderlist.bean.GoodsInfo;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;
import com.fenlezo.zhe800.order.orderlist.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * Rows are recycled, so every bind step first resets the views it may later turn on; otherwise a
 * reused row would keep another order's buttons, portraits or texts.
 */
public class OrderExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows, loading images and starting pages; OrderDetailActivity.invoke casts
     * it to Activity, so it must be one when those paths run.
     */
    public Context context;
    /**
     * Held by reference, never copied; getGroupCount and getChildrenCount treat null as an empty
     * list.
     */
    public List<StoreInfo> stores;
    /**
     * Receives the delay, confirm and delete button codes (10007, 10008, 10009); it must be set
     * before one of those buttons is clicked, since handleButtonClick calls it without a null
     * check.
     */
    public OrderStatusListener statusListener;
    /**
     * Built once in the constructor and shared by every button that styleButton gives the comment
     * style.
     */
    public ColorStateList commentTextColor;
    public ColorStateList normalTextColor;
    public ColorStateList payTextColor;

    /**
     * Chooses the statistics names: 0 to 4 map to distinct names in buildModelName and
     * buildPosValue, and any other value gives an empty model name and the bare pos prefix.
     */
    public int listType;

    /** The order whose button was clicked last, for an OrderActionListener's dialog actions. */
    public String orderId;
    /**
     * Written together with orderId and groupPosition by the wrapper in setOrderActionListener,
     * just before the status is forwarded.
     */
    public String sellerId;
    /**
     * Index of the last clicked order; it is an instance field, separate from the local
     * groupPosition in getChildView.
     */
    public int groupPosition;

    /**
     * Defaults to list type 0, the all-orders names in buildModelName and buildPosValue.
     */
    public OrderExpandableAdapter(Context context) {
        this(context, 0);
    }

    /**
     * Each ColorStateList gets four colors; in the normal and emphasis lists all four are equal,
     * so their text color stays the same in every state, and only the comment list mixes two
     * colors.
     */
    public OrderExpandableAdapter(Context context, int listType) {
        new ArrayList<>();
        this.context = context;
        this.listType = listType;

        //评价按钮文字颜色
        commentTextColor = ColorStateHelper.createColorStateList(
                Color.parseColor("#E60044"),
                Color.parseColor("#000000"),
                Color.parseColor("#000000"),
                Color.parseColor("#E60044"));
        //普通按钮文字颜色
        normalTextColor = ColorStateHelper.createColorStateList(
                Color.parseColor("#545C66"),
                Color.parseColor("#545C66"),
                Color.parseColor("#545C66"),
                Color.parseColor("#545C66"));
        //强调按钮文字颜色
        payTextColor = ColorStateHelper.createColorStateList(
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"));
    }

    /**
     * No bounds or null check here; getChild and getChildrenCount check the index before calling
     * it. It returns the store's own list, so changes to it show in the adapter.
     */
    public final ArrayList<GoodsInfo> getGoods(int i) {
        return stores.get(i).mProductList;
    }

    @Override
    public Object getChild(int i, int j) {
        // Returning null for an out-of-range group or child makes bindChild stop early after
        // hiding the buttons.
        if (stores == null || i >= stores.size()) {
            return null;
        }
        List<GoodsInfo> productList = getGoods(i);
        if (productList != null && j < productList.size()) {
            return productList.get(j);
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int i, int j) {
        // The id is only the position inside the group, which fits hasStableIds returning false.
        return j;
    }


    /**
     * Inflates a child row only when no recycled view is given, caches every lookup in a
     * ChildHolder, then binds the product at (i, j) together with its store.
     */
    @Override
    public View getChildView(int i, int j, boolean b, View view, ViewGroup viewgroup) {
        ChildHolder holder;
        final int groupPosition = i;
        final int childPosition = j;

        // Lookups run once per inflated view; later calls reuse the holder from the tag.
        if (view == null) {
            holder = new ChildHolder();
            view = View.inflate(context, RLayout.order_item_expandable_order_children, null);
            /*普通*/
            holder.productPic = (ImageView) view.findViewById(ViewResourceIds.iv_adapter_list_pic);
            holder.youpinhuiIcon = (ImageView) view.findViewById(ViewResourceIds.youpinhui);
            holder.shopName = (TextView) view.findViewById(ViewResourceIds.tv_order_shop_name);
            /*拼团*/
            holder.ptShopName = (TextView) view.findViewById(ViewResourceIds.pt_order_shop_name);
            //商品数量
            holder.shopCount = (TextView) view.findViewById(ViewResourceIds.tv_shop_count);
            TextView shopSpecs = (TextView) view.findViewById(ViewResourceIds.tv_shop_for_price);
            holder.ptShopPrice = (TextView) view.findViewById(ViewResourceIds.pt_tv_shop_price);
            holder.ptShopCount = (TextView) view.findViewById(ViewResourceIds.pt_tv_shop_count);
            holder.portraitLayout = (LinearLayout) view.findViewById(ViewResourceIds.pt_portrait_layout);
            holder.firstPortrait = (ImageView) view.findViewById(ViewResourceIds.pt_first_portrait);
            holder.secPortrait = (ImageView) view.findViewById(ViewResourceIds.pt_sec_portrait);
            holder.thirdPortrait = (ImageView) view.findViewById(ViewResourceIds.pt_third_portrait);
            holder.fourthPortrait = (ImageView) view.findViewById(ViewResourceIds.pt_fourth_portrait);

            holder.shopPrice = (TextView) view.findViewById(ViewResourceIds.tv_shop_price);
            //订单总数
            holder.countAll = (TextView) view.findViewById(ViewResourceIds.order_count_all);
            //邮费
            holder.costAdd = (TextView) view.findViewById(ViewResourceIds.cost_add);

            holder.countPriceLayout = (RelativeLayout) view.findViewById(ViewResourceIds.rl_count_price_all);
            holder.orderChildLayout = (RelativeLayout) view.findViewById(ViewResourceIds.rl_order_child);
            holder.buttonStatusLayout = (RelativeLayout) view.findViewById(ViewResourceIds.rl_order_button_status);

            holder.pintuanInfoLayout = (RelativeLayout) view.findViewById(ViewResourceIds.order_pintuan_information);
            holder.shopInfoLayout = (RelativeLayout) view.findViewById(ViewResourceIds.order_shop_information);

            //应付金额或实付金额
            holder.priceAll = (TextView) view.findViewById(ViewResourceIds.order_price_all);
            //第一个按钮
            holder.cancelButton = (TextView) view.findViewById(ViewResourceIds.order_cancel);
            //第二个按钮
            holder.assessButton = (TextView) view.findViewById(ViewResourceIds.add_assess);
            //应付,实付
            holder.priceTitle = (TextView) view.findViewById(ViewResourceIds.tv_price_title);
            //第三个按钮
            holder.assessOfferButton = (TextView) view.findViewById(ViewResourceIds.add_assess_offer);
            //第四个按钮
            holder.confirmButton = (TextView) view.findViewById(ViewResourceIds.order_confirm_come);
            holder.inviteFriendButton = (TextView) view.findViewById(ViewResourceIds.pt_invite_friend);

            //尺码颜色
            holder.colorSize = (TextView) view.findViewById(ViewResourceIds.tv_color_size);
            holder.ptShopSku = (TextView) view.findViewById(ViewResourceIds.pt_shop_sku);

            holder.breakOffView = view.findViewById(ViewResourceIds.tv_break_off);
            holder.refundProduct = (TextView) view.findViewById(ViewResourceIds.tv_refund_product);
            holder.refundProductPt = (TextView) view.findViewById(ViewResourceIds.tv_refund_product_pt);

            holder.refundOrderLayout = (LinearLayout) view.findViewById(ViewResourceIds.refund_order);
            holder.refundOrderPtLayout = (LinearLayout) view.findViewById(ViewResourceIds.refund_order_pt);
            holder.refundIcon = (ImageView) view.findViewById(ViewResourceIds.iv_refund_icon);
            holder.refundIconPt = (ImageView) view.findViewById(ViewResourceIds.iv_refund_icon_pt);

            // The tag is how a recycled view gets its holder back on the else branch.
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        // Any exception thrown while binding, such as a number parse of postage or payment, is
        // printed and the view is returned as far as it was bound.
        try {
            GoodsInfo entity = (GoodsInfo) getChild(i, j);
            // The store is fetched with the same bounds check as getChild, so an out-of-range
            // group gives a null store and bindChild returns early.
            StoreInfo storeInfo = stores != null && i < stores.size() ? stores.get(i) : null;
            bindChild(holder, storeInfo, entity, groupPosition, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    //每个商品下的属性
    public final void bindChild(final ChildHolder holder, final StoreInfo store, final GoodsInfo goods, final int groupPosition, final int childPosition) {
        // All seven optional controls start hidden; sortAndBindButtons, bindRefundButton and
        // bindPinChild later make visible only the ones this product needs.
        holder.cancelButton.setVisibility(View.GONE);
        holder.assessButton.setVisibility(View.GONE);
        holder.assessOfferButton.setVisibility(View.GONE);
        holder.confirmButton.setVisibility(View.GONE);
        holder.refundOrderLayout.setVisibility(View.GONE);
        holder.refundOrderPtLayout.setVisibility(View.GONE);
        holder.inviteFriendButton.setVisibility(View.GONE);

        //防止复用导致错误数据显示
        holder.refundProduct.setText("");
        holder.refundProductPt.setText("");

        // On a missing product or store, the row keeps its buttons hidden, but names, prices and
        // images from its last use stay as they were.
        if (goods == null || store == null) {
            return;
        }
        // A non-empty pinOrder marks a group-buy order: the group-buy info block and member
        // portraits replace the plain shop info.
        if (!StringUtil.isEmptyString(store.pinOrder)) {
            holder.pintuanInfoLayout.setVisibility(View.VISIBLE);
            holder.shopInfoLayout.setVisibility(View.GONE);
            holder.portraitLayout.setVisibility(View.VISIBLE);
            bindPinChild(holder, store, goods, groupPosition);
        } else {
            holder.pintuanInfoLayout.setVisibility(View.GONE);
            holder.shopInfoLayout.setVisibility(View.VISIBLE);
            holder.portraitLayout.setVisibility(View.GONE);
            bindRefundButton(holder.refundOrderLayout, holder.refundIcon, holder.refundProduct, goods, groupPosition);
            //商品名称
            holder.shopName.setText(goods.productName);
            // For example, a count of 2 shows "X2".
            holder.shopCount.setText(String.format("X%s", goods.count));
            //商品价格
            holder.shopPrice.setText(String.format("¥ %s", goods.curPrice));
        }
        // isFirst is set to true by the failure callback, so after one failed load later binds
        // clear the picture instead of loading the same URL again.
        if (!goods.isFirst) {
            ImageLoadHelper.loadWithCallback(holder.productPic, goods.imagesUrl, new ImageLoadHelper.SuccessCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onLoadFailed(Throwable throwable) {
                    goods.isFirst = true;
                }
            });
        } else {
            // Clearing the bitmap keeps a recycled row from showing another product's picture.
            holder.productPic.setImageBitmap(null);
        }
        //服务项列表
        List<StoreInfo.ButtonInfo> mList = store.mList;
        LogUtil.debug("orederEA", mList.toString());
        // Sorts the store's list in place each time a row binds, so the order stays the same
        // across rows.
        sortAndBindButtons(mList, holder, groupPosition);

        //尺码颜色
        holder.colorSize.setText("");
        holder.ptShopSku.setText("");
        if (goods.mList != null) {
            // Builds "name: value " pairs with a trailing space; for example, entries (color, red)
            // and (size, M) give "color: red size: M ". The text goes to both the plain and the
            // group-buy spec views, since only one of the two blocks is visible.
            StringBuilder sb = new StringBuilder();
            LogUtil.debug("xxxxx", "tostring:" + goods.mList.toString());
            for (int i = 0; i < goods.mList.size(); i++) {
                sb.append(goods.mList.get(i).name).append(": ").append(goods.mList.get(i).value).append(" ");
            }
            holder.colorSize.setText(sb.toString());
            holder.ptShopSku.setText(sb.toString());
        }
        //有品汇标志
        if ("2".equals(goods.isYph)) {
            holder.youpinhuiIcon.setVisibility(View.VISIBLE);
        } else {
            holder.youpinhuiIcon.setVisibility(View.GONE);
        }

        //邮费
        if (Float.parseFloat(store.postage) > 0) {
            holder.costAdd.setVisibility(View.VISIBLE);
            holder.costAdd.setText(String.format("邮费加 ¥ %s", store.postage));
        } else {
            holder.costAdd.setVisibility(View.GONE);
        }

        //跳转详情页
        holder.orderChildLayout.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelItemIndex() {
                // Tracking positions are 1-based, so the first order reports "1".
                return "" + (groupPosition + 1);
            }

            @Override
            public String getModelIndex() {
                return store.orderState;
            }

            @Override
            public String getModelName() {
                return buildModelName(false);
            }

            @Override
            public String getStaticKey() {
                return goods.staticKey;
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                ExposeBean bean = new ExposeBean();
                bean.posType = "myord";
                bean.posValue = buildPosValue();
                bean.modelname = buildModelName(false);
                bean.modelItemIndex = "" + (groupPosition + 1);
                bean.modelId = store.orderId;
                bean.modelIndex = store.orderState;
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);

                // 直接跳orderDetailUrl
                if (!StringUtil.isEmptyString(store.orderDetailUrl)) {
                    String orderDetailUrl = appendNativeParams(store.orderDetailUrl);//网页跳转需要参数
                    SchemeHelper.startFromAllScheme(context, orderDetailUrl);
                } else {
                    OrderDetailActivity.invoke((Activity) context, store.orderId);
                }
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });

        // The divider shows between products of the same order; on the last product the totals
        // block takes its place.
        holder.breakOffView.setVisibility(View.VISIBLE);
        // Only the last product of an order carries the totals and the button bar; earlier
        // products hide both.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            boolean isShowPinTip = false;/*是否显示 邀请好友参团*/
            // The same test as in bindPinChild: group-buy status 1 with a non-empty button
            // message.
            if (store.tuanStatus == 1 && !TextUtils.isEmpty(store.pinBtnMsg)) {
                isShowPinTip = true;
            }
            // The bar is hidden only when the order has no service buttons and no invite prompt;
            // either one is enough to show it.
            if (mList.size() == 0 && !isShowPinTip) {
                /*没有服务项,不显示*/
                holder.buttonStatusLayout.setVisibility(View.GONE);
            } else {
                holder.buttonStatusLayout.setVisibility(View.VISIBLE);
            }
            holder.countPriceLayout.setVisibility(View.VISIBLE);

            // Three cases: order type 3 shows the server's own label and money; order state "1"
            // shows the amount due; every other order shows the amount paid.
            if (store.orderType == 3) {
                holder.priceTitle.setText(String.format("%s:", store.moneyDesc));
                holder.priceAll.setText(String.format("¥ %s", store.money));
            } else if ("1".equals(stores.get(groupPosition).orderState)) {
                holder.priceTitle.setText("应付:");
                holder.priceAll.setText(String.format("¥ %s", store.actualPayment));
            } else {
                holder.priceTitle.setText("实付:");
                // With cheapAmountType 7 and a positive payment, points are appended; for example,
                // payment "9.90" and score 200 give "¥ 9.90+200积分". The payment is parsed as a
                // double, so a non-numeric value throws into getChildView's catch.
                if (store.cheapAmountType == 7 && Double.parseDouble(store.actualPayment) > 0) {
                    holder.priceAll.setText(String.format(Locale.CHINA,"¥ %s+%d积分", store.actualPayment, store.exchangeScore));
                } else {
                    holder.priceAll.setText(String.format(Locale.CHINA, "¥ %s", store.actualPayment));
                }
            }
            // productSize comes from the store, not from the child count, so it shows the order's
            // own product total.
            holder.countAll.setText(String.format("共%s件", store.productSize));
            holder.breakOffView.setVisibility(View.GONE);
        } else {
            holder.countPriceLayout.setVisibility(View.GONE);
            holder.buttonStatusLayout.setVisibility(View.GONE);
        }
    }

    //一个订单下的子订单属性
    public final void bindPinChild(ChildHolder holder, final StoreInfo store, GoodsInfo goods, int groupPosition) {
        //商品名称
        holder.ptShopName.setText(goods.productName);
        // Group-buy rows use their own refund views, which bindChild hid before.
        bindRefundButton(holder.refundOrderPtLayout, holder.refundIconPt, holder.refundProductPt, goods, groupPosition);
        holder.ptShopCount.setText(String.format("X%s", goods.count));
        holder.ptShopPrice.setText(String.format("¥ %s", goods.curPrice));

        //邀请好友
        boolean isShowPinTip = false;/*是否显示 邀请好友 参团*/
        // The invite button shows only for group-buy status 1 with a non-empty message, which is
        // also used as the button text through ErrorTipUtil.
        if (store.tuanStatus == 1 && !TextUtils.isEmpty(store.pinBtnMsg)) {
            isShowPinTip = true;
        }

        if (isShowPinTip) {
            holder.inviteFriendButton.setVisibility(View.VISIBLE);
            ErrorTipUtil.setErrorTip(holder.inviteFriendButton, store.pinBtnMsg);
            holder.inviteFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no group-buy detail URL the click only logs; nothing opens and nothing
                    // is reported.
                    if (StringUtil.isEmptyString(store.tuanDetailUrl)) {
                        LogUtil.debug("dev_test", "没有效果。。。。");
                    } else {
                        String orderDetailUrl = appendNativeParams(store.tuanDetailUrl);//网页跳转需要参数
                        SchemeHelper.startFromAllScheme(context, orderDetailUrl);
                        LogUtil.debug("dev_test", "参团跳转。。。。");
                        // The report uses fixed values rather than listType, so it is the same on
                        // every list.
                        ExposeBean bean = new ExposeBean();
                        bean.posType = "myord";
                        bean.posValue = "myord";
                        bean.modelname = "checkorder";
                        bean.modelItemIndex = "1";
                        bean.modelIndex = "0";
                        bean.visit_type = "page_exchange";
                        ExposeManager.reportSafely(bean);
                    }
                }
            });
        } else {
            holder.inviteFriendButton.setVisibility(View.GONE);
        }

        // All four portraits are hidden first, so a recycled row with fewer members shows no stale
        // faces.
        holder.firstPortrait.setVisibility(View.GONE);
        holder.secPortrait.setVisibility(View.GONE);
        holder.thirdPortrait.setVisibility(View.GONE);
        holder.fourthPortrait.setVisibility(View.GONE);
        List<String> pinMemberIcons = store.pinMemberIcons;
        // With n icons, the first min(n, 3) fill the first three slots. The fourth slot shows the
        // fourth icon with 0.5dp padding only when n is exactly 4, and shows a "more" image with
        // no padding when n is above 4. For example, n = 6 shows icons 0 to 2 plus the "more"
        // image.
        if (pinMemberIcons != null && !pinMemberIcons.isEmpty()) {
            int size = pinMemberIcons.size();
            holder.firstPortrait.setVisibility(View.VISIBLE);
            ImageLoadHelper.setImageUrl(holder.firstPortrait, pinMemberIcons.get(0));
            if (size >= 2) {
                holder.secPortrait.setVisibility(View.VISIBLE);
                ImageLoadHelper.setImageUrl(holder.secPortrait, pinMemberIcons.get(1));
            }
            if (size >= 3) {
                holder.thirdPortrait.setVisibility(View.VISIBLE);
                ImageLoadHelper.setImageUrl(holder.thirdPortrait, pinMemberIcons.get(2));
            }
            if (size == 4) {
                holder.fourthPortrait.setVisibility(View.VISIBLE);
                int padding = ScreenUtil.dip2px(context, 0.5f);
                // Padding is set in both branches because a recycled view may keep the other
                // branch's padding.
                holder.fourthPortrait.setPadding(padding, padding, padding, padding);
                ImageLoadHelper.setImageUrl(holder.fourthPortrait, pinMemberIcons.get(3));
            }
            if (size > 4) {
                holder.fourthPortrait.setVisibility(View.VISIBLE);
                holder.fourthPortrait.setPadding(0, 0, 0, 0);
                holder.fourthPortrait.setImageResource(DrawableResIds.order_pt_portrait_more);
            }
        }
    }

    @Override
    public int getChildrenCount(int i) {
        // Returns 0 for a missing group or a null product list, so the list asks for no children
        // of that group.
        if (stores != null && i < stores.size()) {
            List<GoodsInfo> productList = getGoods(i);
            if (productList != null) {
                return productList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        // A null result leaves getGroupView's recycled row without any new binding.
        if (stores != null && i < stores.size()) {
            return stores.get(i);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        if (stores == null) {
            return 0;
        } else {
            return stores.size();
        }
    }

    @Override
    public long getGroupId(int i) {
        // Group ids are positions, consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewgroup) {
        GroupHolder holder;
        // Inflates a group row only when no recycled view is given and caches its five views in a
        // GroupHolder.
        if (view == null) {
            holder = new GroupHolder();
            view = View.inflate(context, RLayout.order_item_expandable_order_group, null);
            holder.sourceName = (TextView) view.findViewById(ViewResourceIds.tv_source_name);
            holder.sourceNameLayout = (LinearLayout) view.findViewById(ViewResourceIds.tv_source_name_ll);
            holder.statusText = (TextView) view.findViewById(ViewResourceIds.order_status);
            holder.moreIcon = (ImageView) view.findViewById(ViewResourceIds.iv_group_more);
            holder.shopIcon = (ImageView) view.findViewById(ViewResourceIds.img_shop_icon);

            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        StoreInfo entity = (StoreInfo) getGroup(i);
        // When the group is null nothing is bound, so a recycled row keeps its previous order's
        // texts and click listener.
        if (entity != null) {
            //set status
            bindGroupStatus(holder, entity);
            //set source's click
            bindShopClick(holder, entity, i);
        }

        return view;
    }

    /**
     * Sets the shop name, a status text and color by orderState, the arrow when a shop URL exists,
     * and the icon by orderType.
     */
    public final void bindGroupStatus(GroupHolder holder, StoreInfo store) {
        holder.sourceName.setText(store.nickName);
        //红色状态
        if ("1".equals(store.orderState)) {
            holder.statusText.setTextColor(Color.parseColor("#E60044"));
            // The countdown is added only while OrderListFragment.isDownCounting is set and the
            // status text is one of the two awaiting-payment texts; otherwise the server text is
            // shown unchanged.
            if (OrderListFragment.isDownCounting && ("待付款".equals(store.orderStateDesc) || "等待支付定金".equals(store.orderStateDesc))) {
                // Tells the two matched texts apart: the deposit text contains the deposit word,
                // while the plain unpaid text does not.
                if (store.orderStateDesc.contains("定金")) {
                    holder.statusText.setText(String.format("等待支付定金(%s)", DateUtil.formatCountdown(context, store.remainingTime)));
                } else {
                    holder.statusText.setText(String.format("待付款(%s)", DateUtil.formatCountdown(context, store.remainingTime)));
                }
            } else {
                holder.statusText.setText(store.orderStateDesc);
            }
        } else if ("101".equals(store.orderState)) {
            holder.statusText.setTextColor(Color.parseColor("#E60044"));
            // For state "101", the final-payment countdown also needs isStartFinalPay to be "1".
            if (OrderListFragment.isDownCounting && "等待支付尾款".equals(store.orderStateDesc) && "1".equals(store.isStartFinalPay)) {
                holder.statusText.setText(String.format("等待支付尾款(%s)", DateUtil.formatCountdown(context, store.remainingTime)));
            } else {
                holder.statusText.setText(store.orderStateDesc);
            }

        } else {
            //黑色状态
            if ("5".equals(store.orderState) || "7".equals(store.orderState)) {
                holder.statusText.setTextColor(Color.parseColor("#2B2929"));
            } else {
                holder.statusText.setTextColor(Color.parseColor("#E60044"));
            }
            holder.statusText.setText(store.orderStateDesc);
        }
//      设置跳转箭头
        if (!StringUtil.isEmptyString(store.shopUrl)) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
//      set shop icon
        switch (store.orderType) {
            case 0:
            case 3:
                holder.shopIcon.setImageResource(DrawableResIds.order_common_shop_icon);
                break;
            case 1:
                holder.shopIcon.setImageResource(DrawableResIds.order_pintuan_shop_icon);
                break;
            case 2:
                holder.shopIcon.setImageResource(DrawableResIds.order_phone_chongzhi_icon);
                break;
            default:
                break;
        }
    }

    /**
     * The shop link opens only when shopUrl is non-empty, but both statistics calls run on every
     * click.
     */
    public final void bindShopClick(GroupHolder holder, final StoreInfo store, final int groupPosition) {
        holder.sourceNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("xxxxx", "---> onClick ---> " + store.shopUrl);
                if (!StringUtil.isEmptyString(store.shopUrl)) {
                    String shopUrl = appendNativeParams(store.shopUrl);//网页跳转需要参数
                    SchemeHelper.startFromAllScheme(context, shopUrl);
                }
                PageStatistics.sendClickStatistic("store", String.valueOf(groupPosition + 1), "4", "page_exchange", StatisticContext.getContextInfo());

                ExposeBean bean = new ExposeBean();
                bean.posType = "myord";//模块类型
                bean.posValue = buildPosValue();//模块值
                bean.modelname = "widebutton";//模块
                bean.modelIndex = "1";
                bean.modelItemIndex = "" + (groupPosition + 1);
                bean.modelId = "store";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);
            }
        });
    }

    /**
     * Only list types 0 and 1 change with isButton; types 2 to 4 always give their detail names.
     * In this class it is called only with false, so for example list type 1 gives "unpaydetail".
     */
    public final String buildModelName(boolean isButton) {
        String modelName = "";
        switch (listType) {
            case 0:
                modelName = isButton ? "pay" : "all detail";
                break;
            case 1:
                modelName = isButton ? "pay" : "unpaydetail";
                break;
            case 2:
                modelName = "undeliverydetail";
                break;
            case 3:
                modelName = "deliverydetail";
                break;
            case 4:
                modelName = "donedetail";
                break;
            default:
                break;

        }
        return modelName;
    }

    /**
     * Appends a per-list suffix to a fixed prefix; for example, list type 2 gives
     * "myord_myorderundeliver", and type 0 or an unknown type gives just "myord_myorder".
     */
    public final String buildPosValue() {
        String posValue = "";
        switch (listType) {
            case 0:
                posValue = "";
                break;
            case 1:
                posValue = "unpay";
                break;
            case 2:
                posValue = "undeliver";
                break;
            case 3:
                posValue = "untake";
                break;
            case 4:
                posValue = "evaluate";
                break;
            default:
                break;
        }
        return "myord_myorder" + posValue;
    }

    /**
     * 给nativeFg參數
     */
    public final String appendNativeParams(String url) {
        // Chooses the separator by whether a query already exists: "a/b?x=1" becomes
        // "a/b?x=1&nativeFg=1&pub_page_from=zheclient", while "a/b" gets "?" first. A null url
        // throws on contains.
        String finalUrl;
        if (url.contains("?")) {
            finalUrl = String.format("%s&nativeFg=1&pub_page_from=zheclient", url);
        } else {
            finalUrl = String.format("%s?nativeFg=1&pub_page_from=zheclient", url);
        }
        return finalUrl;
    }


    /**
     * Sorts the order's button list in place by ErrorTipUtil.getSortPriority, lowest value first,
     * then binds the first four entries to the four slots in order; entries after the fourth are
     * never shown, and the slots left unbound stay hidden from bindChild's reset.
     */
    public final void sortAndBindButtons(List<StoreInfo.ButtonInfo> mList, final ChildHolder holder, final int position) {
        //服务项列表排序
        Collections.sort(mList, new Comparator<StoreInfo.ButtonInfo>() {
            @Override
            public int compare(StoreInfo.ButtonInfo o1, StoreInfo.ButtonInfo o2) {
                // A null entry, or an exception from the priority lookup, returns -1, which places
                // o1 first.
                if (o1 == null || o2 == null) {
                    return -1;
                }
                try {
                    int n = ErrorTipUtil.getSortPriority(o2);
                    int m = ErrorTipUtil.getSortPriority(o1);
                    // m - n orders by o1's priority against o2's, so a lower priority value comes
                    // earlier.
                    return m - n;
                } catch (Exception ignored) {
                }
                return -1;
            }
        });

        for (int k = 0; k < mList.size(); k++) {
            if (k == 0) {
                bindButton(holder.cancelButton, position, mList.get(0));
            }
            if (k == 1) {
                bindButton(holder.assessButton, position, mList.get(1));
            }
            if (k == 2) {
                bindButton(holder.assessOfferButton, position, mList.get(2));
            }
            if (k == 3) {
                bindButton(holder.confirmButton, position, mList.get(3));
            }
        }
    }

    /**
     * Shows the slot, sets its text and style, and replaces any click listener left from a
     * recycled row with one bound to this entry's code, URL and remark.
     */
    public final void bindButton(final TextView button, final int position, final StoreInfo.ButtonInfo buttonInfo) {
        button.setVisibility(View.VISIBLE);
        button.setText(buttonInfo.copyWriter);
        styleButton(button, buttonInfo.stateCode);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleButtonClick(button, position, buttonInfo.stateCode, buttonInfo.url, buttonInfo.copyWriterRemark);
            }
        });
    }

    /**
     * The clicked store is looked up again by position, so stores must still hold that order when
     * the click comes. The shared bean fields are filled first, and each case adds its own fields
     * and reports it, or not.
     */
    public final void handleButtonClick(TextView button, int position, int stateCode, String url, String copyWriterRemark) {
        StoreInfo store = stores.get(position);
        ExposeBean bean = new ExposeBean();
        bean.posType = "myord";//模块类型
        bean.posValue = buildPosValue();//模块值
        bean.modelIndex = "1";
        bean.modelItemIndex = "" + (position + 1);//位置
        switch (stateCode) {
            // Evaluation sends a click statistic and a bean, then opens the evaluate page in a web
            // view with the native parameters.
            case 10010://评价
                PageStatistics.sendClickStatistic("judge", String.valueOf(position + 1), "8", "page_exchange", StatisticContext.getContextInfo());

                bean.modelname = "button";
                bean.modelId = "evaluation";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);

                String evaluateUrl = appendNativeParams(url);
                OrderWebViewUtil.openWebView(context, "评价赚积分", evaluateUrl);
                break;
            case 10012://追加评价
                // Follow-up evaluation opens its page without reporting any statistics.
                String assessOfferUrl = appendNativeParams(url);
                OrderWebViewUtil.openWebView(context, "追加评价", assessOfferUrl);
                break;
            case 10007://delay receipt
                bean.modelname = "button";
                bean.modelId = "delay";
                bean.visit_type = "page_clicks";
                ExposeManager.reportSafely(bean);
                // Delay, confirm and delete are not done here; the code, position, order type and
                // tno go to statusListener, which in the setOrderActionListener wrapper first
                // records the order's ids.
                statusListener.setStatus(10007, position, store.orderType, store.tno);
                break;
            case 10011:
                // This state only relabels the tapped button; the change lasts until the row is
                // bound again.
                button.setText("已延长收货");
                break;
            case 10008://确认提货
                bean.modelname = "button";
                bean.modelId = "done";
                bean.visit_type = "page_clicks";
                ExposeManager.reportSafely(bean);
                statusListener.setStatus(10008, position, store.orderType, store.tno);
                break;
            case 10009://删除订单
                bean.modelname = "button";
                bean.modelId = "delete";
                bean.visit_type = "page_clicks";
                ExposeManager.reportSafely(bean);
                PageStatistics.sendClickStatistic("delete", String.valueOf(position + 1), "5", "page_clicks", StatisticContext.getContextInfo());
                statusListener.setStatus(10009, position, store.orderType, store.tno);
                break;
            case 10006://查看物流
                bean.modelname = "button";
                bean.modelId = "logistics";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);
                String logisUrl = appendNativeParams(url);
                OrderWebViewUtil.openWebView(context, "查看物流", logisUrl);
                break;
            case 10015://退换货
                PageStatistics.sendClickStatistic("aftersale", String.valueOf(position + 1), "7", "page_exchange", StatisticContext.getContextInfo());
                // Without a URL, the native detail screen opens with the extra true flag; with
                // one, the scheme helper opens the URL with native parameters.
                if (StringUtil.isEmptyString(url)) {
                    OrderDetailActivity.invoke((Activity) context, store.orderId, true);
                } else {
                    String dhhUrl = appendNativeParams(url);//网页跳转需要参数
                    SchemeHelper.startFromAllScheme(context, dhhUrl);
                }
                break;
            // Unknown codes do nothing, and the prepared bean is never reported.
            default:
        }

    }

    /**
     * Only the first entry of the product's button list is used: code 20005 picks one icon and any
     * other code the other, and its text fills the label. The layout becomes visible only when the
     * list has at least one entry.
     */
    public final void bindRefundButton(LinearLayout refundOrderLayout, ImageView _ivIconRes, TextView _tvProduct, GoodsInfo goodsInfo, int position) {
        List<GoodsInfo.ButtonInfo> btnList = goodsInfo.mButtonList;
        if (btnList == null || btnList.size() < 0) {
            return;
        }
        for (int i = 0; i < goodsInfo.mButtonList.size(); i++) {
            if (i == 0) {
                if (20005 == goodsInfo.mButtonList.get(0).stateCode) {
                    _ivIconRes.setImageResource(DrawableResIds.order_sale_after_right);
                } else {
                    _ivIconRes.setImageResource(DrawableResIds.order_return_cash);
                }
                _tvProduct.setText(goodsInfo.mButtonList.get(0).copyWriter);
                refundOrderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Three style groups: comment codes get the comment look and colors, pay-like codes get the
     * emphasis look, and 10011 gets a plain non-selector background; every other code gets the
     * common selector.
     */
    public final void styleButton(TextView button, int stateCode) {
        switch (stateCode) {
            case 10010:
            case 10012:
            case 10014:
                button.setBackgroundResource(DrawableResIds.order_comment_bg_selector);
                button.setTextColor(commentTextColor);
                break;
            case 10001:
            case 10008:
            case 10013:
                button.setBackgroundResource(DrawableResIds.order_pay_btn_bg_selector);
                button.setTextColor(payTextColor);
                break;
            case 10011:
                button.setBackgroundResource(DrawableResIds.order_common_bg_normal);
                button.setTextColor(normalTextColor);
                break;
            default:
                button.setBackgroundResource(DrawableResIds.order_common_bg_selector);
                button.setTextColor(normalTextColor);
                break;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they can't stay stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Children aren't selectable; taps are handled by the listeners set on the inner layouts
        // and buttons.
        return false;
    }

    /**
     * Only stores the reference; it doesn't notify the list, so the caller must refresh the view
     * itself.
     */
    public void setStores(List<StoreInfo> stores) {
        this.stores = stores;
    }

    /** The goods come with each store (mProductList); the map the search screen also keeps is not needed here. */
    public void setData(List stores, Map<String, List<GoodsInfo>> children) {
        // Only the stores list is kept; the children map is ignored because bindChild reads each
        // store's own product list.
        setStores(stores);
    }

    /** Hands a clicked button's status on with the clicked order kept in orderId, sellerId and groupPosition. */
    public void setOrderActionListener(final OrderActionListener listener) {
        // Replaces any listener set by setStatusListener, and setStatusListener replaces this one,
        // since both assign the same field. The order type and tno are dropped, and only the
        // status code is forwarded.
        statusListener = new OrderStatusListener() {
            @Override
            public void setStatus(int status, int position, int orderType, String tno) {
                orderId = stores.get(position).orderId;
                sellerId = stores.get(position).sellerId;
                groupPosition = position;
                listener.setStatus(status);
            }
        };
    }

    /**
     * Nothing in this class calls childDelete; only setStatus is reached, through the wrapper
     * built in setOrderActionListener.
     */
    public interface OrderActionListener {
        void childDelete(int position, String orderId);

        void setStatus(int status);
    }

    /**
     * Takes the full callback with position, order type and id, with no recording of the clicked
     * order into orderId or sellerId.
     */
    public void setStatusListener(OrderStatusListener listener) {
        statusListener = listener;
    }

    /**
     * handleButtonClick passes the store's tno as the last argument, so a listener gets tno under
     * the name orderId.
     */
    public interface OrderStatusListener {
        public void setStatus(int status, int position, int orderType, String orderId);
    }

    /**
     * Views of one group row, found once at inflation and kept in the row's tag.
     */
    public class GroupHolder {
        public TextView sourceName;
        public LinearLayout sourceNameLayout;
        public TextView statusText;
        public ImageView moreIcon;
        public ImageView shopIcon;
    }


    /**
     * Views of one child row, covering both the plain and the group-buy layouts, found once at
     * inflation and kept in the tag; bindChild toggles which block shows.
     */
    public class ChildHolder {
        public ImageView productPic;
        public ImageView youpinhuiIcon;//有品汇
        public TextView shopName;//普通订单名字
        public TextView ptShopName;//拼团订单名字
        public TextView shopCount;//数量
        public TextView ptShopCount;
        public TextView shopPrice;
        public TextView ptShopPrice;
        public TextView countAll;
        public TextView costAdd;//邮费
        public RelativeLayout countPriceLayout;//包括订单总数,订单价格
        public RelativeLayout orderChildLayout;//每个商品项
        public RelativeLayout buttonStatusLayout;//操作按钮布局

        public RelativeLayout pintuanInfoLayout;//拼团商品
        public RelativeLayout shopInfoLayout;//普通商品

        public TextView priceAll;//订单总价
        public TextView cancelButton;//第一个按钮
        public TextView assessButton;//第二个按钮
        public TextView priceTitle;//应付,实付
        public TextView assessOfferButton;//第三个按钮
        public TextView confirmButton;//第四个按钮
        public TextView inviteFriendButton;//邀请好友按钮(拼团订单显示)

        public TextView colorSize;
        public TextView ptShopSku;
        public View breakOffView;//断点
        public TextView refundProduct;//退货
        public TextView refundProductPt;

        public LinearLayout refundOrderLayout;
        public LinearLayout refundOrderPtLayout;
        public ImageView refundIcon;
        public ImageView refundIconPt;
        public LinearLayout portraitLayout;
        public ImageView firstPortrait;
        public ImageView secPortrait;
        public ImageView thirdPortrait;
        public ImageView fourthPortrait;
    }

}
