/*
 * Creates or edits a shipping address: a form of text fields plus a three-level province, city and
 * county picker whose lists come from ReceiveAddressTable. The picker state lives in three groups
 * of fields: the in-progress pick (mProvinceId and friends), the committed values (mCur...) that
 * the request is built from, and a snapshot (mOld...) that the back key restores. Pressing confirm
 * reads the form and committed values into a new ReceiveAddressInfo, validates it, posts it to the
 * add or edit endpoint, and on success returns it to the caller under the extra "address" with
 * RESULT_OK. Callers start the screen through the invoke overloads, all with request code 6.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.AreaSelectAdapter;
import com.fenlezo.tao800.beans.ReceiveAddressTable;
import unnamed.CustomDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddress;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressActivity extends BaseContainerActivity3 implements
		AdapterView.OnItemClickListener {
	/**
	 * Only read by zeroConfirmPoint, where it decides whether the save analytics event is sent.
	 */
	private boolean isFromZero = false;
	
	/**
	 * One of STYLE_NEW, STYLE_UPDATE or STYLE_FIX_ADDRESS; it is -1 when the intent has no "style"
	 * extra, which matches none of them.
	 */
	private int style;
	private Button confirmButton;
	private EditText et_ReceiveMan,et_ReceiveAddress,et_MobilePhoneNum,et_PostCode;
	/**
	 * Address handed in by the caller, or null when the screen was started without one. Any style
	 * other than STYLE_NEW reads its id in getReceiveAddressInfo, so those styles need it passed
	 * in.
	 */
	private ReceiveAddressInfo receiveAddressInfo;
	private RelativeLayout mAreaRlayout;
	private LinearLayout mProvinceLayout,mCityLayout,mAreaLayout,mAreaSelectLayout;	
	private ListView mProvinceLv,mCityLv,mAreaLv;
	private TextView mAreaTv;
	private AreaSelectAdapter mProvinceListAdapter, mCityListAdapter, mAreaListAdapter;
	private List<ReceiveAddress> receiveProvinceList,receiveCityList,receiveDistrictList;
	List<String> provinceNameList;
	private static final int PROVICE_TYPE = 0;
	private static final int CITY_TYPE = 1;
	private static final int COUNTRY_TYPE = 2;
	/**
	 * Selection made in the picker lists; it can run ahead of the committed mCur values until a
	 * pick reaches a level with no children. getNoticeInfo checks mProvinceName to decide whether
	 * a region was chosen.
	 */
	private String mProvinceName, mCityName, mCountryName;
	private String mProvinceId, mCityId, mCountryId;

	/**
	 * Snapshot of the committed values taken by saveOldValue when the picker opens, copied back by
	 * onKeyDown when back closes the picker.
	 */
	private String mOldProviceId;
	private String mOldCityId;
	private String mOldCountryId;
	private String mOldProviceName;
	private String mOldCityName;
	private String mOldCountryName;
	private String mCurCityName,mCurCountryName;
	//store current ids,if receiveAddressInfo not null,init it from receiveAddressInfo,
	//and so is name
	private String mCurProviceId = AREA_DEFAULT_CODE;
	private String mCurCityId = AREA_DEFAULT_CODE;
	private String mCurCountryId = AREA_DEFAULT_CODE;
	/**
	 * Marks a city or county level as not chosen; getRequester sends it with a single-space name
	 * in place of the real id and name.
	 */
	private static final String AREA_DEFAULT_CODE = "-1";
	private String mCurProviceName;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.receive_address,false);
        Intent intent=getIntent();
		style = intent.getIntExtra("style", -1);
		isFromZero = intent.getBooleanExtra("isFromZero", false);
		receiveAddressInfo = (ReceiveAddressInfo) intent.getSerializableExtra("receiveAddressInfo");
		// Must follow the read of style on the line above, because the default-to-Beijing branch
		// checks STYLE_UPDATE.
		fixAddressName();
		confirmButton = (Button)findViewById(R.id.b_confirm);
        if(style == ReceiveAddressActivity.STYLE_NEW){
        	confirmButton.setText("保存");   
        }else{
        	confirmButton.setText("保存");   
        }

        receiveProvinceList =  ReceiveAddressTable.getInstance().getAllProvinces();
        provinceNameList = ReceiveAddressTable.getInstance().getAdressNameList(receiveProvinceList);

        // 三级联动
        mAreaSelectLayout = (LinearLayout) findViewById(R.id.llayout_area_select);
        mAreaRlayout = (RelativeLayout) findViewById(R.id.rlayout_area);
        mAreaTv = (TextView) findViewById(R.id.tv_area);
        mProvinceLayout = (LinearLayout) findViewById(R.id.llayout_province);
        mCityLayout = (LinearLayout) findViewById(R.id.llayout_city);
        mAreaLayout = (LinearLayout) findViewById(R.id.llayout_area);
        
        mProvinceLv = (ListView) findViewById(R.id.lv_province);
        mCityLv = (ListView) findViewById(R.id.lv_city);
        mAreaLv = (ListView) findViewById(R.id.lv_area);
        
        et_ReceiveMan = (EditText)findViewById(R.id.ed_receiveman);
        et_ReceiveAddress = (EditText)findViewById(R.id.ed_detailaddress);
        et_MobilePhoneNum = (EditText)findViewById(R.id.ed_mobilephonenum);
        et_PostCode = (EditText)findViewById(R.id.ed_postcode);

        // Adapters must exist before initPage marks the passed-in selection on them, and
        // initCurrentAddressValue runs last so it copies the names already normalized by
        // fixAddressName.
        initAdapters();
        initPage(receiveAddressInfo);
        registerListener();
        initCurrentAddressValue();
    }	
	
	/**
	 * The activity itself handles the confirm button and area row clicks through onClick, and item
	 * clicks from all three lists through onItemClick.
	 */
	private void registerListener() {
		confirmButton.setOnClickListener(this);
		mAreaSelectLayout.setOnClickListener(this);
		mProvinceLv.setOnItemClickListener(this);
		mCityLv.setOnItemClickListener(this);
		mAreaLv.setOnItemClickListener(this);
	}

	/**
	 * Only the province list gets data here; the city and county adapters get their lists in
	 * onItemClick once a parent is picked.
	 */
	private void initAdapters() {
 		ReceiveAddressTable.getInstance().init();
 		mProvinceLayout.setVisibility(View.VISIBLE);
 		receiveProvinceList =  ReceiveAddressTable.getInstance().getAllProvinces();
 		mProvinceListAdapter = new AreaSelectAdapter(this);

 		mCityListAdapter = new AreaSelectAdapter(this);
 		mAreaListAdapter = new AreaSelectAdapter(this);

 		mProvinceListAdapter.setList(receiveProvinceList);
 		mProvinceLv.setAdapter(mProvinceListAdapter);
 	}
 	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.b_confirm:
		    // Confirm sends the analytics event first, then builds the address from the fields and
		    // committed values, then either shows a validation notice or posts it.
		    zeroConfirmPoint();
			ReceiveAddressInfo receiveAddressInfo = getReceiveAddressInfo();
			setDialogShow(receiveAddressInfo,style);
			break;
		case R.id.llayout_area_select:
			// Snapshot is taken before the picker opens so a back press can undo picks made inside
			// it.
			saveOldValue();
			mProvinceLayout.setVisibility(View.VISIBLE);
			mAreaRlayout.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void handleTitleBarEvent(int buttonId) {
		switch (buttonId) {
		case 3:
			finish();
			break;

		default:
			break;
		}
		 if (buttonId == 3) {
             finish();
		 }
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Rewrites any province name containing one of the four municipality names to its full form,
	 * so a passed "北京" becomes "北京市". For STYLE_UPDATE with an empty province it fills in the
	 * Beijing, Dongcheng names only; the ids stay as passed.
	 */
	private void fixAddressName() {
		if (receiveAddressInfo != null && receiveAddressInfo.provinceName != null) {
			if (receiveAddressInfo.provinceName.contains("北京")) {
				receiveAddressInfo.provinceName = "北京市";
			} else if (receiveAddressInfo.provinceName.contains("上海")) {
				receiveAddressInfo.provinceName = "上海市";
			} else if (receiveAddressInfo.provinceName.contains("天津")) {
				receiveAddressInfo.provinceName = "天津市";
			} else if (receiveAddressInfo.provinceName.contains("重庆")) {
				receiveAddressInfo.provinceName = "重庆市";
			}
		}
		
		//修改时省份为空则默认北京
		if (style == STYLE_UPDATE && receiveAddressInfo!=null && 
				TextUtils.isEmpty(receiveAddressInfo.provinceName)) {
			receiveAddressInfo.provinceName = "北京市";
			receiveAddressInfo.cityName = "北京市";
			receiveAddressInfo.countyName = "东城区";
		}
	}
		
	/**
	 * Checks connectivity, shows a loading dialog that cannot be cancelled, and picks the URL by
	 * addressStyle; STYLE_FIX_ADDRESS uses the same edit endpoint as STYLE_UPDATE. Any other style
	 * leaves the URL empty.
	 */
	private void postAddressData(final ReceiveAddressInfo info,final int addressStyle){
		if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(this, "当前处于无网络状态，请检查设置");
			return;
		}else{
			final LoadingDialog pd = new LoadingDialog(this);
			// Messages here and in the callback are chosen by the style field, which equals
			// addressStyle for the only caller, setDialogShow.
			pd.setMessage(style==STYLE_NEW?"正在新增地址...":"正在修改地址...");
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.show();
			String baseUrl = "";
			switch (addressStyle) {
				case STYLE_NEW:{
					baseUrl = Tao800API.getNetwork().ADD_NEW_ADDRESS; 
					break;
				}
				case STYLE_UPDATE:{
					baseUrl = Tao800API.getNetwork().EDIT_ADDRESS; 
					break;
				}
				case STYLE_FIX_ADDRESS:{
					baseUrl = Tao800API.getNetwork().EDIT_ADDRESS; 
					break;
				}
			}
			NetworkWorker.getInstance().post(baseUrl, new NetworkWorker.ICallback() {
				@Override
				public void onResponse(int status, String result) {
					LogUtil.d("---------------------"+result);
					// Dismissing the dialog is skipped when the activity is already finishing.
					if (!isFinishing()) {
						pd.dismiss();
					}
					// isNeedLogin gets the first chance at the response; when it returns true
					// nothing else is shown.
					if (isNeedLogin(status, result)) {
						return;
					}
					// Only a 200 status with a non-empty body gives feedback; other statuses and
					// empty bodies end after the dialog is dismissed.
					if(status==200){
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject obj = new JSONObject(result);
								// optString turns a numeric ret of 0 into "0", so both string and
								// number forms count as success.
								if ("0".equals(obj.optString("ret"))) {
									Tao800Util.showToast(
											ReceiveAddressActivity.this,
											style == STYLE_NEW ? "新增地址成功"
													: "修改地址成功");
									if (style == STYLE_NEW) {
										// For a new address the server's "data" value becomes the
										// id; edits keep the id of the address that was passed in.
										info.id = obj.optString("data");
									}else {
										info.id = receiveAddressInfo.id;
									}
									Intent intent = new Intent();
									intent.putExtra("address", info);
									setResult(Activity.RESULT_OK, intent);
									finish();
								} else {
									// The server's msg is shown when present, otherwise a generic
									// failure text for the style.
									if (TextUtils.isEmpty(obj.optString("msg"))) {
										Tao800Util.showToast(ReceiveAddressActivity.this, style==STYLE_NEW?"新增地址失败":"修改地址失败");
									}else {
										Tao800Util.showToast(ReceiveAddressActivity.this, obj.optString("msg"));
									}
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Tao800Util.showToast(ReceiveAddressActivity.this, style==STYLE_NEW?"新增地址失败":"修改地址失败");
							}
						}
					}
				}
			},getRequester(info));
		}
	}
	
	/**
	 * Returns the first failing rule in this fixed order, or an empty string when all pass. A name
	 * of "A" with every other field valid gets the 2-16 length notice, while an empty mobile is
	 * reported before an invalid post code. The region rule reads the picker's mProvinceName, not
	 * the info's province name.
	 */
	private String getNoticeInfo(ReceiveAddressInfo info) {
		return TextUtils.isEmpty(info.receiverName) ? "收货人不能为空"
				: TextUtils.isEmpty(info.mobile) ? "手机号码不能为空"
						: !Tao800Util.isPostCode(info.postCode) ? "请填写6位有效邮政编码"
								: TextUtils.isEmpty(mProvinceName)? "请选择所在地区"
										: TextUtils.isEmpty(info.address)? "街道地址不能为空"
												: info.receiverName.length()<2 || info.receiverName.length()>16 ? "收货人长度2-16字符"
														: !Tao800Util.isMobilePhone(info.mobile) ? "请填写11位有效手机号"
																: "";
	}
	
	/**
	 * A non-empty notice only shows a dialog whose confirm listener is empty, leaving the form as
	 * it was; nothing is posted until validation passes.
	 */
	private void setDialogShow(ReceiveAddressInfo info,int addressStyle){
		String notice = getNoticeInfo(info); 
		if (!TextUtils.isEmpty(notice)) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.dialog_notice9);
			builder.setMessage(notice);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.confirm,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			builder.create().show();
		}else {
			postAddressData(info,addressStyle);
		}
	}
	
	/**
	 * Builds the POST parameters from the logged-in user of Session2, so a logged-in user is
	 * required. The cookie for ParamBuilder.DOMAIN from CookieTable is attached to the request.
	 */
	private HttpRequester getRequester(ReceiveAddressInfo info) {
		HttpRequester requester = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Session2.getLoginUser().getId());
		params.put("access_token", Session2.getLoginUser().getAccessToken());
		// STYLE_UPDATE and STYLE_FIX_ADDRESS send the address id. isDefault is sent only for
		// STYLE_UPDATE when the original address was the default, and this branch needs
		// receiveAddressInfo to be non-null.
		if (style == STYLE_UPDATE) {
			params.put("id", info.id);
			if (receiveAddressInfo.isDefault == 1) {
				params.put("isDefault", "1");
			}
		} else if (style == STYLE_FIX_ADDRESS) {
			params.put("id", info.id);
		}
		
		params.put("receiver_name", info.receiverName);
		params.put("province_id", info.provinceId);
		params.put("province_name", info.provinceName);
		// The mCur ids were copied into info by getReceiveAddressInfo, so this checks the same
		// values. A province-only pick sends city_id -1 and city_name " ", and likewise for
		// county.
		if (mCurCityId.equals(AREA_DEFAULT_CODE)) {
			params.put("city_id", AREA_DEFAULT_CODE);
			params.put("city_name", " ");
		}else {
			params.put("city_id", info.cityId);
			params.put("city_name", info.cityName);
		}
		if (mCurCountryId.equals(AREA_DEFAULT_CODE)) {
			params.put("county_id", AREA_DEFAULT_CODE);
			params.put("county_name", " ");
		}else {
			params.put("county_id", info.countyId);
			params.put("county_name", info.countyName);
		}
		
		params.put("address", info.address);
		params.put("mobile", info.mobile);
		params.put("post_code", info.postCode);
		requester.setParams(params);
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		return requester;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mAreaRlayout.getVisibility() == View.VISIBLE) {
				// The snapshot is restored only when an address was passed in. Otherwise back is
				// consumed (ret stays true) and only hides the picker.
				if (receiveAddressInfo != null) {
					if (null != receiveAddressInfo) {
						mCurProviceId = mOldProviceId;
						mCurCityId = mOldCityId;
						mCurCountryId = mOldCountryId;
						mCurProviceName = mOldProviceName;
						mCurCityName = mOldCityName;
						mCurCountryName = mOldCountryName;
					}
					// 还原选择显示地址
					if (!TextUtils.isEmpty(mCurProviceName)) {
						mProvinceListAdapter.setAddressId(mCurProviceId);
						mProvinceListAdapter.notifyDataSetChanged();
					} 
					if (!TextUtils.isEmpty(mCurCityName)) {
						mCityListAdapter.setAddressId(mCurCityId);
						mCityListAdapter.notifyDataSetChanged();
					} 
					if (!TextUtils.isEmpty(mCurCountryName)) {
						mAreaListAdapter.setAddressId(mCurCountryId);
						mAreaListAdapter.notifyDataSetChanged();
					} 
					// 隐藏三级列表
					mAreaRlayout.setVisibility(View.GONE);
					mProvinceLayout.setVisibility(View.GONE);
					mCityLayout.setVisibility(View.GONE);
					mAreaLayout.setVisibility(View.GONE);
				} else {
					mAreaRlayout.setVisibility(View.GONE);
					mProvinceLayout.setVisibility(View.GONE);
					mCityLayout.setVisibility(View.GONE);
					mAreaLayout.setVisibility(View.GONE);
				}

			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Fills the text fields and marks each named level on its adapter, building the area label by
	 * joining the non-empty names, such as "北京市北京市东城区" after fixAddressName's default.
	 */
	private void initPage(ReceiveAddressInfo receiveAddressInfo){
		if (receiveAddressInfo != null) {
			et_ReceiveAddress.setText(receiveAddressInfo.address);
			et_MobilePhoneNum.setText(receiveAddressInfo.mobile);
			et_PostCode.setText(receiveAddressInfo.postCode);
			et_ReceiveMan.setText(receiveAddressInfo.receiverName);

			String areaStr = "";
			if (!TextUtils.isEmpty(receiveAddressInfo.provinceName)) {
				mProvinceId = receiveAddressInfo.provinceId;
				mProvinceName = receiveAddressInfo.provinceName;
				mProvinceListAdapter.setAddressId(mProvinceId);
				mProvinceListAdapter.notifyDataSetChanged();
				areaStr += receiveAddressInfo.provinceName;
			}
			if (!TextUtils.isEmpty(receiveAddressInfo.cityName)) {
				mCityId = receiveAddressInfo.cityId;
				mCityName = receiveAddressInfo.cityName;
				mCityListAdapter.setAddressId(mCityId);
				mCityListAdapter.notifyDataSetChanged();
				areaStr += receiveAddressInfo.cityName;
			} 
			if (!TextUtils.isEmpty(receiveAddressInfo.countyName)) {
				mCountryId = receiveAddressInfo.countyId;
				mCountryName = receiveAddressInfo.countyName;
				mAreaListAdapter.setAddressId(mCountryId);
				mAreaListAdapter.notifyDataSetChanged();
				areaStr += receiveAddressInfo.countyName;
			}
			mAreaTv.setText(areaStr);
			
		}
	} 
	
	/**
	 * Texts are trimmed and region values come from the committed mCur fields, not the in-progress
	 * picker fields. For any style other than STYLE_NEW, id and userId are copied from the
	 * passed-in address.
	 */
	private ReceiveAddressInfo getReceiveAddressInfo() {
		ReceiveAddressInfo info = new ReceiveAddressInfo();
		info.receiverName = et_ReceiveMan.getText().toString().trim();
		info.provinceId = mCurProviceId;
		info.cityId = mCurCityId;
		info.countyId = mCurCountryId;
		
		info.provinceName = mCurProviceName;
		info.cityName = mCurCityName;
		info.countyName = mCurCountryName;
		info.address = et_ReceiveAddress.getText().toString().trim(); 
		info.mobile = et_MobilePhoneNum.getText().toString().trim();
		info.postCode = et_PostCode.getText().toString().trim();
		if (style != STYLE_NEW) {
			info.id = receiveAddressInfo.id;
			info.userId = receiveAddressInfo.userId;
		}
		return info;
	}

	/**
	 * Values for the style extra; they choose the endpoint in postAddressData and which id fields
	 * getRequester sends.
	 */
	public static final int STYLE_NEW = 0;
	public static final int STYLE_UPDATE = 1;
	public static final int STYLE_FIX_ADDRESS = 2;
	
	/**
	 * All overloads use request code 6, and on success the caller receives the saved
	 * ReceiveAddressInfo under "address".
	 */
	public static void invoke(Activity activity,int style) {
		Intent intent = new Intent(activity,ReceiveAddressActivity.class);
		intent.putExtra("style", style);
		activity.startActivityForResult(intent,6);
	}

	public static void invoke(Activity activity, int style,ReceiveAddressInfo receiveAddressInfo) {
		Intent intent = new Intent(activity, ReceiveAddressActivity.class);
		intent.putExtra("receiveAddressInfo", receiveAddressInfo);
		intent.putExtra("style", style);
		activity.startActivityForResult(intent, 6);
	}
	
	public static void invoke(Activity activity, int style,boolean isFromZero) {
		Intent intent = new Intent(activity, ReceiveAddressActivity.class);
		intent.putExtra("style", style);
		intent.putExtra("isFromZero", isFromZero);
		activity.startActivityForResult(intent, 6);
	}

 	@Override
 	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 		// Province click hides the province list and looks up children by the clicked item's id.
 		// With no children the picker closes and only the province is committed; otherwise the
 		// city list opens and nothing is committed yet.
 		if (parent == mProvinceLv) {
 			// 省份添加点击监听事件
 			String cityId = receiveProvinceList.get(position).id;

 			mProvinceLayout.setVisibility(View.GONE);
 			mProvinceId = receiveProvinceList.get(position).id;
 			mProvinceName = receiveProvinceList.get(position).name;
 			mProvinceListAdapter.setAddressId(mProvinceId);
 			mProvinceListAdapter.notifyDataSetChanged();
 			
 			receiveCityList = ReceiveAddressTable.getInstance().getReceiveAddressByParentId(cityId);
 			if (Tao800Util.isEmpty(receiveCityList)) {
				mAreaRlayout.setVisibility(View.GONE);
				mAreaTv.setText(mProvinceName);
				//记录选择的省级id：未选择为-1
				updateCurrentAddressValue(PROVICE_TYPE);
				} else {
					mCityLayout.setVisibility(View.VISIBLE);
					mCityListAdapter.setList(receiveCityList);
					mCityLv.setAdapter(mCityListAdapter);
				}
 		} else if (parent == mCityLv) {
 			// 城市添加点击监听事件
 			String districtId = receiveCityList.get(position).id;
 			mCityLayout.setVisibility(View.GONE);
 			mCityId = receiveCityList.get(position).id;
 			mCityName = receiveCityList.get(position).name;
 			mCityListAdapter.setAddressId(mCityId);
 			mCityListAdapter.notifyDataSetChanged();
 			receiveDistrictList = ReceiveAddressTable.getInstance().getReceiveAddressByParentId(districtId);
 			if (Tao800Util.isEmpty(receiveDistrictList)){
 				mAreaRlayout.setVisibility(View.GONE);
				mAreaTv.setText(mProvinceName+mCityName);
				//记录选择的省市id
				updateCurrentAddressValue(CITY_TYPE);
				} else {
					mAreaLayout.setVisibility(View.VISIBLE);
					mAreaListAdapter.setList(receiveDistrictList);
					mAreaLv.setAdapter(mAreaListAdapter);
				}
 		} else if(parent == mAreaLv){
 			// A county pick always ends the picking, so all three levels are committed.
 			mAreaLayout.setVisibility(View.GONE);
 			
 			mCountryId = receiveDistrictList.get(position).id;
 			mCountryName = receiveDistrictList.get(position).name;
 			mAreaListAdapter.setAddressId(mCountryId);
 			mAreaListAdapter.notifyDataSetChanged();

 			mAreaTv.setText(mProvinceName+mCityName+mCountryName);
 			mAreaRlayout.setVisibility(View.GONE);
 			//记录选择的省市区id
			updateCurrentAddressValue(COUNTRY_TYPE);
 		}

 	}
 	
 	/**
 	 * With no address passed in, the committed ids stay at AREA_DEFAULT_CODE and the names stay
 	 * null.
 	 */
 	private void initCurrentAddressValue() {
 		if (receiveAddressInfo!=null) {
 			mCurProviceId = receiveAddressInfo.provinceId;
			mCurCityId = receiveAddressInfo.cityId;
			mCurCountryId = receiveAddressInfo.countyId;
			
			mCurProviceName = receiveAddressInfo.provinceName;
			mCurCityName = receiveAddressInfo.cityName;
			mCurCountryName = receiveAddressInfo.countyName;
		}
 	}
 	
 	/**
 	 * Copies the in-progress pick into the committed fields for the level where picking ended. At
 	 * province level, province X with no cities commits X with city and county set to -1 and names
 	 * " ". The province and city branches run only when the picked id is a different String
 	 * reference from the committed one; the county branch always copies.
 	 */
 	private void updateCurrentAddressValue(int type ) {
 		switch (type) {
		case PROVICE_TYPE:{
			if (mProvinceId != mCurProviceId) {
				mCurProviceId = mProvinceId;
				mCurCityId = AREA_DEFAULT_CODE;
				mCurCountryId = AREA_DEFAULT_CODE;
				
				mCurProviceName = mProvinceName;
				mCurCityName = " ";
				mCurCountryName = " ";
			}
			break;
		}
		case CITY_TYPE:{
			if (mCityId != mCurCityId) {
				
			mCurProviceId = mProvinceId;
			mCurCityId = mCityId;
			mCurCountryId = AREA_DEFAULT_CODE;
			
			mCurProviceName = mProvinceName;
			mCurCityName = mCityName;
			mCurCountryName = " ";
			}
			break;
		}
		case COUNTRY_TYPE:{
			mCurProviceId = mProvinceId;
			mCurCityId = mCityId;
			mCurCountryId = mCountryId;
			
			mCurProviceName = mProvinceName;
			mCurCityName = mCityName;
			mCurCountryName = mCountryName;
			break;
		}
		default:
			break;
		}
 	}
 	
 	/**
 	 * String.valueOf stores a null committed value as the text "null", which onKeyDown then copies
 	 * back.
 	 */
 	private void saveOldValue(){
 		mOldProviceId = String.valueOf(mCurProviceId);
 		mOldCityId = String.valueOf(mCurCityId);
 		mOldCountryId = String.valueOf(mCurCountryId);
 		
 		mOldProviceName = String.valueOf(mCurProviceName);
 		mOldCityName = String.valueOf(mCurCityName);
 		mOldCountryName = String.valueOf(mCurCountryName);
 	}
 	
 	/**
 	 * Sends the "t_saveadr" event only for a new address opened with isFromZero set to true.
 	 */
 	private void zeroConfirmPoint(){
 	    if(style == ReceiveAddressActivity.STYLE_NEW&&isFromZero){
            Analytics.onEvent(this, "t_saveadr");
        }
 	}
	
}
