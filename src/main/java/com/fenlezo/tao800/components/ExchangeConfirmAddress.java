/*
 * Shows the logged-in user's delivery address on an exchange confirmation screen, using four child
 * layouts inflated from a layout resource. Construction inflates the views, wires the click
 * listeners, hides everything and then, when a session is logged in, requests the address list
 * with default set to 1. The network callback hides the loading layout and chooses one of three
 * status states. On success the first entry becomes mAddressInfo and fills the three text views.
 * Clicks open the address list or address editing screens by casting the context to Activity, so
 * the view must be built with an Activity context.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.AddressListShowActivity;
import com.fenlezo.tao800.activities.ReceiveAddressActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class ExchangeConfirmAddress extends RelativeLayout implements View.OnClickListener {

    /**
     * Status codes for setLayoutStatus; each one shows exactly one result layout and hides the
     * loading layout, and only the has-data state shows the modify link.
     */
    public static final int STATUS_HAS_DATA = 0;
    public static final int STATUS_NO_DATA = 1;
    public static final int STATUS_EMPTY_DATA = 2;

    private Context mContext;
    private RelativeLayout mHasAddressLayout;
    private LinearLayout mEmptyAddressLayout;
    private LinearLayout mNoAddressLayout;
    private LinearLayout mLoadingLayout;
    private TextView mReceiveManTv;
    private TextView mAddressTv;
    private TextView mMobileTv;
    private TextView mModifyTv;
    private TextView mSettingTv;
    private TextView mAddressManagerTv;

    /**
     * The address currently shown; it stays null until a response with entries arrives or
     * setAddress(info) is called, and the modify click reads its id.
     */
    private ReceiveAddressInfo mAddressInfo;

    public ExchangeConfirmAddress(Context context) {
        super(context);
        init(context);
    }

    public ExchangeConfirmAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExchangeConfirmAddress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Any value other than the three constants leaves every visibility as it was.
     */
    public void setLayoutStatus(int status){
        switch (status){
            case STATUS_HAS_DATA:
                mHasAddressLayout.setVisibility(VISIBLE);
                mNoAddressLayout.setVisibility(GONE);
                mEmptyAddressLayout.setVisibility(GONE);
                mLoadingLayout.setVisibility(GONE);
                mModifyTv.setVisibility(VISIBLE);
                break;
            case STATUS_NO_DATA:
                mHasAddressLayout.setVisibility(GONE);
                mNoAddressLayout.setVisibility(VISIBLE);
                mEmptyAddressLayout.setVisibility(GONE);
                mLoadingLayout.setVisibility(GONE);
                mModifyTv.setVisibility(GONE);
                break;
            case STATUS_EMPTY_DATA:
                mHasAddressLayout.setVisibility(GONE);
                mNoAddressLayout.setVisibility(GONE);
                mEmptyAddressLayout.setVisibility(VISIBLE);
                mLoadingLayout.setVisibility(GONE);
                mModifyTv.setVisibility(GONE);
                break;
            default:break;
        }
    }

    /**
     * The views must be looked up before setListener and initView touch them, and getAddressInfo
     * runs last because it shows mLoadingLayout.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.exchange_confirm_address, this);
        mHasAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_has_address);
        mNoAddressLayout = (LinearLayout) findViewById(R.id.llayout_no_address);
        mEmptyAddressLayout = (LinearLayout) findViewById(R.id.llayout_empty_address);
        mLoadingLayout = (LinearLayout) findViewById(R.id.llayout_loading);
        mReceiveManTv = (TextView) findViewById(R.id.tv_receive_man);
        mAddressTv = (TextView) findViewById(R.id.tv_address);
        mMobileTv = (TextView) findViewById(R.id.tv_mobile);
        mModifyTv = (TextView) findViewById(R.id.tv_modify);
        mSettingTv = (TextView) findViewById(R.id.tv_setting);
        mAddressManagerTv = (TextView) findViewById(R.id.tv_address_manager);

        setListener();
        initView();
        getAddressInfo();
    }

    private void setListener() {
        mModifyTv.setOnClickListener(this);
        mSettingTv.setOnClickListener(this);
        mAddressManagerTv.setOnClickListener(this);
    }

    /**
     * Everything starts hidden, so a logged-out user sees an empty view, because getAddressInfo
     * does nothing in that case.
     */
    private void initView() {
        mHasAddressLayout.setVisibility(GONE);
        mNoAddressLayout.setVisibility(GONE);
        mEmptyAddressLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(GONE);
        mModifyTv.setVisibility(GONE);
    }

    /**
     * 获取默认地址信息
     */
    public void getAddressInfo() {
        // When logged out, no request is made and none of the layouts become visible.
        if (Session2.isLogin()) {
            mLoadingLayout.setVisibility(VISIBLE);
            ParamBuilder builder = new ParamBuilder();
            builder.append("user_id", Session2.getLoginUser().getId());
            builder.append("access_token", Session2.getLoginUser().getAccessToken());
            builder.append("default", "1");

            // The cookie for ParamBuilder.DOMAIN rides on this requester, which reaches the worker
            // through the trailing Object array.
            HttpRequester mHttpRequester = new HttpRequester();
            mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder.getParamList(), Tao800API.getNetwork().ADDRESS_LIST), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    mLoadingLayout.setVisibility(GONE);
                    // A non-200 status and a null or empty body are both treated as having no
                    // address.
                    if(status != 200 || Tao800Util.isNull(result)){
                        setLayoutStatus(STATUS_NO_DATA);
                        mNoAddressLayout.setVisibility(VISIBLE);
                    }else{
                        // The data field of the JSON response is parsed into a list of
                        // ReceiveAddressInfo.
                        List<ReceiveAddressInfo> addressInfoList = (List<ReceiveAddressInfo>) ModelParser.parseAsJSONObject(result,
                                131, "data");
                        // A response that parses to an empty list gets the empty-data state, which
                        // is separate from the failure state above.
                        if(Tao800Util.isEmpty(addressInfoList)){
                            setLayoutStatus(STATUS_EMPTY_DATA);
                        }else{
                            setLayoutStatus(STATUS_HAS_DATA);
                            mHasAddressLayout.setVisibility(VISIBLE);
                            // Only the first entry of the list is displayed.
                            mAddressInfo = addressInfoList.get(0);
                            setAddress();
                        }
                    }
                }
            }, new Object[]{mHttpRequester});
        }
    }

    /**
     * 设置地址信息并显示
     */
    public void setAddress(ReceiveAddressInfo info) {
        this.mAddressInfo = info;
        mReceiveManTv.setText(mAddressInfo.receiverName);
        // The parts are joined with no separators, for example province, then city, then county,
        // then street.
        mAddressTv.setText(mAddressInfo.provinceName + mAddressInfo.cityName + mAddressInfo.countyName + mAddressInfo.address);
        mMobileTv.setText(mAddressInfo.mobile);
    }

    /**
     * Fills the views from mAddressInfo, which the response callback has already set.
     */
    private void setAddress() {
        mReceiveManTv.setText(mAddressInfo.receiverName);
        mAddressTv.setText(mAddressInfo.provinceName + mAddressInfo.cityName + mAddressInfo.countyName + mAddressInfo.address);
        mMobileTv.setText(mAddressInfo.mobile);
    }

    @Override
    public void onClick(View v) {
        // Each branch casts mContext to Activity; the modify branch also passes the id of the
        // address currently shown.
        switch (v.getId()){
            case R.id.tv_modify://修改地址
                AddressListShowActivity.invoke((Activity)mContext, mAddressInfo.id, 1111);
                break;
            case R.id.tv_address_manager://地址管理
                AddressListShowActivity.invoke((Activity)mContext, 1111);
                break;
            case R.id.tv_setting://设置地址
                ReceiveAddressActivity.invoke((Activity)mContext, 0);
                break;
            default:break;
        }
    }
}
