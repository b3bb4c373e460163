/*
 * Binds a list of orders into rows that show the image, name, unit and total price, quantity,
 * status and an action that depends on the order state. getView reuses rows through a ViewHolder
 * kept in the view tag, fills them from mList, then calls setOrderOperateAndDeleteStatus and, for
 * state 1, setLeftTime. The delete icon and the action button open a confirmation dialog whose
 * negative callback posts to the server through deleteOrder or confirmOrder. Those requests share
 * one LoadingDialog, change or remove the item in mList and call notifyDataSetChanged. Callbacks
 * cast mContext to UserOrderListActivity, so the adapter expects that activity as its host.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;
import com.fenlezo.tao800.activities.UserOrderListActivity;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Order;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends AbstractListAdapter<Order> {


    /**
     * Subtracted from the remaining time in setLeftTime, so an unpaid row shows as closed once the
     * remaining time minus this value reaches zero. It is public and is never written inside this
     * class.
     */
    public int mIncreaseTime;
    /**
     * One dialog is shared by confirmOrder and deleteOrder, and each response callback dismisses
     * it.
     */
    private LoadingDialog mDialog;
    private OnPayClickListener mListener;


    public OrderListAdapter(Activity context) {
        super(context);
        // Built after super(context) so that it uses the inherited mContext.
        mDialog = new LoadingDialog(mContext);
    }

    public void setOnPayClickListener(OnPayClickListener listener){
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only when no recycled view is given; the holder goes into the tag so later
            // calls skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_list_adapter, null);
            viewHolder.mDealIv = (ImageView) convertView.findViewById(R.id.iv_deal);
            viewHolder.mDealDescTv = (TextView) convertView.findViewById(R.id.tv_deal_desc);
            viewHolder.mStatusTv = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.mOrderLeftTimeTv = (TextView) convertView.findViewById(R.id.tv_order_left_time);
            viewHolder.mDeleteIv = (ImageView) convertView.findViewById(R.id.iv_delete_order);
            viewHolder.mPriceTv = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.mAllPriceTv = (TextView) convertView.findViewById(R.id.tv_all_price);
            viewHolder.mCountTv = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.mOrderOperateBtn = (Button) convertView.findViewById(R.id.btn_order_operate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Order order = mList.get(position);
        Image13lLoader.getInstance().loadImage(order.imagesUrl, viewHolder.mDealIv);
        // Visibility is reset on every bind because a recycled row can still carry GONE or
        // INVISIBLE from the order it showed before.
        viewHolder.mOrderLeftTimeTv.setVisibility(View.GONE);
        viewHolder.mPriceTv.setVisibility(View.VISIBLE);
        // Example: curPrice 0 with curScore 50 shows "50积分", while curPrice and curScore both
        // positive show the points first and then "+￥" with the price from Tao800Util.getPrice.
        if (order.curPrice <= 0 && order.curScore <= 0) {// 没有卖价和积分
            viewHolder.mPriceTv.setVisibility(View.INVISIBLE);
        } else if (order.curPrice <= 0 && order.curScore > 0) {// 没有卖价，有积分
            viewHolder.mPriceTv.setText(order.curScore + "积分");
        } else if (order.curPrice > 0 && order.curScore <= 0) {// 有卖价，没有积分
            viewHolder.mPriceTv.setText("￥" + Tao800Util.getPrice(order.curPrice));
        } else if (order.curPrice > 0 && order.curScore > 0) {// 有卖价，有积分
            viewHolder.mPriceTv.setText(order.curScore + "积分" + "+￥" + Tao800Util.getPrice(order.curPrice));
        } else {
            viewHolder.mPriceTv.setText(order.curScore + "积分" + "+￥" + Tao800Util.getPrice(order.curPrice));
        }
        viewHolder.mAllPriceTv.setVisibility(View.VISIBLE);
        // Same four cases as the unit price, but using the order totals amount and score.
        if (order.amount <= 0 && order.score <= 0) {// 没有总价和积分
            viewHolder.mAllPriceTv.setVisibility(View.INVISIBLE);
        } else if (order.amount <= 0 && order.score > 0) {// 没有总价，有积分
            viewHolder.mAllPriceTv.setText(order.score + "积分");
        } else if (order.amount > 0 && order.score <= 0) {// 有总价，没有积分
            viewHolder.mAllPriceTv.setText("￥" + Tao800Util.getPrice(order.amount));
        } else if (order.amount > 0 && order.score > 0) {// 有总价和积分
            viewHolder.mAllPriceTv.setText(order.score + "积分" + "+￥" + Tao800Util.getPrice(order.amount));
        } else {
            viewHolder.mAllPriceTv.setText(order.score + "积分" + "+￥" + Tao800Util.getPrice(order.amount));
        }
        viewHolder.mDealDescTv.setText(order.productName);
        viewHolder.mCountTv.setText("X" + order.count);
        // Runs before setLeftTime so that an unpaid order whose time has run out can have its
        // button hidden again after this call made it visible.
        setOrderOperateAndDeleteStatus(order.orderState, viewHolder.mOrderOperateBtn, viewHolder.mDeleteIv);
        // 如果是待支付，则显示倒计时
        if (order.orderState == 1) {
            viewHolder.mOrderLeftTimeTv.setVisibility(View.VISIBLE);
            viewHolder.mStatusTv.setText(order.stateDesc);
            setLeftTime(viewHolder, order.cancelTime);
        } else {
            viewHolder.mOrderLeftTimeTv.setVisibility(View.GONE);
            viewHolder.mStatusTv.setText(order.stateDesc);
        }

        // 点击删除订单事件
        viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only from onNegativeClick; onPositiveClick is empty.
                // Both order and position are captured when the row is bound.
                final IntegralResultDialog integralResultDialog = new IntegralResultDialog(mContext);
                integralResultDialog.setDialogText("提示",
                        "亲，您确定要删除订单么？", "", "取消", "确定");
                integralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
                    @Override
                    public void onPositiveClick() {

                    }

                    @Override
                    public void onNegativeClick() {
                        deleteOrder(order.orderId, position);
                    }
                });
                integralResultDialog.show();
            }
        });

        // 确定收货/支付按钮事件
        viewHolder.mOrderOperateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 3 and 1 act here, which matches the states for which
                // setOrderOperateAndDeleteStatus shows the button.
                if (order.orderState == 3) {// 当物流为已发货 确定收货
                    final IntegralResultDialog integralResultDialog = new IntegralResultDialog(mContext);
                    integralResultDialog.setDialogText("提示",
                            "亲，您确认已经收到商品了么？", "", "取消", "确定");
                    integralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onNegativeClick() {
                            confirmOrder(order.orderId, position);
                        }
                    });
                    integralResultDialog.show();
                } else if (order.orderState == 1) {// 当物流为待支付 立即支付
                    // mListener must be set through setOnPayClickListener before an unpaid order's
                    // button is tapped, since it is called without a null check.
                    mListener.payClick(order);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from opening the detail screen, including the cast of mContext, is
                // logged and the tap is ignored.
                try {
                    OrderDetailActivity.invoke((android.app.Activity) mContext, order.orderId);
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        });

        return convertView;
    }

    /**
     * With no network only a toast is shown and no request is made. Otherwise it posts the
     * logged-in user's id, access token and the order id. That needs a logged-in user from
     * Session2.
     */
    private void confirmOrder(String orderId, final int position) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(mContext, R.string.app_net_crabs);
        } else {
            mDialog.setMessage("正在确认");
            mDialog.show();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", Session2.getLoginUser().getId());
            params.put("access_token", Session2.getLoginUser().getAccessToken());
            params.put("order_id", orderId);
            HttpRequester requester = new HttpRequester();
            requester.setParams(params);
            NetworkWorker.getInstance().post(Tao800API.getNetwork().CONFIRM_RECEIPT_URL, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    ((UserOrderListActivity) mContext).setLoadStatus(0);
                    if (status != 200) {
                        Tao800Util.showToast(mContext, "确认收货失败");
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        int success = object.optInt("ret");
                        // When ret is 0, the cached order becomes state 5 with the success label.
                        // On the next bind, state 5 falls into the default case and shows the
                        // delete icon instead of the button.
                        if (success == 0) {
                            Tao800Util.showToast(mContext, "确认收货成功");
                            mList.get(position).orderState = 5;
                            mList.get(position).stateDesc = "交易成功";
                            notifyDataSetChanged();
                        } else {
                            Tao800Util.showToast(mContext, "确认收货失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tao800Util.showToast(mContext, "确认收货失败");
                    }
                }
            }, requester);
        }
    }

    /**
     * Same request shape as confirmOrder, posted to the delete endpoint. It removes the item at
     * the position captured when the row was bound.
     */
    private void deleteOrder(String orderId, final int position) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(mContext, R.string.app_net_crabs);
        } else {
            mDialog.setMessage("正在删除");
            mDialog.show();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", Session2.getLoginUser().getId());
            params.put("access_token", Session2.getLoginUser().getAccessToken());
            params.put("order_id", orderId);
            HttpRequester requester = new HttpRequester();
            requester.setParams(params);
            NetworkWorker.getInstance().post(Tao800API.getNetwork().ORDER_DEL_URL, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (status == 200 || !StringUtil.isNull(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String success = object.optString("ret");
                            // Here ret is read as a string and compared with "0", while
                            // confirmOrder reads it as an int.
                            if ("0".equals(success)) {
                                Tao800Util.showToast(mContext, "删除订单成功");
                                mList.remove(position);
                                notifyDataSetChanged();
                                // When the last order is removed, load status 4 is set on the host
                                // activity.
                                if (Tao800Util.isEmpty(mList)) {
                                    ((UserOrderListActivity) mContext).setLoadStatus(4);
                                }
                            } else {
                                Tao800Util.showToast(mContext, "删除订单失败");
                            }
                        } catch (JSONException e) {
                            LogUtil.w(e);
                            Tao800Util.showToast(mContext, "删除订单失败");
                        }
                    } else {
                        Tao800Util.showToast(mContext, "删除订单失败");
                    }
                }
            }, requester);
        }
    }

    /**
     * Shows the closed label and hides the button and countdown when the value returned by
     * getDValueTime is zero or less, or is not greater than mIncreaseTime. Example: a value of 100
     * with mIncreaseTime 100 gives 0, so the row is closed. Only the views change; the Order's
     * state and stateDesc are left as they were.
     */
    private void setLeftTime(ViewHolder viewHolder, String cancelTime) {
        if (DateUtil.getDValueTime(cancelTime) <= 0) {// 距离倒计时结束时间已经过了
            viewHolder.mStatusTv.setText("交易关闭");
            viewHolder.mOrderOperateBtn.setVisibility(View.GONE);
            viewHolder.mOrderLeftTimeTv.setVisibility(View.GONE);
        } else {
            long lastLeftTime = DateUtil.getDValueTime(cancelTime);
            if (lastLeftTime - mIncreaseTime <= 0) {// 距离倒计时结束时间已经过了
                viewHolder.mStatusTv.setText("交易关闭");
                viewHolder.mOrderOperateBtn.setVisibility(View.GONE);
                viewHolder.mOrderLeftTimeTv.setVisibility(View.GONE);
            } else {
                // The string from getDayLeftTime is split on ':' and fields 2 and 3 are shown as
                // minutes and seconds, so it must have at least four fields.
                String dayLeftTime = DateUtil.getDayLeftTime(mContext, DateUtil.getDValueTime(cancelTime));
                String[] times = dayLeftTime.split(":");
                viewHolder.mOrderLeftTimeTv.setText("（" + times[2] + "分" + times[3] + "秒）");
            }
        }
    }

    /**
     * States 2, 6 and 99 hide both controls. State 3 shows the receipt button and state 1 shows
     * the pay button. Any other state, such as 5 after a confirmed receipt, shows only the delete
     * icon.
     */
    private void setOrderOperateAndDeleteStatus(int orderState, Button btnOperate, ImageView imageView) {
        switch (orderState) {
            case 2:
            case 6:
            case 99:
                btnOperate.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                break;
            case 3://已发货 确认收货
                btnOperate.setText("确认收货");
                btnOperate.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                break;
            case 1://待付款
                btnOperate.setText("确认付款");
                btnOperate.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                break;
            default://其他情况显示删除图标
                btnOperate.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Implemented by the host so that a tap on an unpaid order's button hands that Order over for
     * payment.
     */
    public static interface OnPayClickListener{
        public void payClick(Order order);
    }



    /**
     * Holds the row's child views, looked up once when the row is inflated and read back from the
     * row's tag on reuse.
     */
    class ViewHolder {
        private ImageView mDealIv;
        private TextView mDealDescTv;
        private TextView mStatusTv;
        private TextView mOrderLeftTimeTv;
        private ImageView mDeleteIv;
        private TextView mPriceTv;
        private TextView mAllPriceTv;
        private TextView mCountTv;
        private Button mOrderOperateBtn;
    }
}
