/*
 * Shows a confirmation page for buying one deal with points plus cash and submits the order. The
 * deal arrives as an intent extra. setDealDetail derives the purchase limit and unit price from
 * it, and getAddress fetches the user's default shipping address. Every count or address change
 * goes through setPayCashInfo, which recomputes postage and the points-plus-cash total from the
 * count held in mDealCount's text. The bottom button runs createOrder, which needs an address. It
 * posts parameters built from these same helpers to CreateOrderTask, whose result arrives as a
 * message on mPayHandler.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.CustomDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.task.CreateOrderTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralOrderConfirmActivity extends BaseContainerActivity3 {
    /** 商品数量加减按钮 */
    private Button mPlusBtn, mSubtractBtn;
    /** 商品数量显示 */
    private TextView mDealCount;
    /** 收货人信息修改布局 */
    private RelativeLayout mModifyAddrLayout;
    /** 收货人信息设置布局 */
    private LinearLayout mConsigneeLayout;
    /** 收货人姓名显示 */
    private TextView mConsigneeNameView;
    /** 收货人地址显示 */
    private TextView mConsigneeAddrView;
    /** 收货人电话显示 */
    private TextView mConsigneePhoneView;
    /** 收货人信息修改按钮 */
    private TextView mModifyAddrView;
    /** 收货人信息设置按钮 */
    private TextView mSetAddrView;
    /** 收货人信息设置失败 */
    private LinearLayout mAddressFail;
    /**
     * Held so the anonymous handler and listeners can show toasts against this activity.
     */
    private Activity mActivity;
    /**
     * Deal read from the "deal" extra in initExtra; most pricing methods dereference it and its
     * postage info without a null check.
     */
    private WelfareRaffleDeals mDeal;
    /** 最大可购买数量 */
    private int mMaxCount;
    /** 商品单价 */
    private String mCurPrice;
    /** 商品包邮信息显示 */
    private TextView postInfo;
    /** 底部条 */
    private CommonBottomBar mBottomBar;
    /** 收货人信息 */
    private ReceiveAddressInfo mAddressInfo;

    /**
     * Kept in a field so the task outlives createOrder; it reports back through mPayHandler.
     */
    private CreateOrderTask mCreateOrderTask;

    /**
     * Receives CreateOrderTask results by msg.what: 1 is success, 2 and 3 are failure, 4 is a
     * network timeout. Every case opens the order list. Only success also finishes this page, so
     * after a failure or timeout the confirm page is still underneath the order list.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 跳转到订单列表页
                    Tao800Util.showToast(mActivity, "支付成功");
                    goOrderListActivity();
                    finish();
                    break;
                case 2:
                case 3:
                    Tao800Util.showToast(mActivity, "支付失败");
                    goOrderListActivity();
                    break;
                case 4:
                    Tao800Util.showToast(mActivity, R.string.label_net_timeout);
                    goOrderListActivity();
                    break;
            }
        }
    };

    @Override
    protected void handleTitleBarEvent(int button) {

    }

    /**
     * Puts the deal in the intent as a Serializable under "deal", the key initExtra reads back.
     */
    public static void invoke(Activity activity, WelfareRaffleDeals dealDetail) {
        Intent intent = new Intent(activity, IntegralOrderConfirmActivity.class);
        intent.putExtra("deal", dealDetail);
        activity.startActivity(intent);
    }

    /**
     * The order matters: setView must inflate the layout before initView looks up views.
     * setDealDetail must set mCurPrice before getAddress's callback reaches getTotalPrice, which
     * parses mCurPrice as a BigDecimal.
     */
    protected void onCreate(
        Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setView(R.layout.layer_integral_order_confirm, false);
        initExtra();
        initView();
        registerListener();
        setDealDetail();
        getAddress();
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeal = (WelfareRaffleDeals)intent.getSerializableExtra("deal");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mPlusBtn = (Button)findViewById(R.id.btn_num_plus);
        mSubtractBtn = (Button)findViewById(R.id.btn_num_subtract);
        mDealCount = (TextView)findViewById(R.id.tv_deal_count);
        mModifyAddrLayout = (RelativeLayout)findViewById(R.id.rlayout_modify_address);
        mModifyAddrView = (TextView)findViewById(R.id.tv_modify_consigness_info);
        // 设置收货人信息布局
        mConsigneeLayout = (LinearLayout)findViewById(R.id.llayout_consignee_info);
        mConsigneeNameView = (TextView)findViewById(R.id.tv_consignee_name);
        mConsigneeAddrView = (TextView)findViewById(R.id.tv_consignee_address);
        mConsigneePhoneView = (TextView)findViewById(R.id.tv_consignee_phone);
        mSetAddrView = (TextView)findViewById(R.id.tv_set_address);
        mAddressFail = (LinearLayout)findViewById(R.id.llayout_address_fail);

        postInfo = (TextView)findViewById(R.id.tv_post_info);

        mBottomBar = (CommonBottomBar)findViewById(R.id.common_bottom_bar);

    }

    /**
     * 为界面元素设置监听器
     */
    private void registerListener() {
        // 设置商品数量加减按钮监听
        mSubtractBtn.setOnClickListener(mListener);
        mPlusBtn.setOnClickListener(mListener);
        mModifyAddrLayout.setOnClickListener(mListener);
        mSetAddrView.setOnClickListener(mListener);
        mAddressFail.setOnClickListener(mListener);
        mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {
            @Override
            public void onBottomClick() {
                // 点击底部购买按钮后
                createOrder();
            }
        });

    }

    /**
     * Shared click listener dispatched on view id. Request codes 140 and 141 are matched again in
     * onActivityResult to pick up the chosen address.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(
            View v) {
            switch (v.getId()) {
                case R.id.btn_num_subtract:
                    updateBuyCount(false);
                    break;
                case R.id.btn_num_plus:
                    // 增加购买数量
                    updateBuyCount(true);
                    break;
                case R.id.rlayout_modify_address:
                    // 点击修改收货人信息布局列表信息
                    AddressListShowActivity.invoke(IntegralOrderConfirmActivity.this, mAddressInfo.id,
                        140);
                    break;
                case R.id.tv_set_address:
                    // 点"马上设置"，跳到收货人信息编辑页面，进行编辑
                    ReceiveAddressActivity.invoke(IntegralOrderConfirmActivity.this, 0);
                    break;
                case R.id.llayout_address_fail:
                    // 设置地址失败显示的布局，点击跳转到收货人信息列表页
                    AddressListShowActivity.invoke(IntegralOrderConfirmActivity.this, 141);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a JSON string of source, channel, platform, user, app version and device id. On
     * JSONException the fields added so far are still returned.
     */
    private String getClientInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("source", "tao800");
            obj.put("channelId", AppConfig.PARTNER_ID);
            obj.put("platform", "android");
            obj.put("userId", Session2.getLoginUser().getId());
            obj.put("version", Tao800Application.getInstance().getVersionName());
            obj.put("deviceId", DeviceInfo.getDeviceId());
        } catch (JSONException e) {
            LogUtil.w(e);
        }
        return obj.toString();
    }

    /**
     * Stops at valid(), which shows the set-address dialog when no address is known; otherwise it
     * starts the order task and logs an analytics event tagged with the deal id.
     */
    private void createOrder() {
        if (valid()) {

            mCreateOrderTask = new CreateOrderTask(this, "正在创建订单...");
            mCreateOrderTask.setParams(getParams_2());
            mCreateOrderTask.setCallBack(mPayHandler);
            mCreateOrderTask.create();
            Analytics.onEvent(this, "scorebuy", "d:" + mDeal.id);
        }

    }

    /**
     * Assembles the order request from the same helpers the screen uses for display, so the posted
     * amount, score and count match the bottom bar. Amounts are in hundredths of a yuan, and
     * intValue() drops any fractional part.
     */
    private HashMap<String, Object> getParams_2() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", Session2.getLoginUser().getId());
        params.put("access_token", Session2.getLoginUser().getAccessToken());

        params.put("seller_id", mDeal.seller_id);

        params.put("trade_code", "Z0001");

        params.put("amount", String.valueOf(getTotalPrice().intValue()));

        params.put("pay_channel", "alipay");

        params.put("product_id", mDeal.z_id);

        params.put("product_name", mDeal.title);

        params.put("sku_num", getSkuNum());

        params.put("cur_price", String.valueOf(mCurPrice));

        params.put("count", String.valueOf(getBuyCount()));

        // Postage comes from getPostPrice and, as in getTotalPrice, is sent only for postType 1.
        params.put("postage", String.valueOf(mDeal.mPostInfo.postType == 1 ? getPostPrice().intValue() : 0));

        params.put("receiver_name", mAddressInfo.receiverName);

        params.put("receiver_mobile", mAddressInfo.mobile);

        params.put("address_id", mAddressInfo.id);

        params.put("receiver_address", mAddressInfo.address);

        params.put("score", String.valueOf(getTotalScore()));

        params.put("pay_platform", "app");
        params.put("client_info", getClientInfo());

        return params;
    }

    /**
     * Encodes the selected SKU properties as "pid-vid", joining two with ":". For example, props
     * (3,7) and (5,9) give "3-7:5-9". With no deal or no props the result is "".
     */
    private String getSkuNum() {
        String skuNum = "";
        if (mDeal != null) {
            if (mDeal.mSkuProp1 != null) {
                skuNum += mDeal.mSkuProp1.p_id + "-" + mDeal.mSkuProp1.v_id;
            }
            if (mDeal.mSkuProp2 != null) {
                if (!StringUtil.isEmpty(skuNum)) {
                    skuNum += ":";
                }
                skuNum += mDeal.mSkuProp2.p_id + "-" + mDeal.mSkuProp2.v_id;
            }
        }
        return skuNum;
    }

    private void goOrderListActivity() {
        DealCommonWebViewActivity6_w3.invoke(this, Tao800API.getNetwork().USER_ORDER_WEB_URL);
    }

    /**
     * An OK result with data from request codes 6, 140 or 141 carries the chosen address under
     * "address"; a missing one triggers a refetch of the default. A non-OK return from 141, the
     * address-failure list, also refetches, since the user may have edited addresses there.
     */
    @Override
    protected void onActivityResult(
        int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 6
                || requestCode == 140 || requestCode == 141) {
                mAddressInfo = (ReceiveAddressInfo)data.getSerializableExtra("address");
                if (mAddressInfo == null) {
                    getAddress();
                } else {
                    setAddress();
                }
            }
        } else if (requestCode == 141) {
            getAddress();
        }
    }

    /**
     * An address is the only precondition for ordering.
     */
    private boolean valid() {
        boolean result = true;
        if (mAddressInfo == null) {
            showAddrDialog();
            result = false;
        }
        return result;
    }

    /**
     * 提示用户设置地址
     */
    private void showAddrDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.dialog_notice9);
        builder.setMessage("请设置收货人信息，以便将商品邮寄给你");
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(
                DialogInterface dialog, int which) {
                ReceiveAddressActivity.invoke(IntegralOrderConfirmActivity.this, 0);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // 防止窗体泄露
        if (!isFinishing())
            builder.create().show();
    }

    /**
     * 显示下单详情信息
     */
    private void setDealDetail() {
        // A null deal leaves the screen empty apart from the bottom bar text.
        if (mDeal != null) {
            Image13lLoader.getInstance().loadImage(mDeal.image_url_normal,
                (ImageView)findViewById(R.id.img_integral_order_pic));
            ((TextView)findViewById(R.id.tv_deal_desc)).setText(mDeal.title);

            String skuinof = "";

            // When both SKU props exist, prop2 overwrites prop1's stock limit and price, and both
            // labels are joined with spaces.
            if (mDeal.mSkuProp1 != null) {
                mMaxCount = mDeal.mSkuProp1.scort_count;
                mCurPrice = mDeal.mSkuProp1.p_cur_price;
                skuinof = mDeal.mSkuProp1.p_name + ":" + mDeal.mSkuProp1.v_name;
                ((TextView)findViewById(R.id.tv_deal_style)).setText(mDeal.mSkuProp1.p_name + ":"
                    + mDeal.mSkuProp1.v_name);
            }

            if (mDeal.mSkuProp2 != null) {
                mMaxCount = mDeal.mSkuProp2.scort_count;
                mCurPrice = mDeal.mSkuProp2.p_cur_price;
                if (StringUtil.isNull(skuinof)) {
                    skuinof = mDeal.mSkuProp2.p_name + ":" + mDeal.mSkuProp2.v_name;
                } else {
                    skuinof += ("   " + mDeal.mSkuProp2.p_name + ":" + mDeal.mSkuProp2.v_name);
                }
            }

            // Caps the count by SKU stock, the deal's per-user maxCount and total_count, treating
            // non-positive limits as absent. For example, SKU stock 5, maxCount 3 and total 10
            // give 3, while SKU stock 0 and maxCount 0 give total_count.
            if (mMaxCount <= 0) {
                if (mDeal.maxCount <= 0) {
                    mMaxCount = mDeal.total_count;
                } else {
                    mMaxCount = Math.min(mDeal.maxCount, mDeal.total_count);
                }
            } else {
                if (mDeal.maxCount <= 0) {
                    mMaxCount = Math.min(mMaxCount, mDeal.total_count);
                } else {
                    mMaxCount = Math.min(Math.min(mMaxCount, mDeal.maxCount), mDeal.total_count);
                }
            }
            // With a limit of 1, both buttons are disabled so the count stays at its initial
            // value.
            if (mMaxCount == 1) {
                setIncreaseClickable(false);
                setDecreaseClickable(false);
            }

            if (!StringUtil.isNull(skuinof)) {
                ((TextView)findViewById(R.id.tv_deal_style)).setText(skuinof);
            }

            // A SKU price such as "12.50" is scaled by 100 to "1250" so all prices are held in
            // hundredths. The deal-level price is used without scaling.
            if (StringUtil.isNull(mCurPrice)) {
                mCurPrice = new BigDecimal(mDeal.deal_cur_price).toString();
            } else {
                mCurPrice = String.valueOf(new BigDecimal(mCurPrice).multiply(new BigDecimal(100)).intValue());
            }

        }
        mBottomBar.setBottomText("", "", "确认兑换");
    }

    /**
     * 根据用户默认的地址，获取相关信息
     */
    private void getAddress() {
        // Does nothing when logged out, leaving the address area in its layout default.
        if (Session2.isLogin()) {
            // 设置加载中
            baseLayout.setLoadStats(0x01);
            baseLayout.brandTipTv.setVisibility(View.GONE);
            ParamBuilder builder = new ParamBuilder();
            builder.append("user_id", Session2.getLoginUser().getId());
            builder.append("access_token", Session2.getLoginUser().getAccessToken());
            // "default"=1 asks the address list endpoint for the user's default address, and the
            // first returned entry is used.
            builder.append("default", "1");
            // 构建请求实例
            HttpRequester mHttpRequester = null;
            mHttpRequester = new HttpRequester();
            // Attaches stored cookies for ParamBuilder.DOMAIN to the request.
            mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            // 获取收货人列表信息
            NetworkWorker.getInstance().get(
                Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().ADDRESS_LIST),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(
                        int statusCode, String result) {
                        baseLayout.setLoadStats(0);
                        if (!isNeedLogin(statusCode, result)) {
                            // On a non-200 status or an empty body, setAddress runs with whatever
                            // address is already held; when none is held, this shows the failure
                            // layout that links to the address list.
                            if (statusCode != 200 || Tao800Util.isNull(result)) {
                                setAddress();
                                return;
                            } else {
                                List<ReceiveAddressInfo> addrList = (List<ReceiveAddressInfo>)ModelParser
                                    .parseAsJSONObject(result,
                                        131, "data");
                                // No saved address: the "set now" prompt is shown instead of the
                                // consignee block.
                                if (Tao800Util.isEmpty(addrList)) {
                                    setAddressVisible(false);
                                } else {
                                    mAddressInfo = addrList.get(0);
                                    setAddress();
                                }
                            }
                        }
                    }

                }, mHttpRequester);
        }
    }

    /**
     * 用户有没有收货人信息，显示不同的布局信息
     */
    private void setAddressVisible(
        boolean visible) {

        mConsigneeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSetAddrView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mModifyAddrView.setVisibility(visible ? View.VISIBLE : View.GONE);

        mModifyAddrLayout.setOnClickListener(visible ? mListener : null);

    }

    /**
     * 设置收货人信息
     */
    private void setAddress() {
        // Both prompts are hidden first so that exactly one state remains visible: address
        // details, or the failure layout when the address is null.
        mSetAddrView.setVisibility(View.GONE);
        mAddressFail.setVisibility(View.GONE);

        postInfo.setVisibility(mAddressInfo != null ? View.VISIBLE : View.GONE);

        if (mAddressInfo != null) {
            setAddressVisible(true);
            mConsigneeNameView.setText("收货人:" + mAddressInfo.receiverName);
            mConsigneeAddrView.setText("收货地址:" + mAddressInfo.provinceName + mAddressInfo.cityName
                + mAddressInfo.countyName + mAddressInfo.address);
            mConsigneePhoneView.setText("手机号:" + mAddressInfo.mobile);
            setPayCashInfo();
            // The submit button is enabled here once an address exists.
            mBottomBar.getSubmitBtn().setEnabled(true);
        } else {
            mAddressFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置邮费信息
     */
    private void setPayCashInfo() {
        // Postage type 0 always shows free shipping, whatever getPostPrice would compute.
        if (mDeal != null && mDeal.mPostInfo != null) {
            // 0表示包邮,1表示不包邮
            if (mDeal.mPostInfo.postType == 0) {
                postInfo.setText("包邮");
            } else {
                postInfo.setText(getPostPriceString());
            }
        }

        updateCountAndCash();
    }

    /**
     * 获取物品邮费信息，为0时返回包邮
     */
    public String getPostPriceString() {
        String price = null;

        if (getPostPrice().intValue() <= 0) {
            //包邮
            price = "包邮";
        } else {
            price = "运费:" + getPostPrice().divide(new BigDecimal(100)).toString() + "元";
        }
        return price;
    }

    /**
     * 获取物品邮费信息
     */
    public BigDecimal getPostPrice() {
        BigDecimal postDec;
        if (containsAddressId()) {
            //在不包邮范围内
            postDec = new BigDecimal(mDeal.mPostInfo.firstPostPrice);
            if (getBuyCount() > 1) {
                BigDecimal addPostDec = new BigDecimal(mDeal.mPostInfo.addPostPrice)
                    .multiply(new BigDecimal(getBuyCount() - 1));
                postDec = postDec.add(addPostDec);
            }
        } else {
            postDec = new BigDecimal(0);
        }

        return postDec;
    }

    /**
     * 判断是否在不包邮范围内
     */
    public boolean containsAddressId() {
        if (mAddressInfo != null) {
            String[] noFrees = mDeal.mPostInfo.noFree.split(",");
            for (String noFree : noFrees) {
                if (mAddressInfo.provinceId.equals(noFree)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取购买的商品数目
     */
    public int getBuyCount() {
        String dealCount = mDealCount.getText().toString();
        return !Tao800Util.isNull(dealCount) ? Integer.valueOf(dealCount) : 1;
    }

    /**
     * Formats the bottom bar as points plus cash. For example, 600 points and 4950 hundredths give
     * "600积分+49.5元"; with zero points only "49.5元" is shown. Dividing by 100 always terminates, so
     * divide() without a rounding mode does not throw.
     */
    private void updateCountAndCash() {
        int count = getTotalScore();
        String orderNo = getTotalPrice().divide(new BigDecimal(100)).toString() + "元";

        if (count > 0) {
            orderNo = count + "积分+" + orderNo;
        }
        mBottomBar.setBottomText("", orderNo, "确认兑换");
    }

    /**
     * Points scale linearly with the count: 200 points per item × 3 gives 600.
     */
    public int getTotalScore() {
        return mDeal.required_integral * getBuyCount();
    }

    /**
     * Unit price times count, plus postage only for postType 1 with a no-free province. For
     * example, 1250 × 3 plus 800 plus 2×200 gives 4950.
     */
    public BigDecimal getTotalPrice() {
        BigDecimal subDec = new BigDecimal(mCurPrice);
        subDec = subDec.multiply(new BigDecimal(getBuyCount()));

        if (mAddressInfo != null && mDeal.mPostInfo.postType == 1 && containsAddressId()) {
            if (getBuyCount() > 1) {
                BigDecimal postDec = new BigDecimal(mDeal.mPostInfo.firstPostPrice);

                BigDecimal addPostDec = new BigDecimal(mDeal.mPostInfo.addPostPrice)
                    .multiply(new BigDecimal(getBuyCount() - 1));
                subDec = subDec.add(postDec).add(addPostDec);
            } else {
                subDec = subDec.add(new BigDecimal(mDeal.mPostInfo.firstPostPrice));
            }
        }
        return subDec;
    }

    /**
     * 设置购买商品数量
     */
    private void updateBuyCount(
        boolean isAdd) {
        // After incrementing, plus stays enabled only while the count is still below mMaxCount,
        // and is always enabled when there is no limit. Decrementing disables minus once the count
        // reaches 1 and always re-enables plus. The total is then recomputed.
        int count = getBuyCount();

        if (isAdd) {
            if (mMaxCount <= 0) {
                mDealCount.setText("" + (++count));
                setIncreaseClickable(true);
            } else {
                if (++count < mMaxCount) {
                    mDealCount.setText("" + count);
                    setIncreaseClickable(true);
                } else {
                    mDealCount.setText("" + count);
                    setIncreaseClickable(false);
                }
            }
            setDecreaseClickable(true);
        } else {
            mDealCount.setText("" + (--count));
            setDecreaseClickable(count > 1 ? true : false);
            setIncreaseClickable(true);
        }

        setPayCashInfo();
    }

    /**
     * 设置商品数量增加键是否可以点击
     */
    private void setIncreaseClickable(
        boolean clickable) {
        mPlusBtn.setEnabled(clickable);
    }

    /**
     * 设置商品数量减少键是否可以点击
     */
    private void setDecreaseClickable(
        boolean clickable) {
        mSubtractBtn.setEnabled(clickable);
    }
}
