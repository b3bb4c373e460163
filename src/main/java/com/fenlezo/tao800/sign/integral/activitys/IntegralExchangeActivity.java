/*
 * Runs the screen where a user trades points for a deal passed in by open(). onCreate reads the
 * deal, fills the goods, spec and address views, and onResume loads the default address. The
 * bottom button checks address, phone binding, spec and remark, then stores an action code in
 * pendingAction and shows a confirm dialog. A positive click asks for a validation token, which
 * leads to a Geetest check or an image captcha. Their results come back through messageHandler
 * into validateAndExchange, which posts the exchange and feeds the server status back into
 * pendingAction and showResultDialog.
 */
package com.fenlezo.tao800.sign.integral.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.sign.integral.views.GoodsSkuView;
import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.ActivityRouter;
import unnamed.CaptchaDialog2;
import unnamed.ConfirmDialog;
import unnamed.GeetestDialog;
import unnamed.GeetestValidator;
import unnamed.GeetestView;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ApiUrls;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.LoginNavigator;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 积分兑换
 *
 * */
public class IntegralExchangeActivity extends BaseContainerActivity3 implements View.OnClickListener,
		ConfirmDialog.ConfirmDialogListener, CaptchaDialog2.CaptchaListener {

	/**
	 * Read from the "deal" extra in readIntent and possibly null; the view setup guards against
	 * null, but the validation requests read deal.id directly and are reached only after a confirm
	 * dialog.
	 */
	private WelfareRaffleDeals deal;
	private RelativeLayout modifyAddressLayout,remarkLayout;
	private TextView consignInfoText,loadingText,setAddressText;
	private LinearLayout addressFailLayout,consigneeInfoLayout,addressInfoLayout;
	private TextView consigneeNameText,consigneeAddressText,consigneePhoneText;
	private EditText remarkEdit;
	private TextView mustRemarkText;
	private CommonBottomBar bottomBar;
	private ReceiveAddressInfo address;
	private List<ReceiveAddressInfo> addressList;
	/**
	 * Holds either a local action code (1000 to 1002) or the status returned by the exchange call,
	 * so one switch in showResultDialog and one in onPositiveClick can handle both; -1 means no
	 * dialog action is pending.
	 */
	private int pendingAction = -1;
	/**
	 * These three values must match the literal cases 1000, 1001 and 1002 in showResultDialog and
	 * onPositiveClick, which do not refer to the fields.
	 */
	private int exchangeAction = 1000;
	private int updateAddressAction = 1001;
	private int updateProvinceAction = 1002;
	private ConfirmDialog alertDialog;
	private CaptchaDialog2 captchaDialog;
	private String validateToken;
	private String geetestId;
	private String captchaImageUrl;
	private List<WelfareRaffleDeals.PropsItem> propsItems = new ArrayList<WelfareRaffleDeals.PropsItem>();
	private GoodsSkuView skuView;
	private String selectedPropId;
	private String geetestChallenge;
	private String geetestValidate;
	private String geetestSeccode;
	private String captchaCode;
	/**
	 * Cleared while a validateWithToken request is in flight, and set back to true when it fails
	 * or returns a captcha or another result; onRefresh does nothing while it is false, so
	 * repeated refresh taps send no overlapping requests.
	 */
	private Boolean validateReady = true;
    /**
     * Stays true until onActivityResult handles an address result. Android delivers that result
     * before onResume, so a picked address is not replaced by the default one when the screen
     * comes back.
     */
    private boolean needLoadAddress = true;

    /**
     * Together with currentPropView, tracks the highlighted spec button; after a click both point
     * to the same view, and the earlier one is un-highlighted first.
     */
    private TextView previousPropView;
    private TextView currentPropView;

	/**
	 * Created during activity construction, so it runs on the main thread. Sending a message
	 * defers the exchange call until the current callback has returned. what 0 is the Geetest
	 * result, sent with type "1"; what 1 is the typed captcha, sent with type "2".
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				validateAndExchange("1", "");
				break;
			case 1:
				validateAndExchange("2", captchaCode);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Shared by ValidateTask, which runs verify() in the background and then reads the challenge
	 * to configure geetestDialog before showGeetest displays it.
	 */
	private GeetestValidator geetestValidator = new GeetestValidator();
	private GeetestDialog geetestDialog = new GeetestDialog();
	
	/**
	 * 启动当前Activity
	 * @param activity 上下文对象
	 * @param deal 兑换的商品
	 */
	public static void  open(Activity  activity, WelfareRaffleDeals  deal){
	    // The deal travels as a Serializable extra and is read back with getSerializableExtra in
	    // readIntent.
	    Intent intent = new Intent(activity, IntegralExchangeActivity.class);
	    intent.putExtra("deal", deal);
	    activity.startActivity(intent);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntent must run before bindViews, which reads deal. bindListeners must run after
        // bindViews, because it attaches listeners to the views found there.
        super.onCreate(savedInstanceState);
		setView(R.layout.layer_integral_exchange, false);
        readIntent();
		bindViews();
		bindListeners();
    }
	
	/**
     * 外界启动时传过来的Intent
     */
    private void readIntent(){
        Intent intent = getIntent();
        if(intent != null){
            deal = (WelfareRaffleDeals)intent.getSerializableExtra("deal");
        }
        LogUtil.d("mDeal...."+deal);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		if(needLoadAddress){
			loadAddressList();
		}
	}

	/**
	 * 绑定Views
	 */
	private void bindViews() {		
	    modifyAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_modify_address);
		consignInfoText = (TextView) findViewById(R.id.tv_modify_consigness_info);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		setAddressText = (TextView) findViewById(R.id.tv_set_address);
		addressFailLayout = (LinearLayout)findViewById(R.id.llayout_address_fail);
		consigneeInfoLayout = (LinearLayout)findViewById(R.id.llayout_consignee_info);
		addressInfoLayout = (LinearLayout)findViewById(R.id.layout_address_information);
		consigneeNameText = (TextView) findViewById(R.id.tv_consignee_name);
		consigneeAddressText = (TextView) findViewById(R.id.tv_consignee_address);
		consigneePhoneText = (TextView) findViewById(R.id.tv_consignee_phone);
		remarkLayout = (RelativeLayout) findViewById(R.id.rlayout_remark);
		mustRemarkText = (TextView) findViewById(R.id.tv_must_remark);
		remarkEdit = (EditText) findViewById(R.id.edit_remark);
		bottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
		TextView tvType = (TextView) findViewById(R.id.tv_type);
		ImageView mItemImage = (ImageView) findViewById(R.id.img_goods);
		skuView = (GoodsSkuView) findViewById(R.id.goods_sku_view);
		alertDialog = new ConfirmDialog(this);
		captchaDialog = new CaptchaDialog2(this);
		captchaDialog.setListener(this);
		final TextView tv_edit = (TextView)findViewById(R.id.tv_edit);
		tv_edit.setText("");
		// The HTML description is reduced to plain text; a missing deal or description gives an
		// empty text.
		Spanned sss = Html.fromHtml(deal == null || deal.description == null ? "" : deal.description);
		final TextView description = (TextView)findViewById(R.id.tv_tell_message);
		description.setText(sss.toString().trim());
		RelativeLayout relative_left = (RelativeLayout)findViewById(R.id.title_left_rl);
		relative_left.setOnClickListener( new  View.OnClickListener() {
			public void onClick (View view) {
				IntegralExchangeActivity.this.finish();
			}
		});
		TextView  title= (TextView) findViewById(R.id.titleText);
		  title.setText("");
		if(deal!=null){
			// Replaces the initial empty list with the deal's own list, which may be null; later
			// checks therefore test for null as well as for size.
			propsItems = deal.propsItems;
            ImageLoader.getInstance().display(pickImageUrl(deal), mItemImage);
            tvType.setText(TextUtils.isEmpty(deal.props) ? "" : deal.props);
            bottomBar.setBottomText("", getRequiredPoints() + "", "");
            ((TextView)findViewById(R.id.tv_describe)).setText(deal.title);
			((TextView)findViewById(R.id.tv_exchange_notice)).setText(getString(R.string.exchange_notice_front)+getRequiredPoints()+getString(R.string.exchange_notice_back));
			// The spec view is filled only when the deal has props; with none, the spec check in
			// the bottom button is skipped.
			if(propsItems!=null && propsItems.size()!=0){
				skuView.setList(propsItems,tvType);
			}
		}
        updateAddressVisibility();
	}

    /**
     * no_addr 0 shows the shipping address block and hides the remark box. Any other value hides
     * the address and notice and shows the remark box, with the deal's memo as its hint.
     */
    private void updateAddressVisibility() {
        if(deal == null){
            return;
        }
        if(deal.no_addr == 0){
            remarkLayout.setVisibility(View.GONE);
            addressInfoLayout.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_ship)).setText(getString(R.string.ship_text));
        }else{
            remarkLayout.setVisibility(View.VISIBLE);
            addressInfoLayout.setVisibility(View.GONE);
            findViewById(R.id.tv_exchange_notice).setVisibility(View.GONE);
            mustRemarkText.setText(deal.memo_must == 1? "":"");
			remarkEdit.setHint(ToastUtil.isEmpty(deal.memo)? "" : deal.memo);
            ((TextView)findViewById(R.id.tv_pay_style)).setText("");
            ((TextView)findViewById(R.id.tv_ship)).setText(getString(R.string.ship_xuni_text));
        }
    }

    /**
     * Picks one of the deal's three image URLs by comparing the density level from
     * ToastUtil.getDensityLevel; when no branch matches, s keeps its initial value.
     */
    private String pickImageUrl(WelfareRaffleDeals deal) {
        String s = "";
        String s1 = ToastUtil.getDensityLevel(new String[0]);
        if("".equals(s1)){
            s = deal.image_url_si1;
        }else if("".equals(s1)){
            s = deal.image_url_si2;
        }else if("".equals(s1)){
            s = deal.image_url_si3;
        }
        return s;
    }
    
    /**
     * Besides toggling views, this sets or removes the click listener on modifyAddressLayout, so
     * without an address only setAddressText opens an editor.
     */
    public void setAddressVisible(boolean isHadAddress) {
        loadingText.setVisibility(View.GONE);
        consigneeInfoLayout.setVisibility(isHadAddress? View.VISIBLE : View.GONE);
        setAddressText.setVisibility(isHadAddress? View.GONE : View.VISIBLE);
        consignInfoText.setVisibility(isHadAddress? View.VISIBLE : View.GONE);
        modifyAddressLayout.setOnClickListener(isHadAddress? this : null);
    }

    /**
     * Does nothing when no user is logged in. Asks for the user's addresses with default=1, and
     * the first entry of the parsed "data" list becomes the current address.
     */
    private void loadAddressList() {
        if(!UserSession.isLoggedIn()){
            return;
        }
        RequestParams2 requestParam = new RequestParams2();
        requestParam.put("user_id", UserSession.getUser().getId());
        requestParam.put("access_token", UserSession.getUser().getAccessToken());
        requestParam.put("default", "1");
        RequestParams params = new RequestParams();
        params.setHeaders(AppSettings.getInstance().getString(
                RequestParams2.HEADER_KEY));
        HttpClient.getInstance().get(
                ApiUrls.buildSignedUrl(requestParam.toQueryString(),
                        ApiUrls.getInstance().addressListUrl),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String response) {
                        if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                            // An empty or missing list switches the views to the "set address"
                            // state instead of calling showAddress.
                            addressList = (List<ReceiveAddressInfo>) AppConfig2.parseList(response, 131, "data");
							if(ListUtil.isEmpty(addressList)){
								setAddressVisible(false);
							}else{
								address = addressList.get(0);
								showAddress(address);
							}
                        }else{
                            ToastUtil.show(IntegralExchangeActivity.this, getString(R.string.label_data_error));
                            // On a failed request the address held before is shown again; if there
                            // was none, showAddress reveals the failure layout, whose click opens
                            // the address list.
                            showAddress(address);
                        }
                    }
                }, params);
    }

    /**
     * Hides the set-address, failure and loading views first, so exactly one of the filled address
     * block or the failure layout stays visible.
     */
    private void showAddress(ReceiveAddressInfo address) {
        setAddressText.setVisibility(View.GONE);
        addressFailLayout.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        if(address != null){
            setAddressVisible(true);
            this.address = address;
            consigneeNameText.setText(""+address.receiverName);
            consigneeAddressText.setText(""+address.provinceName
                    +address.cityName+address.countyName+address.address);
            String phoneString = address.mobile;
            // Masks the middle of the mobile number and needs at least seven characters; for
            // example, 12345678901 becomes 123****8901.
            String newPhoneString = phoneString.substring(0,3)+"****"+address.mobile.substring(7,address.mobile.length());
            consigneePhoneText.setText(newPhoneString);
        }else{
            addressFailLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 绑定Listeners
	 */
	private void bindListeners() {
	    // modifyAddressLayout gets its listener here and may lose it again in setAddressVisible
	    // when no address is found.
	    modifyAddressLayout.setOnClickListener(this);
	    setAddressText.setOnClickListener(this);
	    addressFailLayout.setOnClickListener(this);
		bottomBar.setOnBottomClick(new CommonBottomBar.BottomClickListener() {
			
			@Override
			public void onBottomClick() {
				// Goods with no_addr 1 need no address; the checks run in order: bound phone,
				// chosen spec when specs exist, and remark when memo_must is 1. Only then is
				// exchangeAction stored and confirmed.
				if(deal != null && deal.no_addr == 1){
					if(TextUtils.isEmpty(UserSession.getUser().getPhoneNumber())){
						// An unbound phone goes to the account-bind route with request code 110,
						// which onActivityResult does not handle.
						ActivityRouter.route(IntegralExchangeActivity.this, "account_bind", 110);
					}else if(TextUtils.isEmpty(selectedPropId) && propsItems != null && propsItems.size() != 0){
						ToastUtil.show(IntegralExchangeActivity.this, "");
					}else if(deal.memo_must == 1 && ToastUtil.isEmpty(remarkEdit.getText().toString())){
						ToastUtil.show(IntegralExchangeActivity.this, "");
					}else{
					    pendingAction = exchangeAction;
						showResultDialog(pendingAction, "");
					}
				}else{
					// Shipped goods check in order: an address exists, it has a province, it is
					// not marked far ("1"), the phone is bound, and a spec is chosen. The first
					// check that fails stops the flow.
					if(address == null){
						ToastUtil.show(IntegralExchangeActivity.this, "您还没有设置收货地址！");
					}else if(TextUtils.isEmpty(address.provinceName)){
						pendingAction = updateProvinceAction;
						showResultDialog(pendingAction, getString(R.string.update_address_province_tip));
					}else if("1".equals(address.isFar)){
						pendingAction = updateAddressAction;
						showResultDialog(pendingAction, getString(R.string.update_address_tip));
					}else if(TextUtils.isEmpty(UserSession.getUser().getPhoneNumber())){
						ActivityRouter.route(IntegralExchangeActivity.this, "account_bind", 110);
					}else if(TextUtils.isEmpty(selectedPropId) && propsItems != null && propsItems.size() != 0){
						ToastUtil.show(IntegralExchangeActivity.this, "");
					}else{
						pendingAction = exchangeAction;
						showResultDialog(pendingAction, "");
					}
				}

			}
		});
		alertDialog.setListener(this);
		// Each spec button carries its PropsItem as its tag; tapping the button that is already
		// selected changes nothing.
		skuView.setOnEachItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WelfareRaffleDeals.PropsItem item = (WelfareRaffleDeals.PropsItem) v.getTag();
				if(v != currentPropView){
					selectedPropId = item.id;
					skuView.setTextBg((TextView) v, true);
					if(previousPropView != null){
						skuView.setTextBg(previousPropView, false);
					}
					// Only this view's props item id reaches the exchange request as join_id.
					currentPropView = previousPropView = (TextView) v;
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlayout_modify_address:
			// The address list and the failure layout both open the picker with request code 1,
			// passing the current address, which may be null.
			SimpleAddressListActivity.startForResult(this, 1, address);
            break;
        case R.id.tv_set_address:
			SimpleEditAddressActivity.launchNonAddressList(this, 0);
            break;
        case R.id.llayout_address_fail:
			SimpleAddressListActivity.startForResult(this, 1, address);
            break;

        default:
            super.onClick(v);
            break;
        }
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 6, 140 and 141 carry an address. A null extra triggers a fresh load
        // of the default address; otherwise the returned address is shown directly.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == 6 || requestCode == 140 || requestCode == 141){
                address = (ReceiveAddressInfo) data.getSerializableExtra("address");			
                if(address==null){
					loadAddressList();
					needLoadAddress = false;
				}else{
					showAddress(address);
					needLoadAddress = false;
				}
            }
        } else {
			// A cancelled result for code 141 still reloads the default address list.
			if(requestCode==141){
				loadAddressList();
				needLoadAddress = false;
			}
		}
    }

    /**
     * First step after confirming an exchange: with no network it only sets the base layout state.
     * Otherwise it asks for a validation token; status "0" shows the server's error text, and
     * status "1" stores validate_token. Validate_type 1 starts a Geetest check through
     * ValidateTask, and 2 shows the image captcha.
     */
    private void requestValidateToken() {
        NetworkUtil.refresh();
		if(!NetworkUtil.isAvailable()){
			baseLayout.setLoadStats(3);
		}else{
		// Final so the response callback can dismiss it; the isFinishing check keeps it from
		// dismissing a dialog on a closing activity.
		final LoadingDialog2  loadingDialog = new LoadingDialog2(this);
		 loadingDialog.setMessage("");
		 loadingDialog.show();
		RequestParams params = new RequestParams();
		RequestParams2 requestParam = new RequestParams2();
		requestParam.put("source_type", "9");
		requestParam.put("business_code", deal.id);
		params.setHeaders(AppSettings.getInstance().getString(RequestParams2.HEADER_KEY));
		 params.addHeader("Referer","");
		Log.e("IntegralExc111", ApiUrls.buildSignedUrl(requestParam.toQueryString(), "https://verify.shop.example/t/verify/get_token"));
		HttpClient.getInstance().get(ApiUrls.buildSignedUrl(requestParam.toQueryString(), "https://verify.shop.example/t/verify/get_token"), new HttpClient.ResponseCallback() {
			
			@Override
			public void onResponse(int statusCode, String response) {
				 baseLayout.setLoadStats(0);
				 if (!isFinishing()) {
				 loadingDialog.dismiss();
				 }
				if(statusCode == 200 && !TextUtils.isEmpty(response)){
					try {
						JsonObjectWrapper jOWrapper = new JsonObjectWrapper(response);
						String status = jOWrapper.getString("status");
						if("0".equals(status)){
							String msgString = jOWrapper.getJsonObject("msg").getString("error_content");
							ToastUtil.show(IntegralExchangeActivity.this, msgString);
						}else if("1".equals(status)){
							int type = jOWrapper.getInt("validate_type");
							validateToken = jOWrapper.getString("validate_token");
							switch (type) {
							case 1:
								JsonObjectWrapper jsonObject = jOWrapper.getObject("validate_adds");
								geetestId = jsonObject.getString("geetest_id");
								geetestValidator.setId(geetestId);
								// verify() runs off the main thread; onPostExecute shows the
								// Geetest view only when it returns 1.
								new ValidateTask().execute();
								break;
							case 2:
								JsonObjectWrapper captchaJson = jOWrapper.getObject("validate_adds");
								captchaImageUrl = captchaJson.getString("image_url");
								// Without an image URL the captcha dialog refreshes itself;
								// otherwise it loads the given image before being shown.
								if(TextUtils.isEmpty(captchaImageUrl)){
									captchaDialog.refreshCaptcha();
								}else{
									captchaDialog.loadCaptchaImage(captchaImageUrl);
								}
								captchaDialog.show();
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					ToastUtil.show(IntegralExchangeActivity.this,"当前网络不稳定，请稍后再试。");
				}
			}
		},params);
		}
	}
	
	/**
	 * Called from the captcha dialog's refresh to get a new token and captcha image for the
	 * current token. Validate_type 2 reloads the image; any other type closes the dialog. Error,
	 * parse and network failures refresh the captcha and clear the busy flag.
	 */
	private void validateWithToken(String token){
		NetworkUtil.refresh();
		if(!NetworkUtil.isAvailable()){
			captchaDialog.refreshCaptcha();
			baseLayout.setLoadStats(3);
		}else{
		validateReady = false;
		RequestParams params = new RequestParams();
		RequestParams2 requestParam = new RequestParams2();
		requestParam.put("source_type", "9");
		requestParam.put("business_code", deal.id);
		requestParam.put("validate_token", token);
		params.addHeader("Referer","");
		Log.e("IntegralExc666", ApiUrls.buildSignedUrl(requestParam.toQueryString(), "https://verify.shop.example/t/verify/get_token"));
		HttpClient.getInstance().get(ApiUrls.buildSignedUrl(requestParam.toQueryString(), "https://verify.shop.example/t/verify/get_token"), new HttpClient.ResponseCallback() {
			
			@Override
			public void onResponse(int statusCode, String response) {
				baseLayout.setLoadStats(0);
				if(statusCode == 200 && !TextUtils.isEmpty(response)){
					try {
						JsonObjectWrapper jOWrapper = new JsonObjectWrapper(response);
						String status = jOWrapper.getString("status");
						if("0".equals(status)){
							String msgString = jOWrapper.getJsonObject("msg").getString("error_content");
							ToastUtil.show(IntegralExchangeActivity.this, msgString);
							captchaDialog.refreshCaptcha();
							validateReady = true;
						}else if("1".equals(status)){
							// The token is replaced on each successful refresh, so the next
							// submission uses the latest one.
							validateToken = jOWrapper.getString("validate_token");
							int type = jOWrapper.getInt("validate_type");
							switch (type) {
							case 2:
								JsonObjectWrapper captchaJson = jOWrapper.getObject("validate_adds");
								captchaImageUrl = captchaJson.getString("image_url");
								if(TextUtils.isEmpty(captchaImageUrl)){
									captchaDialog.refreshCaptcha();
								}else{
									captchaDialog.loadCaptchaImage(captchaImageUrl);
								}
								validateReady = true;
								break;
							default:
								if (!isFinishing()) {
									captchaDialog.dismiss();
								}
								ToastUtil.show(IntegralExchangeActivity.this, "");
								validateReady = true;
								break;
							}
						}
					} catch (Exception e) {
						captchaDialog.refreshCaptcha();
						validateReady = true;
						e.printStackTrace();
					}
				}else{
					ToastUtil.show(IntegralExchangeActivity.this,"当前网络不稳定，请稍后再试。");
					captchaDialog.refreshCaptcha();
					validateReady = true;
				}
			}
		},params);
		}
	}
	
	/**
	 * Submits the validation answer: type "1" adds the three Geetest fields, "2" adds the typed
	 * code as content. When the server returns status "1", the exchange form is posted with the
	 * token, chosen spec and, when present, remark and address id.
	 */
	private void validateAndExchange(String type, String result){
		NetworkUtil.refresh();
		if(!NetworkUtil.isAvailable()){
			baseLayout.setLoadStats(3);
		}else{
			 final LoadingDialog2  loadingDialog = new LoadingDialog2(this);
			 loadingDialog.setMessage("");
			 loadingDialog.show();
		RequestParams2 requestParam = new RequestParams2();
		requestParam.put("business_code", deal.id);
		requestParam.put("validate_token", validateToken);
		if("1".equals(type)){
			requestParam.put("geetest_validate", geetestValidate);
			requestParam.put("geetest_seccode", geetestSeccode);
			requestParam.put("geetest_challenge", geetestChallenge);
		}else if("2".equals(type)){
			requestParam.put("content", result);
		}
		RequestParams params = new RequestParams();
		HttpClient.getInstance().get(ApiUrls.buildSignedUrl(requestParam.toQueryString(), "https://verify.shop.example/t/verify/do_validate"), new HttpClient.ResponseCallback() {

			@Override
			public void onResponse(int statusCode, String response) {
				Log.e("IntegralExc333", response);
				baseLayout.setLoadStats(0);
				if(statusCode == 200 && !TextUtils.isEmpty(response)){
					try {
						JsonObjectWrapper jOWrapper = new JsonObjectWrapper(response);
						String status = jOWrapper.getString("status");
						if("0".equals(status)){
							if (!isFinishing()) {
							loadingDialog.dismiss();
							}
							String msgString = jOWrapper.getJsonObject("msg").getString("error_content");
							ToastUtil.show(IntegralExchangeActivity.this, msgString);
						}else if("1".equals(status)){
							// The loading dialog stays open across both requests and is closed
							// when the exchange response arrives or an earlier step fails.
							String exchangeUrl = ApiUrls.getInstance().baseUrl + "v2/welfare/exchange";
							RequestParams params = new RequestParams();
							Map<String, Object> params2 = new HashMap<String, Object>();
							params2.put("",  deal.id);
							params2.put("join_id", selectedPropId);
							params2.put("client_check_version", "1");
							params2.put("version", Tao800Application.getInstance().getVersionName());
							params2.put("validate_infos[validate_token]", validateToken);
							params2.put("validate_infos[business_code]", deal.id);
							// 无需地址的商品才提交备注
							if(deal != null && deal.no_addr == 1){
								params2.put("memo", ToastUtil.isEmpty(remarkEdit.getText().toString()) ? "" : remarkEdit.getText().toString());
							}
							// addr_id is sent only when an address with a non-empty id is held, so
							// goods without an address post without it.
							if(address != null && !ToastUtil.isEmpty(address.id)){
								params2.put("addr_id", address.id);
							}
							params.setParams(params2);
							params.setHeaders(AppSettings.getInstance().getString(RequestParams2.HEADER_KEY));
							HttpClient.getInstance().post(exchangeUrl, new HttpClient.ResponseCallback() {
								
								@Override
								public void onResponse(int statusCode, String response) {
									if (!isFinishing()) {
									loadingDialog.dismiss();
									}
									 baseLayout.setLoadStats(0);
									 LogUtil.d("exchangeNetwork....."+statusCode+"result"+response);
									// Responses that isNeedLogin reports are not handled further
									// here.
									if(!isNeedLogin(statusCode, response)){
										if(statusCode == 200 && !TextUtils.isEmpty(response)){
											try {
												JsonObjectWrapper jOWrapper = new JsonObjectWrapper(response);
												// The server status becomes pendingAction, so a
												// positive click on the resulting dialog is routed
												// by it in onPositiveClick.
												pendingAction = jOWrapper.getInt("status");
												showResultDialog(pendingAction, jOWrapper.getString("message"));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else{
											ToastUtil.show(IntegralExchangeActivity.this,"当前网络不稳定，请稍后再试。");
									  }
									}
								}
							}, params);
						}
					} catch (Exception e1) {
						if (!isFinishing()) {
						loadingDialog.dismiss();
						}
						e1.printStackTrace();
					}
				}else{
					if (!isFinishing()) {
					loadingDialog.dismiss();
					}
					ToastUtil.show(IntegralExchangeActivity.this,"当前网络不稳定，请稍后再试。");
				}
			}
		},params);
		}
	}
	
	/**
	 * On success the three Geetest fields are taken from the result JSON and message 0 is posted,
	 * which leads to validateAndExchange with type "1"; a failed or cancelled check does nothing.
	 */
	private void showGeetest(GeetestDialog geetestDialog2){
		GeetestView geetestView = GeetestView.create(geetestDialog2);
		geetestView.setCallback(new GeetestView.GeetestCallback() {
			
			@Override
			public void onResult(boolean success, String result) {
				if (success) {
					try{
						JsonObjectWrapper jObj = new JsonObjectWrapper(
								result);
						geetestChallenge = jObj
								.optString("geetest_challenge");
						geetestValidate = jObj
								.optString("geetest_validate");
						geetestSeccode = jObj
								.optString("geetest_seccode");
						Message msg = new Message();
						msg.what = 0;
						messageHandler.sendMessage(msg);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		geetestView.show();
	}

	/**
	 * Codes 0 to 9 are exchange statuses and 1000 to 1002 are local actions. Toast cases return
	 * early, while dialog cases fill alertDialog and fall through to show(). Any unknown code is
	 * shown as a toast. Code 0 also opens the login screen.
	 */
	private void showResultDialog(int code, String hint){
	    switch (code) {
        case 0:// 用户未登录
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            LoginNavigator.startAccount(this, "com.tao800.tuan800.account", "account_login");
            return;
        case 1:
            alertDialog.setInfo("", hint, "", 
                    "", "");
            break;
        case 2:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        case 3:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        case 4:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        case 5:
            alertDialog.setInfo("", hint, "", 
                    "", "");
            break;
        case 6:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        case 7:
            alertDialog.setInfo("", hint, getString(R.string.dialog_notice4), 
                    "", "");
            break;
        case 8:
            alertDialog.setInfo(getString(R.string.dialog_notice9), hint, "", 
                    "", "");
            break;
        case 9:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        case 1000:
			// The confirm text for an exchange includes the points from getRequiredPoints.
			alertDialog.setInfo(getString(R.string.dialog_notice9), "" + getRequiredPoints() + "", "", 
					"", "");
				break;
		case 1001:
			alertDialog.setInfo(getString(R.string.dialog_notice9), getString(R.string.update_address_tip), "", 
					"", "");
			break;
		case 1002:
			alertDialog.setInfo(getString(R.string.dialog_notice9), getString(R.string.update_address_province_tip), "", 
					"", "");
			break;
        default:
            ToastUtil.show(IntegralExchangeActivity.this, hint);
            return;
        }
        alertDialog.show();
	}

	/**
	 * 需要的积分
	 * */
	private int getRequiredPoints() {
		// Prefers required_real_jifen when it is positive: 0 and 500 give 500, while 300 and 500
		// give 300. deal must not be null.
		return deal.required_real_jifen > 0 ? deal.required_real_jifen : deal.required_integral;
	}

	@Override
	public void onPositiveClick() {
        if(pendingAction != -1){
            switch (pendingAction) {
            case 1:
                UserGiftListActivity.start(this);
                break;
            case 5:
                NewSignActivity.invoke(this);
                break;
            case 7:
                UserGiftListActivity.start(this);
                break;
            case 8:
				SimpleEditAddressActivity.launchNew(this, 0, 132, 0);
                break;
            case 1000:
                requestValidateToken();
                break;
            case 1001:
				case 1002:
                SimpleEditAddressActivity.launchEdit(this, 1, 132, address);
                break;
            default:
                break;
            }
            if (!isFinishing()) {
                alertDialog.dismiss();
            }
        }
	}

	@Override
	public void onNegativeClick() {
		if (!isFinishing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Closes the captcha dialog; no request is sent.
	 */
	public void onCancel() {
		if (!isFinishing()) {
			captchaDialog.dismiss();
		}
	}

	@Override
	public void onConfirm(String captcha) {
		captchaCode = captcha;
		if(TextUtils.isEmpty(captchaCode)){
			ToastUtil.show(IntegralExchangeActivity.this, "");
		}else{
			Message msg = new Message();
			msg.what = 1;
			messageHandler.sendMessage(msg);
		}
		captchaDialog.dismiss();
	}

	@Override
	public void onRefresh() {
		if(validateReady){
			validateWithToken(validateToken);
		}
	}
	
	/**
	 * 极验证请求验证信息
	 */
	class ValidateTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Runs on a background thread, as AsyncTask requires for network work such as verify().
		 */
		@Override
		protected Integer doInBackground(Void... arg0) {
			return checkGeetest(arg0);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			onCheckResult(result);
		}
		
		protected Integer checkGeetest(Void... arg){
			return geetestValidator.verify();
		}
		
		/**
		 * Runs on the main thread; only a result of 1 configures the dialog with the id, the fresh
		 * challenge and this activity as listener.
		 */
		protected void onCheckResult(Integer result){
			if (result.intValue() == 1){
				geetestDialog.setGeetestId(geetestId);
				geetestDialog.setChallenge(geetestValidator.getChallenge());
				geetestDialog.setListener(IntegralExchangeActivity.this);
				showGeetest(geetestDialog);
			}
		}

    }

	@Override
	protected void handleTitleBarEvent(int eventId) {
		
	}

	@Override
	public void finish() {
		super.finish();
	}
}
