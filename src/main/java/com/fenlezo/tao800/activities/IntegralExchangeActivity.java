/*
 * Shows a points-redemption screen for one deal passed in through the intent, lets the user pick a
 * variant and either a shipping address or a note, then posts the exchange. onCreate reads the
 * deal, fills the views and wires the listeners, and onResume loads the default address for deals
 * with an address section. The bottom bar checks the input and opens a dialog with a local status
 * of 1000, 1001 or 1002; later, server statuses are stored in the same field. onPositiveClick acts
 * on mWelfareStatus, which the dialog and the exchange response share, and confirming 1000 runs
 * exchangeConfirm, whose server status is shown again through showIntegralDialog. The label of the
 * modify text view also serves as state that decides what clicking it does.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.GoodsSkuView;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 IntegralExchangeActivity
 * @功能描述 积分兑换页
 */
public class IntegralExchangeActivity extends BaseContainerActivity3 implements View.OnClickListener, IntegralResultDialog.OnDialogClick {

    private CommonBottomBar mBottomBar;
    private IntegralResultDialog mIntegralDialog;
    private TextView mModifyTv;
    private WelfareRaffleDeals mDeal;
    /**
     * -1 means no dialog action is pending, and onPositiveClick ignores clicks while it holds -1;
     * it later holds either a local code or the server's status field.
     */
    private int mWelfareStatus = -1;
    /**
     * These codes sit above the server's 0 to 9 range so both can share mWelfareStatus; the
     * switches in showIntegralDialog and onPositiveClick use the literals 1000 to 1002, not these
     * fields, so the two must change together.
     */
    private int CONFIRM_STATUS = 1000, ADDRESS_FIX_STATUS = 1001, ADDRESS_FIX_PROVICANCE_STATUS = 1002;
    private ReceiveAddressInfo mReceiveAddressInfo;
    /**
     * Filled by getAddressData; whether it is empty decides whether the "新建" or "修改" label does
     * anything in onClick.
     */
    private List<ReceiveAddressInfo> mAddressList;
    private ProgressBar mAddressBar;
    private RelativeLayout mRemarkRlayout;
    private LinearLayout mAddressLayout;
    private TextView mRemarkMustMemoTv;
    private EditText mRemarkEdit;
    private GoodsSkuView skuView;
    /**
     * Id of the tapped variant, sent as join_id; it stays null until a variant is tapped.
     */
    private String joinId;
    /**
     * After a tap, this and mNowChecked point at the same view; it is used to reset the previous
     * item's background.
     */
    private TextView mLastChecked;
    private TextView mNowChecked;
    /**
     * initView replaces this with mDeal.propsItems, which may be null, so every use checks for
     * null first.
     */
    private List<WelfareRaffleDeals.PropsItem> mList = new ArrayList<WelfareRaffleDeals.PropsItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initExtra must run before initView, because initView and checkDealType read mDeal;
        // registerListener comes last because it needs the views and the dialog that initView
        // creates.
        setView(R.layout.layer_integral_exchange, false);
        initExtra();
        initView();
        registerListener();
    }

    //获取外部数据
    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, mDeal stays null and most methods skip their deal-specific
            // work.
            mDeal = (WelfareRaffleDeals) intent.getSerializableExtra("deal");
        }
        LogUtil.d("mDeal...." + mDeal);
    }

    @Override
    public void onResume() {
        // The address is reloaded on every resume, so both the first display and a return from the
        // address screen load it.
        super.onResume();
        //免费礼品 获取Address
        getAddressData();
    }

    //初始化
    private void initView() {
        mRemarkRlayout = (RelativeLayout) findViewById(R.id.rlayout_remark);
        mAddressLayout = (LinearLayout) findViewById(R.id.layout_address);
        mRemarkMustMemoTv = (TextView) findViewById(R.id.tv_must_remark);
        mRemarkEdit = (EditText) findViewById(R.id.edit_remark);
        mBottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
        mModifyTv = (TextView) findViewById(R.id.tv_modify);
        TextView joinTypeTv = (TextView) findViewById(R.id.tv_type);
        ImageView goodsImg = (ImageView) findViewById(R.id.img_goods);
        mAddressBar = (ProgressBar) findViewById(R.id.address_refresh_progress);
        skuView = (GoodsSkuView) findViewById(R.id.goods_sku_view);
        mIntegralDialog = new IntegralResultDialog(this);
        ((TextView) findViewById(R.id.tv_edit)).setText("小编提醒:");
        if (mDeal != null) {
            // fromHtml turns the HTML description into styled text; toString then drops the
            // styling before it is trimmed and shown.
            Spanned desc = Html.fromHtml(mDeal.description);
            ((TextView) findViewById(R.id.tv_tell_message)).setText(desc.toString().trim());
        }

        if (mDeal != null) {
            mList = mDeal.propsItems;
            Image13lLoader.getInstance().loadImage(getImageUrl(mDeal), goodsImg);
            joinTypeTv.setText(!TextUtils.isEmpty(mDeal.props) ? mDeal.props : "");
            mBottomBar.setBottomText("本商品需要消耗", mDeal.required_integral + "积分", "确认兑换");
            ((TextView) findViewById(R.id.tv_describe)).setText(mDeal.title);
            ((TextView) findViewById(R.id.tv_exchange_notice)).setText(getString(R.string.exchange_notice_front) + mDeal.required_integral + getString(R.string.exchange_notice_back));
            // The variant grid is only built when items exist; with no items, joinId can stay null
            // and the selection checks in onBottomClick pass.
            if (mList != null && mList.size() != 0) { //设置GoodsSkuView布局
                skuView.setList(mList, joinTypeTv);
            }
        }

        checkDealType();

    }

    private void checkDealType() {
        if (mDeal != null) {

            // A no_addr of 0 shows the address section and hides the note; any other value shows
            // the note section instead.
            if (mDeal.no_addr == 0) { //实物
                mRemarkRlayout.setVisibility(View.GONE);
                mAddressLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_ship)).setText(getString(R.string.ship_text));
            } else {
                //虚拟礼品
                mRemarkRlayout.setVisibility(View.VISIBLE);
                mAddressLayout.setVisibility(View.GONE);
                findViewById(R.id.tv_exchange_notice).setVisibility(View.GONE);
                // A memo_must of 1 is the same flag the bottom bar checks before it allows an
                // empty note.
                mRemarkMustMemoTv.setText(mDeal.memo_must == 1 ? "(必填)" : "(非必填)");
                mRemarkEdit.setHint(Tao800Util.isNull(mDeal.memo) ? "请填写备注" : mDeal.memo);
                ((TextView) findViewById(R.id.tv_pay_style)).setText("兑换说明");
                ((TextView) findViewById(R.id.tv_ship)).setText(getString(R.string.ship_xuni_text));
            }
        }
    }

    /**
     * Starts from the small image and switches to the normal one when netType is 1 or when the
     * normal image is already cached, so a cached larger image needs no new download.
     */
    private String getImageUrl(WelfareRaffleDeals mDeal) {
        String imgUrl = mDeal.image_url_small;
        if (Tao800Application.netType == 1) {
            imgUrl = mDeal.image_url_normal;
        } else {
            if (Image13lLoader.getInstance().hasImageCache(mDeal.image_url_normal)) {
                imgUrl = mDeal.image_url_normal;
            }
        }
        return imgUrl;
    }

    //注册监听
    private void registerListener() {
        mModifyTv.setOnClickListener(this); //地址修改
        //底部
        mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {
            @Override
            public void onBottomClick() {

                // The first failing check wins. For deals with no_addr 1, the order is phone
                // binding, then variant, then note. Otherwise it is address, province, the isFar
                // flag, phone binding, then variant, so a user with neither an address nor a bound
                // phone only sees the address toast.
                if (mDeal != null && mDeal.no_addr == 1) { //虚拟礼品
                    if (TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                        //绑定
                        UserAccountBindActivity.invoke(IntegralExchangeActivity.this, 110, 110);
                    } else if (TextUtils.isEmpty(joinId) && mList != null && mList.size() != 0) { //未选择礼品类型
                        Tao800Util.showToast(IntegralExchangeActivity.this, "请选择商品类型！");
                    } else if (mDeal.memo_must == 1 && Tao800Util.isNull(mRemarkEdit.getText().toString())) {
                        //必填
                        Tao800Util.showToast(IntegralExchangeActivity.this, "请填写备注信息");
                    } else {
                        //选择了type
                        mWelfareStatus = CONFIRM_STATUS;
                        // This only opens the confirmation dialog; the request waits for its
                        // positive button.
                        showIntegralDialog(mWelfareStatus, "");
                    }
                } else {
                    if (mReceiveAddressInfo == null) {
                        Tao800Util.showToast(IntegralExchangeActivity.this, "您还没有设置收货地址！");
                    } else if (TextUtils.isEmpty(mReceiveAddressInfo.provinceName)) {
                        // An address with no province gets dialog 1002, whose positive button
                        // opens the address editor.
                        mWelfareStatus = ADDRESS_FIX_PROVICANCE_STATUS;
                        showIntegralDialog(mWelfareStatus, getString(R.string.update_address_province_tip));
                    } else if ("1".equals(mReceiveAddressInfo.isFar)) {
                        mWelfareStatus = ADDRESS_FIX_STATUS;
                        showIntegralDialog(mWelfareStatus, getString(R.string.update_address_tip));
                    } else if (TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                        //绑定
                        UserAccountBindActivity.invoke(IntegralExchangeActivity.this, 110, 110);
                    } else if (TextUtils.isEmpty(joinId) && mList != null && mList.size() != 0) {
                        //未选择礼品类型
                        Tao800Util.showToast(IntegralExchangeActivity.this, "请选择礼品类型！");
                    } else {
                        mWelfareStatus = CONFIRM_STATUS;
                        showIntegralDialog(mWelfareStatus, "");
                    }
                }


            }
        });
        //Dialog
        mIntegralDialog.setOnPositiveListener(this);
        //SkuView选择checkBox
        skuView.setOnEachItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelfareRaffleDeals.PropsItem propsItem = (WelfareRaffleDeals.PropsItem) view.getTag();
                // Tapping the selected item again does nothing, so a selection can move to another
                // variant but cannot be cleared.
                if (view != mNowChecked) {
                    joinId = propsItem.id;
                    skuView.setTextBg((TextView) view, true);//选中 重置背景
                    if (mLastChecked != null) {
                        // Only one item stays highlighted, because the previous one is reset each
                        // time a new one is picked.
                        skuView.setTextBg(mLastChecked, false); //上次点击过  重置背景
                    }
                    mLastChecked = (TextView) view;
                    mNowChecked = mLastChecked;
                }
            }
        });
    }

    //获取收货地址的网络请求
    private void getAddressData() {
        // Skipped when there is no deal or when no_addr is 1, so a deal with no address section
        // never requests one.
        if (mDeal != null && mDeal.no_addr != 1) {
            // The modify button is disabled while loading so its stale label cannot start a second
            // request or open the editor. The rows are made invisible rather than gone, which
            // keeps their layout space.
            mModifyTv.setEnabled(false);
            mAddressBar.setVisibility(View.VISIBLE);
            setAddressLayoutVisible(false);
            //获取地址
            ParamBuilder pb = new ParamBuilder();
            pb.append("user_id", Session2.getLoginUser().getId());
            pb.append("access_token", Session2.getLoginUser().getAccessToken());
            // default=1 asks for only the default address, which is why index 0 is taken below.
            pb.append("default", "1");//只拉取一个

            HttpRequester mHttpRequester = new HttpRequester();
            // The stored cookie for ParamBuilder.DOMAIN goes with the request.
            mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    //地址请求完成之后恢复按钮状态
                    mModifyTv.setEnabled(true);
                    mAddressBar.setVisibility(View.GONE);
                    setAddressLayoutVisible(true);
                    // A non-200 status or an empty body sets the label to "重新获取" and clears the
                    // rows; clicking the label then runs this method again.
                    if (status == 200 && !TextUtils.isEmpty(result)) {
                        mAddressList = (List<ReceiveAddressInfo>) ModelParser.parseAsJSONObject(result, 131, "data");
                        if (Tao800Util.isEmpty(mAddressList)) {
                            // With no addresses, mReceiveAddressInfo keeps whatever value it
                            // already held.
                            mModifyTv.setText("新建");
                        } else {
                            mReceiveAddressInfo = mAddressList.get(0); //获取默认地址，索引为0
                            setAddressView();
                        }

                    } else { //网络错误或者其他状况下，无法获取
                        mModifyTv.setText("重新获取");
                        ((TextView) findViewById(R.id.tv_consignee)).setText("");
                        ((TextView) findViewById(R.id.tv_address)).setText("");
                        ((TextView) findViewById(R.id.tv_phone)).setText("");
                    }
                }
            }, mHttpRequester);
        }
    }

    private void setAddressView() {
        mModifyTv.setVisibility(View.VISIBLE);
        mModifyTv.setText("修改");
        if (mReceiveAddressInfo != null) {
            ((TextView) findViewById(R.id.tv_consignee)).setText(mReceiveAddressInfo.receiverName);
            ((TextView) findViewById(R.id.tv_address)).setText(mReceiveAddressInfo.provinceName + mReceiveAddressInfo.cityName + mReceiveAddressInfo.countyName + mReceiveAddressInfo.address);
            ((TextView) findViewById(R.id.tv_phone)).setText(mReceiveAddressInfo.mobile);
        }
    }

    private void setAddressLayoutVisible(boolean visible) {
        if (visible) { //可见
            findViewById(R.id.llay_consignee).setVisibility(View.VISIBLE);
            findViewById(R.id.llay_address).setVisibility(View.VISIBLE);
            findViewById(R.id.llay_phone).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llay_consignee).setVisibility(View.INVISIBLE);
            findViewById(R.id.llay_address).setVisibility(View.INVISIBLE);
            findViewById(R.id.llay_phone).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_modify) {
            // The label text is the state. "重新获取" fetches again, "新建" opens the address screen in
            // mode 0 only when the list is empty, and "修改" opens it in mode 1 with the current
            // address only when the list is not empty. Any other combination does nothing.
            if (mModifyTv.getText().equals("重新获取")) {
                getAddressData();
            } else if (mModifyTv.getText().equals("新建") && Tao800Util.isEmpty(mAddressList)) {
                ReceiveAddressActivity.invoke(this, 0);
            } else if (mModifyTv.getText().equals("修改") && !Tao800Util.isEmpty(mAddressList)) {
                ReceiveAddressActivity.invoke(this, 1, mReceiveAddressInfo);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 6 that carries data is used; its "address" extra
        // replaces the current address and the label becomes "修改".
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            mReceiveAddressInfo = (ReceiveAddressInfo) data.getSerializableExtra("address");
            setAddressView();
        }
    }

    /**
     * Title bar events are ignored on this screen.
     */
    @Override
    protected void handleTitleBarEvent(int id) {

    }

    //兑换中
    private void exchangeConfirm() {
        // The loading dialog stays up until the exchange response arrives.
        final LoadingDialog pd = new LoadingDialog(this);
        pd.setMessage("兑换中...");
        pd.show();
        String url = Tao800API.getNetwork().BASE_Z_API + "v2/welfare/exchange";
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        //公共部分
        params.put("id", mDeal.id);
        // id and join_id are always sent; join_id is null when the deal has no variants.
        params.put("join_id", joinId);
        //虚拟
        if (mDeal != null && mDeal.no_addr == 1) {
            // The note is only sent for deals with no_addr 1, and a blank note is sent as an empty
            // string.
            params.put("memo", Tao800Util.isNull(mRemarkEdit.getText().toString()) ? "" : mRemarkEdit.getText().toString());
        }
        //实物
        if (mReceiveAddressInfo != null && !Tao800Util.isNull(mReceiveAddressInfo.id)) {
            params.put("addr_id", mReceiveAddressInfo.id);
        }
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                // The dialog is only dismissed while the activity is still active, so a finishing
                // activity's window is left alone.
                if (!isFinishing()) {
                    pd.dismiss();
                }
                LogUtil.d("exchangeNetwork....." + status + "result" + result);
                // When isNeedLogin returns true, this callback does nothing more.
                if (!isNeedLogin(status, result)) {
                    if (status == 200 && !TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The server's status is stored so the result dialog's positive button
                            // routes by it. optInt returns 0 when "status" is missing, and
                            // showIntegralDialog treats 0 as a login case: it shows a toast and
                            // opens the login screen.
                            mWelfareStatus = obj.optInt("status");
                            showIntegralDialog(mWelfareStatus, obj.optString("message"));
                        } catch (JSONException e) {
                            LogUtil.w(e);
                            Tao800Util.showToast(IntegralExchangeActivity.this, "请求失败,请重新尝试！");
                        }
                    } else {
                        Tao800Util.showToast(IntegralExchangeActivity.this, "请求失败,请重新尝试！");
                    }
                }
            }
        }, requester);
    }


    /**
     * Each status either shows a toast and returns without opening the dialog (0, 2, 3, 4, 6, 9
     * and unknown values) or sets the dialog's texts and shows it. For example, status 5 shows a
     * failure dialog whose positive button leads to NewSignActivity through onPositiveClick.
     */
    private void showIntegralDialog(int status, String result) {

        switch (status) {
            case 0:
                // Besides the toast, status 0 sends the user to the login screen.
                Tao800Util.showToast(this, result);
                UserLoginActivity.invoke(IntegralExchangeActivity.this);
                return;
            case 1:
                mIntegralDialog.setDialogText("兑换成功", result, "", "查看订单", "取消");
                break;
            case 2:
                Tao800Util.showToast(this, result);
                return;
            case 3:
                Tao800Util.showToast(this, result);
                return;
            case 4:
                Tao800Util.showToast(this, result);
                return;
            case 5:
                mIntegralDialog.setDialogText("兑换失败", result, "", "积分攻略", "取消");
                break;
            case 6:
                Tao800Util.showToast(this, result);
                return;
            case 7:
                mIntegralDialog.setDialogText("兑换失败", result, getString(R.string.dialog_notice4), "马上去晒", "取消");
                break;
            case 8:
                mIntegralDialog.setDialogText(getString(R.string.dialog_notice9), result, "", "马上设置", "取消");
                break;
            case 9:
                Tao800Util.showToast(this, result);
                return;
            case 1000: //确认兑换
                // The message includes the cost; with a required_integral of 500, it reads
                // "兑换该商品将减少500积分".
                mIntegralDialog.setDialogText(getString(R.string.dialog_notice9)
                        , "兑换该商品将减少" + mDeal.required_integral + "积分", "", "确认参与", "取消");
                break;
            case 1001: //地址需修改
                mIntegralDialog.setDialogText(getString(R.string.dialog_notice9)
                        , getString(R.string.update_address_tip), "", "修改地址", "取消");
                break;
            case 1002: //地址缺少省份
                mIntegralDialog.setDialogText(getString(R.string.dialog_notice9)
                        , getString(R.string.update_address_province_tip), "", "修改地址", "取消");
                break;
            default:
                Tao800Util.showToast(this, result);
                return;
        }
        mIntegralDialog.show();
    }

    @Override
    public void onPositiveClick() {
        //当前没有请求
        if (mWelfareStatus != -1) {
            // 1 and 7 open the gift list, 5 opens NewSignActivity, 1001 and 1002 edit the current
            // address in mode 1, 8 opens a new address in mode 0, and 1000 starts the exchange.
            // Other statuses only dismiss the dialog.
            switch (mWelfareStatus) {
                case 1://兑换成功
                    //跳转至 我的礼品
                    UserGiftListActivity.invoke(this);
                    break;
                case 5://兑换失败，积分不足
                    //跳转至签到
                    NewSignActivity.invoke(this);
                    break;
                case 7: //兑换失败
                    //跳转至我的礼品
                    UserGiftListActivity.invoke(this);
                    break;
                case 1001:
                case 1002:
                    ReceiveAddressActivity.invoke(this, 1, mReceiveAddressInfo);
                    break;
                case 8: //跳转至设置
                    //跳转至设置页面
                    ReceiveAddressActivity.invoke(this, 0);
                    break;
                case 1000://确认兑换
                    // When the response arrives, exchangeConfirm overwrites mWelfareStatus, so the
                    // next dialog's positive button follows the server's status instead of 1000.
                    exchangeConfirm();
                    break;

            }
            // The dialog is dismissed after the navigation or request has started, and only while
            // the activity is still active.
            if (!isFinishing()) {
                mIntegralDialog.dismiss();
            }
        }

    }

    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            mIntegralDialog.dismiss();
        }

    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The deal goes in as a Serializable extra under "deal", the key that initExtra reads back.
     */
    public static void invoke(Activity context, WelfareRaffleDeals deals) {
        Intent intent = new Intent(context, IntegralExchangeActivity.class);
        intent.putExtra("deal", deals);
        context.startActivity(intent);
    }

}
