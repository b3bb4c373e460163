/*
 * Drives one screen that adds a new receiving address or edits or deletes an existing one. The
 * static launchers pack extras; onCreate reads them, binds views and listeners, then loads the
 * area tree and fills the form. A three-level picker (province, city, county) writes the selected*
 * fields on each tap, and updateSelection copies them into the committed
 * provinceId/cityId/countyId and names, using "-1" for a level that has no children. Save builds a
 * new ReceiveAddressInfo from the form and committed area, validates it, posts it to the add or
 * edit URL chosen by style, and returns it in the result intent. Contact picking, delete, and an
 * md5-checked refresh of cached area data also run from here.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.userCenter.components.ActionSheetDialog;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddress;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddressDataManager;
import unnamed.AddressListAdapter;
import unnamed.AddressUrls;
import android.app.AlertDialog;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ConfirmDialog;
import unnamed.ContactUtil;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.Md5Util;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.AddressCache;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Clicks reach onClick and are dispatched on view id. Item taps from all three area lists reach
 * onItemClick, which tells them apart by the parent list.
 */
@SuppressWarnings("deprecation")
public class SimpleEditAddressActivity extends BaseContainerActivity3 implements View.OnFocusChangeListener,
		AdapterView.OnItemClickListener {
	private TextView receiveManLabel;
	private EditText receiveManInput;
	private TextView mobileLabel;
	private EditText mobileInput;
	private TextView areaLabel;
	private EditText postCodeInput;
	private EditText addressInput;
	LoadingDialog2 progressDialog;
	private Button saveButton;
	private Button deleteButton;
	private TextView areaSummary;
	/**
	 * In-progress picker choice, written on every list tap and copied into the committed fields
	 * only by updateSelection once the last level is reached. fillForm also seeds these from an
	 * existing address, so validateMessage's check on selectedProvinceName passes without
	 * reopening the picker.
	 */
	private String selectedProvinceId;
	private String selectedProvinceName;
	private String selectedCityId;
	private String selectedCityName;
	private String selectedCountyId;
	private String selectedCountyName;
	private String selectedPostCode;

	private LinearLayout locationLayout;
	private LinearLayout contactLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout bottomLayout;
	private LinearLayout areaSelectLayout;
	private LinearLayout provinceLayout;
	private LinearLayout cityLayout;
	private LinearLayout countyLayout;
	private ListView provinceList;
	private ListView cityList;
	private ListView countyList;
	private TextView defaultDesc;
	private CheckBox defaultCheckBox;
	/**
	 * Committed area ids read by collectAddressInfo and buildParams. "-1" marks a level that is
	 * unset or absent; a province with no cities leaves both cityId and countyId at "-1".
	 */
	private String provinceId = "-1";
	private String cityId = "-1";
	private String countyId = "-1";
	/**
	 * The lists currently bound to the three ListViews. onItemClick indexes into them by position,
	 * so cities and counties are assigned before their list is shown.
	 */
	private List<ReceiveAddress> provinces;
	private List<ReceiveAddress> cities;
	private List<ReceiveAddress> counties;
	private AddressListAdapter provinceAdapter;
	private AddressListAdapter cityAdapter;
	private AddressListAdapter countyAdapter;
	private List<String> areaNames;
	private TextView titleText;
	private ImageView clearNameIcon;
	private ImageView clearPhoneIcon;
	private ImageView clearAddressIcon;
	private ImageView clearPostcodeIcon;
	/**
	 * Defaults to 100 when the extra is missing, so only an explicit 0, or the from-deal path,
	 * makes a new address the default automatically in fillForm.
	 */
	private int currListSize;
	
	private boolean changed;
	/**
	 * Read from extras; the value 132 changes the save button label on the add path.
	 */
	private int requestCode = 0;
	/**
	 * When true, a successful save returns result code 101010 instead of RESULT_OK.
	 */
	private boolean isNeedDirectClose = false;
	private boolean isIntegral = false;
	
	/**
	 * Mirrors the checkbox. It sets isDefault in collectAddressInfo and decides whether
	 * buildParams sends the checkbox value as isDefault.
	 */
	private boolean defaultChecked;
	private boolean defaultChanged;
	ConfirmDialog confirmDialog;
	/**
	 * The address the screen was opened with, after normalizeProvince; null when adding. Its id
	 * and userId are copied into the saved record on edit and used for delete.
	 */
	private ReceiveAddressInfo addressInfo;
	private String provinceName;
	private String cityName;
	private String countyName;
	/**
	 * 0 adds a new address; 1 and 2 both edit through the same URL. Only style 1 also gets the
	 * default-province fallback and sends the id in buildParams.
	 */
	private int style;
	private String fromWho;
	/**
	 * Cache holding the area md5, the raw area JSON and the need-update flag written by
	 * syncAreaData.
	 */
	AddressCache prefs;
	private boolean isFromDeal;
	private boolean nonAddressList;
	
	private boolean isFromZero = false;

	/**
	 * The key "isNeedDirectClse" must match the spelling read in readIntent. The result arrives in
	 * the caller's onActivityResult under requestCode.
	 */
	public static void launchEdit(Activity activity, int style, int requestCode,
			ReceiveAddressInfo data, boolean isNeedClose) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("address", data);
		intent.putExtra("style", style);
		intent.putExtra("isNeedDirectClse", isNeedClose);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Without the close flag, a successful save returns RESULT_OK.
	 */
	public static void launchEdit(Activity activity, int style, int requestCode,
			ReceiveAddressInfo data) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("address", data);
		intent.putExtra("style", style);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * The integral flag makes bindViews label the edit screen's button "save and use".
	 */
	public static void launchEditIntegral(Activity activity, int style, int requestCode,
			ReceiveAddressInfo data, boolean isNeedClose, boolean isIntegral) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("address", data);
		intent.putExtra("style", style);
		intent.putExtra("isNeedDirectClse", isNeedClose);
		intent.putExtra("isIntegral", isIntegral);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Passes requestCode also as an extra so bindViews can pick the button label. A listSize of 0
	 * makes the new address the default automatically.
	 */
	public static void launchNew(Activity activity, int style, int requestCode,
			int listSize) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("currListSize", listSize);
		intent.putExtra("style", style);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void launchNewNeedClose(Activity activity, int style, int requestCode,
			int listSize,boolean isNeedDirectClse) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("currListSize", listSize);
		intent.putExtra("style", style);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("isNeedDirectClse", isNeedDirectClse);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fixed request code 6. The nonAddlist extra makes fillForm force the new address to be the
	 * default.
	 */
	public static void launchNonAddressList(Activity activity, int style) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("nonAddlist", true);
		intent.putExtra("style", style);
		activity.startActivityForResult(intent, 6);
	}

	/**
	 * readIntent forces style 0 and currListSize 0 for this path, so the new address becomes the
	 * default.
	 */
	public static void launchFromDeal(Activity activity, boolean isFromDeal) {
		Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
		intent.putExtra("isFromDeal", isFromDeal);
		intent.putExtra("style", 0);
		activity.startActivityForResult(intent, 6);
	}

	/**
	 * Order matters: readIntent first because style, isFromDeal and requestCode drive labels in
	 * bindViews; views must be bound before listeners attach and before loadData fills them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.simple_edit_address, false);

		this.getWindow().setBackgroundDrawable(null);

		prefs = AddressCache.getInstance(this);
		readIntent();
		bindViews();
		bindListeners();
		loadData();
	}

	/**
	 * normalizeProvince runs after addressInfo and style are read because it depends on both. The
	 * isFromDeal override comes last so it wins over any style or currListSize extra.
	 */
	private void readIntent() {
		Intent i = getIntent();
		style = i.getIntExtra("style", -1);
		fromWho = i.getStringExtra("fromWho");
		isNeedDirectClose = i.getBooleanExtra("isNeedDirectClse", false);
		addressInfo = (ReceiveAddressInfo) i.getSerializableExtra("address");
		currListSize = i.getIntExtra("currListSize", 100);
		requestCode = i.getIntExtra("requestCode", 0);
		isIntegral = i.getBooleanExtra("isIntegral", false);
		normalizeProvince();

		isFromZero = i.getBooleanExtra("isFromZero", false);
		isFromDeal = i.getBooleanExtra("isFromDeal", false);
		nonAddressList = i.getBooleanExtra("nonAddlist", false);
		if (isFromDeal) {
			style = 0;
			currListSize = 0;
		}

	}

	/**
	 * Any province name containing one of four municipality names is rewritten to that name plus
	 * the 市 suffix, so "北京" and "北京市" both end up as "北京市". For style 1 with an empty province,
	 * all three names get a fixed default; the ids are left untouched.
	 */
	private void normalizeProvince() {
		if (addressInfo != null && addressInfo.provinceName != null) {
			if (addressInfo.provinceName.contains("北京")) {
				addressInfo.provinceName = "北京市";
			} else if (addressInfo.provinceName.contains("上海")) {
				addressInfo.provinceName = "上海市";
			} else if (addressInfo.provinceName.contains("天津")) {
				addressInfo.provinceName = "天津市";
			} else if (addressInfo.provinceName.contains("重庆")) {
				addressInfo.provinceName = "重庆市";
			}
		}
		if (style == 1 && addressInfo != null
				&& TextUtils.isEmpty(addressInfo.provinceName)) {
			addressInfo.provinceName = "北京市";
			addressInfo.cityName = "北京市";
			addressInfo.countyName = "东城区";
		}
	}

	/**
	 * Caches views and sets style-dependent visibility and text; runs before bindListeners, which
	 * needs every view found here.
	 */
	private void bindViews() {
		receiveManLabel = (TextView) findViewById(R.id.tv_receiveman);
		receiveManInput = (EditText) findViewById(R.id.tv_receivemanvalue);

		mobileLabel = (TextView) findViewById(R.id.tv_mobilephonenum);
		mobileInput = (EditText) findViewById(R.id.tv_mobilephonenumvalue);

		areaLabel = (TextView) findViewById(R.id.tv_area);
		postCodeInput = (EditText) findViewById(R.id.tv_postcode);

		addressInput = (EditText) findViewById(R.id.et_addressvalue);
		bottomLayout = (RelativeLayout) findViewById(R.id.llayout_bottom);
		saveButton = (Button) findViewById(R.id.btn_save);
		defaultCheckBox = (CheckBox) findViewById(R.id.cb_set_default);
		defaultDesc = (TextView) findViewById(R.id.tv_default_des);
		locationLayout = (LinearLayout) findViewById(R.id.ll_address_location);
		contactLayout = (LinearLayout) findViewById(R.id.ll_choose_contact);
		confirmDialog = new ConfirmDialog(this);
		deleteButton = (Button) findViewById(R.id.btn_address_delete);
		clearNameIcon = (ImageView) findViewById(R.id.iv_clear_name);
		clearAddressIcon = (ImageView) findViewById(R.id.iv_clear_address);
		clearPhoneIcon = (ImageView) findViewById(R.id.iv_clear_phone);
		clearPostcodeIcon = (ImageView) findViewById(R.id.iv_clear_postcode);
		titleText = (TextView) findViewById(R.id.tv_edit_address);
		progressDialog = new LoadingDialog2(this);

		// Delete is offered only when editing, since requestDelete needs the opened address's id.
		deleteButton.setVisibility(style == 0 ? View.GONE
				: View.VISIBLE);

		titleText
				.setText(style != 0 ? getString(R.string.edit_receive_address)
						: getString(R.string.delete_receive_address));

		// 地区选择控件绑定
		areaSelectLayout = (LinearLayout) findViewById(R.id.llayout_area_select);
		areaLayout = (RelativeLayout) findViewById(R.id.rlayout_area);
		// areaSummary and areaLabel are both bound to R.id.tv_area, so they are the same TextView:
		// fillForm writes through areaLabel and the picker through areaSummary.
		areaSummary = (TextView) findViewById(R.id.tv_area);
		provinceLayout = (LinearLayout) findViewById(R.id.llayout_province);
		cityLayout = (LinearLayout) findViewById(R.id.llayout_city);
		countyLayout = (LinearLayout) findViewById(R.id.llayout_area);
		provinceList = (ListView) findViewById(R.id.lv_province);
		cityList = (ListView) findViewById(R.id.lv_city);
		countyList = (ListView) findViewById(R.id.lv_area);

		// On the add or from-deal path the button reads "save and use" unless requestCode is 132.
		// On edit it reads "save and use" only for the integral flow.
		if (isFromDeal || style == 0) {
			if(requestCode == 132){
				saveButton.setText("保存地址");
			}else{
				saveButton.setText("保存并使用地址");
			}
		}else {
			if (isIntegral) {
				saveButton.setText("保存并使用地址");
			}else {
				saveButton.setText("保存地址");
			}
		}
	}

	/**
	 * Wires the checkbox, click targets, the three area lists, and for each of the four inputs a
	 * focus listener, a text watcher and (for mobile) an input filter.
	 */
	private void bindListeners() {
		defaultCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						defaultChecked = isChecked;
					}
				});
		deleteButton.setOnClickListener(this);
		defaultDesc.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		provinceList.setOnItemClickListener(this);
		cityList.setOnItemClickListener(this);
		countyList.setOnItemClickListener(this);
		clearNameIcon.setOnClickListener(this);
		clearPostcodeIcon.setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		clearAddressIcon.setOnClickListener(this);
		addressInput.setOnFocusChangeListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);

		// On gaining focus, each field hides all four clear icons and then shows only its own if
		// it has text, so at most one clear icon is visible at a time.
		receiveManInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							hideClearIcons();
							if (receiveManInput.length() != 0) {
								clearNameIcon.setVisibility(View.VISIBLE);
							}
						}
					}
				});

		postCodeInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							hideClearIcons();
							if (postCodeInput.length() != 0) {
								clearPostcodeIcon.setVisibility(View.VISIBLE);
							}
						}
					}
				});

		addressInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							hideClearIcons();
							if (addressInput.length() != 0) {
								clearAddressIcon.setVisibility(View.VISIBLE);
							}
						}
					}
				});

		mobileInput
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							hideClearIcons();
							if (mobileInput.length() != 0) {
								clearPhoneIcon.setVisibility(View.VISIBLE);
							}
						}
					}
				});

		// 去掉输入中的空格
		mobileInput.setFilters(new InputFilter[] { new InputFilter() {
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// Returning null keeps the source unchanged; an empty insertion has nothing to
				// strip.
				if (source.length() < 1)
					return null;
				char[] v = source.toString().toCharArray();
				char[] v2 = new char[v.length];
				// j counts the kept characters; slots in v2 past j stay as '\0'.
				int j = 0;
				for (int i = 0; i < v.length; i++) {
					if (v[i] != ' ') {
						v2[j] = v[i];
						j++;
					}
				}
				// trim drops the trailing '\0' padding, since it removes characters at or below a
				// space. With "1 2", v2 is {'1','2','\0'} and the result is "12".
				return String.valueOf(v2).trim();
			}
		} });

		// Each watcher shows its clear icon while the field has text and hides it once empty;
		// setText calls in fillForm and readContact trigger these too.
		receiveManInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				if (charSequence.length() != 0) {
					clearNameIcon.setVisibility(View.VISIBLE);
				} else {
					clearNameIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		postCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				if (charSequence.length() != 0) {
					clearPostcodeIcon.setVisibility(View.VISIBLE);
				} else {
					clearPostcodeIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		addressInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				if (charSequence.length() != 0) {
					clearAddressIcon.setVisibility(View.VISIBLE);
				} else {
					clearAddressIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		mobileInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {

				if (charSequence.length() != 0) {
					clearPhoneIcon.setVisibility(View.VISIBLE);
				} else {
					clearPhoneIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * Focuses each field in turn and then clears them, which runs every focus listener; callers
	 * follow with hideClearIcons to drop any icon those listeners showed.
	 */
	private void clearFocusAll() {
		receiveManInput.requestFocus();
		postCodeInput.requestFocus();
		addressInput.requestFocus();
		mobileInput.requestFocus();

		receiveManInput.clearFocus();
		postCodeInput.clearFocus();
		addressInput.clearFocus();
		mobileInput.clearFocus();
	}

	private void hideClearIcons() {
		clearNameIcon.setVisibility(View.GONE);
		clearPostcodeIcon.setVisibility(View.GONE);
		clearPhoneIcon.setVisibility(View.GONE);
		clearAddressIcon.setVisibility(View.GONE);
	}

	/**
	 * initProvinceList creates the adapters that fillForm marks as selected, and fillForm's
	 * setText calls fire the watchers, so hideClearIcons runs last to hide the icons they showed.
	 * syncAreaData only refreshes the cache and does not change the lists shown now.
	 */
	private void loadData() {
		provinces = AddressDataManager.getInstance().getProvinces();
		areaNames = AddressDataManager.getInstance().getAreaNames(provinces);
		initProvinceList();
		fillForm(addressInfo, fromWho, style, currListSize);
		fillSelectionFromAddress();
		syncAreaData();
		hideClearIcons();
	}

	/**
	 * load is called before getProvinces so the province list is populated. All three adapters are
	 * created here because fillForm calls setSelectedId on each; city and county adapters get
	 * lists only after a tap.
	 */
	private void initProvinceList() {
		AddressDataManager.getInstance().load();// 确保地址数据已被载入
		provinceLayout.setVisibility(View.VISIBLE);

		System.currentTimeMillis();
		provinces = AddressDataManager.getInstance().getProvinces();
		System.currentTimeMillis();

		provinceAdapter = new AddressListAdapter(this);
		cityAdapter = new AddressListAdapter(this);
		countyAdapter = new AddressListAdapter(this);

		provinceAdapter.setList(provinces);
		provinceList.setAdapter(provinceAdapter);
	}

	/**
	 * Copies the opened address into the committed fields. For a new address they stay at "-1" ids
	 * and null names until the picker commits a choice.
	 */
	private void fillSelectionFromAddress() {
		if (addressInfo != null) {
			provinceId = addressInfo.provinceId;
			cityId = addressInfo.cityId;
			countyId = addressInfo.countyId;

			provinceName = addressInfo.provinceName;
			cityName = addressInfo.cityName;
			countyName = addressInfo.countyName;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handleTitleBarEvent(int event) {
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Dispatches on the clicked view's id; ids not listed here go to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:
			// Skips finish when the activity is already finishing.
			if (!isFinishing()) {
				finish();
			}
			break;

		case R.id.btn_address_delete:
			confirmDelete();
			break;

		case R.id.iv_clear_name:
			receiveManInput.setText("");
			break;

		case R.id.iv_clear_phone:
			mobileInput.setText("");
			break;

		case R.id.ll_choose_contact:
			pickContact();
			break;

		case R.id.ll_address_location:
			// The location row is disabled while the picker opens; openAreaPicker re-enables it at
			// its end.
			locationLayout.setClickable(false);
			openAreaPicker();
			hideKeyboard();
			break;

		case R.id.iv_clear_postcode:
			postCodeInput.setText("");
			break;

		case R.id.iv_clear_address:
			addressInput.setText("");
			break;

		case R.id.tv_default_des:
			// Toggling the checkbox also fires its change listener, which sets defaultChecked; the
			// next line sets it again from the checkbox state.
			defaultCheckBox.setChecked(defaultCheckBox.isChecked() ? false
					: true);
			defaultChecked = defaultCheckBox.isChecked();
			break;

		case R.id.btn_save:
			save();
			break;

		default:
			super.onClick(v);
			break;
		}

	}

	/**
	 * requestDelete runs from onNegativeClick, while onPositiveClick only dismisses; which button
	 * label reaches which callback is decided inside ConfirmDialog.
	 */
	private void confirmDelete() {
		confirmDialog.setup("温馨提示", "", "地址删除后将不可恢复，您确定要删除地址吗？", "取消",
				"确定");
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onPositiveClick() {
				confirmDialog.dismiss();
			}

			@Override
			public void onNegativeClick() {
				confirmDialog.dismiss();
				requestDelete();
			}
		});
		confirmDialog.show();
	}

	// 点击保存
	private void save() {
		submitAddress(collectAddressInfo(), style);
	}

	/**
	 * The first validation message found is shown in an alert whose confirm button only closes it;
	 * the request is sent only when the message is empty.
	 */
	private void submitAddress(ReceiveAddressInfo addressInfo, int style) {
		String msg = validateMessage(addressInfo);
		if (!TextUtils.isEmpty(msg)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_notice9);
			builder.setMessage(msg);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		} else {
			requestSave(addressInfo, style);
		}
	}

	/**
	 * Checks run in order and return the first failure; an empty string means valid. Presence
	 * checks come first, and TextUtils.isEmpty rejects null, so the length checks never see a
	 * null. The area check reads selectedProvinceName, the picker or fillForm value, not the
	 * committed name.
	 */
	private String validateMessage(ReceiveAddressInfo addressInfo) {
		if (TextUtils.isEmpty(addressInfo.receiverName)) {
			return "收货人不能为空";
		}
		if (TextUtils.isEmpty(addressInfo.mobile)) {
			return "手机号码不能为空";
		}
		if (TextUtils.isEmpty(selectedProvinceName)) {
			return "请选择所在地区";
		}
		// Post-code format is judged by ToastUtil.isValidPostCode; the message asks for six
		// digits.
		if (!ToastUtil.isValidPostCode(addressInfo.postCode)) {
			return "请填写6位有效邮政编码";
		}
		if (TextUtils.isEmpty(addressInfo.address)) {
			return "街道地址不能为空";
		}

		// Length counts chars, so the two-character name "张三" passes and the single-character "张"
		// fails.
		if (addressInfo.receiverName.length() < 2
				|| addressInfo.receiverName.length() > 16) {
			return "收货人长度2-16字符";
		}

		// A ten-digit number such as "1380013800" is rejected; the input filter has already
		// removed spaces.
		if (addressInfo.mobile.length() != 11) {
			return "请填写11位有效手机号";
		}

		return "";
	}

	/**
	 * The URL comes from style_, while the dialog text and success toast read the style field. The
	 * callback dismisses the dialog, hands login-required responses to isNeedLogin, and treats ret
	 * "0" as success.
	 */
	private void requestSave(final ReceiveAddressInfo addressInfo, int style_) {
		NetworkUtil.refresh();
		if (NetworkUtil.isNetworkAvailable()) {
			// Not cancelable and not closable by touch, so the form cannot be changed or
			// resubmitted while the request is in flight.
			final LoadingDialog2 dialog = new LoadingDialog2(this);
			dialog.setMessage(style == 0 ? "正在新增地址..."
					: "正在修改地址...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();

			// style 0 for add; 1 and 2 for edit
			String url = "";
			// Styles 1 and 2 share the edit URL; 0 uses the add URL.
			switch (style_) {
			case 1:
				url = ApiUrls.getInstance().editAddressUrl;
				break;
			case 2:
				url = ApiUrls.getInstance().editAddressUrl;
				break;
			case 0:
				url = ApiUrls.getInstance().addAddressUrl;
				break;
			}

			HttpClient.getInstance().post(url,
					new HttpClient.ResponseCallback() {
						@Override
						public void onResponse(int code, String content) {
							LogUtil.d("---------------------"
									+ content);
							// Dismissal is skipped once the activity is finishing.
							if (!isFinishing()) {
								dialog.dismiss();
							}
							if (isNeedLogin(code, content)) {
								return;
							}

							// A non-200 code or an empty body ends here with no message to the
							// user.
							if (code == 200&& !TextUtils.isEmpty(content)) {
								try {

									JsonObjectWrapper obj = new JsonObjectWrapper(
											content);

									if ("0".equals(obj.getString("ret"))) {

										ToastUtil
												.show((Context) SimpleEditAddressActivity.this,
														style == 0 ? "新建用户地址成功"
																: "更新地址成功");
										// On add, the server's "data" field becomes the new id; on
										// edit, the id of the address the screen was opened with
										// is kept.
										if (style == 0) {
											String childId = obj
													.getString("data");
											addressInfo.id = childId;
										} else {
											addressInfo.id = SimpleEditAddressActivity.this.addressInfo.id;
										}
										Intent intent = new Intent();
										intent.putExtra("address", addressInfo);
										// The isDefaultAddressChanged extra is present only when
										// the default checkbox was on.
										if (defaultChecked) {
											intent.putExtra(
													"isDefaultAddressChanged",
													defaultChanged);
										}
										
										// Either result code carries the saved address under
										// "address".
										if (isNeedDirectClose) {
											setResult(101010, intent);
										} else {
											setResult(RESULT_OK, intent);
										}
										SimpleEditAddressActivity.this.finish();

									} else {
										// A server "msg" is shown when present, otherwise a
										// generic retry text, which is the same for both styles.
										if (TextUtils.isEmpty(obj
												.getString("msg"))) {
											ToastUtil
													.show((Context) SimpleEditAddressActivity.this,
															style == 0 ? "保存失败,请重试"
																	: "保存失败,请重试");
										} else {
											ToastUtil
													.show((Context) SimpleEditAddressActivity.this,
															obj.getString("msg"));
										}
									}

								} catch (Exception e) {
									// A parse failure is only printed; the dialog is already gone
									// and the screen stays open.
									e.printStackTrace();
								}
							}
						}
					}, new Object[] { buildParams(addressInfo) });
		} else {
			ToastUtil.show((Context) this, "当前处于无网络状态，请检查设置");
		}
	}

	/**
	 * Builds the form map and then appends the common BASE parameters. If any step throws, the
	 * exception is printed and par is returned as filled so far, possibly with no params set.
	 */
	private RequestParams buildParams(final ReceiveAddressInfo addressInfo) {
		final RequestParams par = new RequestParams();
		final Map<String, Object> params = new HashMap<String, Object>();
		try {
			params.put("user_id", UserSession.getUser().getId());
			params.put("access_token", UserSession.getUser().getAccessToken());
			// Only style 1 sends the id. It also sends isDefault "1" when the opened address was
			// already the default.
			if (style == 1) {
				params.put("id", addressInfo.id);
				if (this.addressInfo.isDefault == 1) {
					params.put("isDefault", "1");
				}
			}
			params.put("receiver_name", addressInfo.receiverName);
			params.put("province_id", addressInfo.provinceId);
			params.put("province_name", addressInfo.provinceName);
			// This reads the committed field, not the argument. A province with no cities leaves
			// cityId "-1" through updateSelection(0), so the request carries city_id "-1" and a
			// single-space city_name.
			if (cityId.equals("-1")) {// 针对直接市 没有市级概念的
				params.put("city_id", "-1");
				params.put("city_name", " ");
			} else {
				params.put("city_id", addressInfo.cityId);
				params.put("city_name", addressInfo.cityName);
			}
			if (countyId.equals("-1")) {// 针对县级市 没有"区"级别的市
				params.put("county_id", "-1");
				params.put("county_name", " ");
			} else {
				params.put("county_id", addressInfo.countyId);
				params.put("county_name", addressInfo.countyName);
			}
			params.put("address", addressInfo.address);

			params.put("mobile", addressInfo.mobile);
			params.put("post_code", addressInfo.postCode);
			// When the checkbox is on, isDefault becomes 1 and overrides the value set above.
			// Editing an address that is already the default hides the checkbox and leaves
			// defaultChecked false, so the "1" from the style 1 branch stays.
			if (defaultChecked) {
				params.put("isDefault", addressInfo.isDefault + "");
			}
			par.setParams(params);
			par.addParams(AppSettings.getInstance()
					.getCommonParams(RequestParams2.BASE));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return par;
	}

	/**
	 * Builds a fresh object on each save: trimmed text fields, area from the committed fields
	 * rather than selected*, and on edit the id and userId of the opened address.
	 */
	private ReceiveAddressInfo collectAddressInfo() {
		ReceiveAddressInfo addressInfo = new ReceiveAddressInfo();
		addressInfo.receiverName = receiveManInput.getText().toString().trim();
		addressInfo.provinceId = provinceId;
		addressInfo.cityId = cityId;
		addressInfo.countyId = countyId;

		addressInfo.provinceName = provinceName;
		addressInfo.cityName = cityName;
		addressInfo.countyName = countyName;

		addressInfo.address = addressInput.getText().toString().trim();
		addressInfo.mobile = mobileInput.getText().toString().trim();
		addressInfo.postCode = postCodeInput.getText().toString().trim();
		addressInfo.isDefault = defaultChecked ? 1 : 0;

		if (style != 0 && this.addressInfo != null) {
			addressInfo.id = this.addressInfo.id;
			addressInfo.userId = this.addressInfo.userId;
		}
		return addressInfo;
	}

	/**
	 * Request code 1 routes the picked contact to readContact through onActivityResult.
	 */
	private void pickContact() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 1);
		hideClearIcons();
	}

	/**
	 * Only RESULT_OK is handled. Code 6 finishes with RESULT_OK and no data; code 1 fills the form
	 * from the contact.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 6) {
				addressInfo = (ReceiveAddressInfo) data
						.getSerializableExtra("address");
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				readContact(data);
			}
		}
	}

	/**
	 * ContactUtil returning null is reported as access denied, and an empty list as no permission
	 * or no number. The name comes from readContactName on the picked row; several numbers open a
	 * chooser, one fills both fields directly.
	 */
	private void readContact(Intent data) {
		Cursor cursor = managedQuery(data.getData(), null, null, null, null);
		List<String> phoneList = ContactUtil.getPhoneNumbers(this,
				data.getData());
		if (phoneList == null) {
			ToastUtil.show((Context) this, "您已经禁止访问通讯录");
			return;
		}
		// 没有权限或联系人没有号码的情况
		if (phoneList.isEmpty()) {
			ToastUtil.show((Context) this, "没有通讯录权限或联系人没有号码");
			return;
		}
		String name = "";
		try {
			if (cursor.moveToFirst()) {
				name = readContactName(cursor);
				// "\\s*" removes every whitespace character, so "张 三" becomes "张三".
				name = name.replaceAll("\\s*", "");
				if (phoneList.size() > 1) {
					showPhoneChooser(phoneList, name);
				} else if (phoneList.size() == 1) {
					String phoneNo = phoneList.get(0);
					phoneNo = phoneNo.replaceAll("\\s+", "");
					mobileInput.setText(phoneNo);
					receiveManInput.setText(name);
					receiveManInput.setSelection(name.length());
					clearNameIcon.setVisibility(View.VISIBLE);
					// mobileInput's setText made its watcher show the phone icon; this leaves only
					// the name icon visible.
					clearPhoneIcon.setVisibility(View.GONE);
				} else {
					Toast.makeText(this, "这个联系人木有号码哦", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Bottom action sheet titled with the contact name, one item per number. Spaces in the chosen
	 * number are removed by mobileInput's filter, which also applies to setText.
	 */
	private void showPhoneChooser(List<String> phoneList,final String name) {
		ActionSheetDialog alertD = new ActionSheetDialog(this).buildBottomCenter()
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.setTitle(name).setTitleVisible(true).setItemWidth(52)
				.setItemHeight(-1);
		for (final String phone : phoneList) {
			alertD.addSheetItem(phone, ActionSheetDialog.SheetItemColor.Black,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							mobileInput.setText(phone);
							receiveManInput.setText(name);
							clearNameIcon.setVisibility(View.VISIBLE);
							clearPhoneIcon.setVisibility(View.GONE);
						}
					});
		}
		alertD.show();
	}

	/**
	 * Queries the phone rows for the contact id and loops over all of them, keeping the last
	 * DISPLAY_NAME. It returns an empty string when there are no rows.
	 */
	private String readContactName(Cursor cursor) {
		String name = "";
		String contactId = cursor.getString(cursor
				.getColumnIndex(ContactsContract.Contacts._ID));
		Cursor phoneCursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				"contact_id=" + contactId, null, null);
		if (phoneCursor.moveToFirst()) {
			while (!phoneCursor.isAfterLast()) {
				name = phoneCursor
						.getString(phoneCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				phoneCursor.moveToNext();
			}
			if (!phoneCursor.isClosed()) {
				phoneCursor.close();
			}
		}
		return name;
	}

	/**
	 * Snapshots the committed area first so the back key can restore it, then shows the province
	 * level.
	 */
	private void openAreaPicker() {
		hideClearIcons();
		saveCurrentAreaState();
		provinceLayout.setVisibility(View.VISIBLE);
		areaLayout.setVisibility(View.VISIBLE);
		locationLayout.setClickable(true);
	}

	/**
	 * Makes two steps. First it fetches the server md5; if it differs from
	 * current_address_area_md5, it fetches the full area JSON and hashes its areaInfoJson. On a
	 * match it stores md5, data and need_update_address_database true. A hash mismatch, a parse
	 * error or a non-200 answer clears both strings and sets the flag false.
	 */
	private void syncAreaData() {
		LogUtil.debug("address_", "请求地址数据更新.");
		NetworkUtil.refresh();
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.show((Context) this, "当前处于无网络状态，请检查设置");
		} else {
			RequestParams par = new RequestParams();
			par.addParams(AppSettings.getInstance().getCommonParams(
					RequestParams2.BASE));

			HttpClient httpClient = HttpClient.getInstance();
			ApiUrls.getInstance();
			httpClient.get(AddressUrls.areaMd5Url,
					new HttpClient.ResponseCallback() {
						@Override
						public void onResponse(int code, String content) {
							LogUtil.debug("address_", "onResponse result-->  "
									+ content);
							if (code == 200 && !TextUtils.isEmpty(content)) {
								try {
									JsonObjectWrapper jobj = new JsonObjectWrapper(
											content);
									JsonObjectWrapper dataResult = jobj
											.getJsonObject("result");
									LogUtil.debug("address_",
											"onResponse dataResult--> "
													+ dataResult);
									// A nonzero result code means the md5 service failed; the
									// cache is left as it is.
									if (dataResult.getInt("code") != 0) {
										LogUtil.debug("addr_dbg", "获取md5服务异常~");
									} else {
										final String md5 = jobj
												.getString("md5");
										String current_md5 = prefs
												.getString("current_address_area_md5");
										LogUtil.debug("address_", md5
												.equals(current_md5) ? "服务端地址无更新"
												: "服务端地址有更新");
										// An equal md5 means the cached data is current, so no
										// second request is made.
										if (!md5.equals(current_md5)) {
											RequestParams par2 = new RequestParams();
											par2.addParams(AppSettings
													.getInstance()
													.getCommonParams(
															RequestParams2.BASE));
											LogUtil.debug("address_", "开始请求新的区域地址~");

											HttpClient areaClient = HttpClient.getInstance();
											ApiUrls.getInstance();
											areaClient.get(
													AddressUrls.areaDataUrl,
													new HttpClient.ResponseCallback() {
														@Override
														public void onResponse(
																int code,
																String content) {
															LogUtil.debug(
																	"addr_dbg",
																	"onResponse result-->  "
																			+ content);
															if (code == 200
																	&& !TextUtils
																			.isEmpty(content)) {
																try {
																	JsonObjectWrapper jobj = new JsonObjectWrapper(
																			content);
																	JsonObjectWrapper dataResult = jobj
																			.getJsonObject("result");
																	LogUtil.debug(
																			"address_",
																			"onResponse dataResult--> "
																					+ dataResult);
																	if (dataResult
																			.getInt("code") != 0) {
																		LogUtil.debug(
																				"address_",
																				"获取md5服务异常~");
																	} else {

																		String data = jobj
																				.getString("areaInfoJson");

																		String receiveMd5 = Md5Util
																				.md5(data);
																		LogUtil.debug(
																				"address_",
																				"receiveMd5--> "
																						+ receiveMd5);
																		// Stored only when the received text hashes to the
																		// md5 announced in the first step.
																		if (receiveMd5
																				.equals(md5)) {
																			LogUtil.debug(
																					"address_",
																					"接收到的地址md5验证正常!");
																			prefs.putString(
																					"current_address_area_md5",
																					md5);
																			prefs.putString(
																					"receive_address_area",
																					data);
																			prefs.putBoolean(
																					"need_update_address_database",
																					true);
																		} else {
																			LogUtil.debug("addr_dbg", "接收的地址不完整");
																			prefs.putBoolean(
																					"need_update_address_database",
																					false);
																			prefs.putString(
																					"current_address_area_md5",
																					"");
																			prefs.putString(
																					"receive_address_area",
																					"");
																		}
																	}

																} catch (Exception e) {
																	LogUtil.debug(
																			"addr_dbg",
																			"地址解析失败.");
																	prefs.putBoolean(
																			"need_update_address_database",
																			false);
																	prefs.putString(
																			"current_address_area_md5",
																			"");
																	prefs.putString(
																			"receive_address_area",
																			"");
																}

															} else {
																// A non-200 or empty second response also resets the
																// cache.
																prefs.putBoolean(
																		"need_update_address_database",
																		false);
																prefs.putString(
																		"current_address_area_md5",
																		"");
																prefs.putString(
																		"receive_address_area",
																		"");
															}
														}
													}, new Object[] { par2 });
										}
									}

								} catch (Exception e) {
									// A parse failure in the md5 step resets the cache; a non-200
									// first response leaves it untouched.
									LogUtil.debug("addr_dbg", "地址md5获取失败");
									prefs.putBoolean(
											"need_update_address_database",
											false);
									prefs.putString(
											"current_address_area_md5", "");
									prefs.putString("receive_address_area", "");
								}

							}
						}
					}, new Object[] { par });
		}
	}

	/**
	 * Snapshot of the committed area, written by saveCurrentAreaState when the picker opens and
	 * read by onKeyDown when back closes it.
	 */
	private String savedProvinceId;
	private String savedCityId;
	private String savedCountyId;
	
	private String savedProvinceName;
	private String savedCityName;
	private String savedCountyName;

	/**
	 * Copies each committed id and name so a picker session can be undone without affecting the
	 * values in use.
	 */
	private void saveCurrentAreaState() {
		savedProvinceId = String.valueOf(provinceId);
		savedCityId = String.valueOf(cityId);
		savedCountyId = String.valueOf(countyId);
		savedProvinceName = String.valueOf(provinceName);
		savedCityName = String.valueOf(cityName);
		savedCountyName = String.valueOf(countyName);
	}

	/**
	 * Posts the user id, access token and the opened address's id. ret 0 finishes with RESULT_OK;
	 * any other ret, a non-200 code or an empty body shows a failure toast.
	 */
	private void requestDelete() {
		NetworkUtil.refresh();
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.show((Context) this, "当前处于无网络状态，请检查设置");
		} else {
			final Map<String, Object> params = new HashMap<String, Object>();

			params.put("user_id", UserSession.getUser().getId());
			params.put("access_token", UserSession.getUser().getAccessToken());
			params.put("id", addressInfo.id);
			RequestParams par = new RequestParams();
			par.setParams(params);
			par.addParams(AppSettings.getInstance().getCommonParams(
					RequestParams2.BASE));
			progressDialog.setMessage("正在删除");
			progressDialog.show();
			HttpClient.getInstance().post(
					ApiUrls.getInstance().deleteAddressUrl,
					new HttpClient.ResponseCallback() {
						@Override
						public void onResponse(int code, String content) {
							if (!isFinishing()) {
								progressDialog.dismiss();
							}
							if (isNeedLogin(code, content)) {
								return;
							}
							if (code == 200 && !TextUtils.isEmpty(content)) {
								try {

									JsonObjectWrapper obj = new JsonObjectWrapper(
											content);
									// Unlike requestSave, ret is read here as an int.
									if (0 == (obj.getInt("ret"))) {
										ToastUtil.show(
												(Context) SimpleEditAddressActivity.this,
												"操作成功");
										setResult(RESULT_OK);
										finish();
									} else {
										ToastUtil
												.show((Context) SimpleEditAddressActivity.this,
														"亲,没有删除成功哦");
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// This branch dismisses without the isFinishing check used above.
								progressDialog.dismiss();
								ToastUtil
										.show((Context) SimpleEditAddressActivity.this,
												"亲,没有删除成功哦");
							}
						}
					}, new Object[] { par });
		}
	}

	/**
	 * Any view attached to the window supplies a usable token; the location row is used here.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// A keyboard the user opened explicitly stays up.
		imm.hideSoftInputFromWindow(locationLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Style 0 clears every field and sets the default-address UI. With nonAddressList or listSize
	 * 0 the checkbox is hidden and defaultChecked forced true; otherwise the checkbox shows
	 * unchecked. On edit, null data returns early. A default address hides the checkbox with
	 * defaultChecked false, and buildParams still sends isDefault "1" for style 1.
	 */
	private void fillForm(ReceiveAddressInfo data, String fromWho_, int style_,
			int listSize) {
		if (style_ == 0) {
			receiveManInput.setText("");
			addressInput.setText("");
			mobileInput.setText("");
			postCodeInput.setText("");
			areaLabel.setText("");
			
			if (nonAddressList) {
				defaultDesc.setText("当前地址将自动设为默认地址");
				defaultDesc.setOnClickListener(null);
				defaultCheckBox.setVisibility(View.GONE);
				defaultChecked = true;
			} else {
				if (listSize == 0) {
					defaultDesc.setText("当前地址将自动设为默认地址");
					defaultDesc.setOnClickListener(null);
					defaultCheckBox.setVisibility(View.GONE);
					defaultChecked = true;
				} else {
					defaultCheckBox.setVisibility(View.VISIBLE);
					defaultCheckBox.setChecked(false);
					defaultDesc.setText("默认地址");
				}
			}
		} else {
			if (data == null) {
				return;
			} else {
				if (data.isDefault == 1) {
					defaultDesc.setText("当前地址已是默认地址");
					defaultCheckBox.setVisibility(View.GONE);
					defaultDesc.setOnClickListener(null);
					defaultChecked = false;
				} else {
					defaultCheckBox.setVisibility(View.VISIBLE);
					defaultCheckBox.setChecked(false);
					defaultDesc.setText("默认地址");
				}
			}
			receiveManInput.setText(data.receiverName);
			// 修改光标被选中
			receiveManInput.setSelection(data.receiverName.toString().length());
			addressInput.setText(data.address);
			mobileInput.setText(data.mobile);
			postCodeInput.setText(data.postCode);

			// Builds the label from the names, skipping a city or county whose id is "-1".
			// Province 北京市, city 北京市, county 东城区 gives "北京市北京市东城区".
			String str = "";
			if (!TextUtils.isEmpty(data.provinceName)) {
				selectedProvinceId = data.provinceId;
				selectedProvinceName = data.provinceName;
				this.provinceAdapter.setSelectedId(selectedProvinceId);
				this.provinceAdapter.notifyDataSetChanged();
				str += data.provinceName;
			}
			if (!TextUtils.isEmpty(data.cityName)
					&& (!"-1".equals(data.cityId))) {
				selectedCityId = data.cityId;
				selectedCityName = data.cityName;
				this.cityAdapter.setSelectedId(selectedCityId);
				this.cityAdapter.notifyDataSetChanged();

				str += data.cityName;
			}
			if (!TextUtils.isEmpty(data.countyName)
					&& (!"-1".equals(data.countyId))) {
				selectedCountyId = data.countyId;
				selectedCountyName = data.countyName;
				this.countyAdapter.setSelectedId(selectedCountyId);
				this.countyAdapter.notifyDataSetChanged();

				str += data.countyName;
			}
			areaLabel.setText(str);
		}
	}

	/**
	 * A province tap with no cities closes the picker, shows the province and commits level 0;
	 * otherwise the city list opens. A city tap works the same way at level 1. A county tap
	 * commits all three levels and fills the post code.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (parent == provinceList) {
			String provinceId = provinces.get(position).id;
			provinceLayout.setVisibility(View.GONE);
			selectedProvinceId = provinces.get(position).id;
			selectedProvinceName = provinces.get(position).name;
			provinceAdapter.setSelectedId(selectedProvinceId);
			provinceAdapter.notifyDataSetChanged();
			// Sub-areas are looked up by the tapped province's id; an empty result means the
			// province is the last level.
			cities = AddressDataManager.getInstance().getSubAreas(provinceId);
			if (ListUtil.isEmpty(cities)) {
				areaLayout.setVisibility(View.GONE);
				areaSummary.setText(selectedProvinceName);
				updateSelection(0);
			} else {
				cityLayout.setVisibility(View.VISIBLE);
				cityAdapter.setList(cities);
				cityList.setAdapter(cityAdapter);
				// The list items take focus, so focus listeners may have shown icons that
				// hideClearIcons removes.
				clearFocusAll();
				hideClearIcons();
			}
		} else if (parent == cityList) {
			String cityId = cities.get(position).id;
			cityLayout.setVisibility(View.GONE);
			selectedCityId = cities.get(position).id;
			selectedCityName = cities.get(position).name;
			cityAdapter.setSelectedId(selectedCityId);
			cityAdapter.notifyDataSetChanged();

			counties = AddressDataManager.getInstance().getSubAreas(cityId);
			if (ListUtil.isEmpty(counties)) {
				areaLayout.setVisibility(View.GONE);
				areaSummary
						.setText(selectedProvinceName + selectedCityName);
				updateSelection(1);
			} else {
				countyLayout.setVisibility(View.VISIBLE);
				countyAdapter.setList(counties);
				countyList.setAdapter(countyAdapter);
				clearFocusAll();
				hideClearIcons();
			}
		} else if (parent == countyList) {
			countyLayout.setVisibility(View.GONE);

			selectedCountyId = counties.get(position).id;
			selectedCountyName = counties.get(position).name;
			selectedPostCode = counties.get(position).postCode;

			countyAdapter.setSelectedId(selectedCountyId);
			countyAdapter.notifyDataSetChanged();

			areaSummary.setText(new StringBuilder()
					.append(selectedProvinceName).append(selectedCityName)
					.append(selectedCountyName).toString());

			// The county's post code replaces whatever the user typed.
			postCodeInput.setText(selectedPostCode);
			areaLayout.setVisibility(View.GONE);

			updateSelection(2);
			clearFocusAll();
			hideClearIcons();

		}
	}

	/**
	 * level is the deepest level picked: 0 province, 1 city, 2 county. Deeper levels are reset to
	 * id "-1" and a single-space name, so picking a province without cities commits provinceId and
	 * leaves cityId and countyId at "-1".
	 */
	private void updateSelection(int level) {
		if (level == 0) {
			if (selectedProvinceId != provinceId) {
				// 选到最后一级的时候需要将前一些都填上
				provinceId = selectedProvinceId;
				cityId = "-1";
				countyId = "-1";

				provinceName = selectedProvinceName;
				cityName = " ";
				countyName = " ";
			}
		} else if (level == 1) {
			if (selectedCityId != cityId) {
				// 选到最后一级的时候需要将前一些都填上
				provinceId = selectedProvinceId;
				cityId = selectedCityId;
				countyId = "-1";

				provinceName = selectedProvinceName;
				cityName = selectedCityName;
				countyName = " ";

			}
		} else if (level == 2) {
			provinceId = selectedProvinceId;
			cityId = selectedCityId;
			countyId = selectedCountyId;

			provinceName = selectedProvinceName;
			cityName = selectedCityName;
			countyName = selectedCountyName;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the picker is shown closes every level and consumes the key. For a new
		// address it stops there; on edit it restores the snapshot and re-marks the adapters.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (areaLayout.getVisibility() == View.VISIBLE) {
				areaLayout.setVisibility(View.GONE);
				provinceLayout.setVisibility(View.GONE);
				cityLayout.setVisibility(View.GONE);
				countyLayout.setVisibility(View.GONE);
				if (addressInfo == null) {
					return true;
				}
				if (addressInfo != null) {
					provinceId = savedProvinceId;
					cityId = savedCityId;
					countyId = savedCountyId;
					provinceName = savedProvinceName;
					cityName = savedCityName;
					countyName = savedCountyName;
				}
				
				// TextUtils.isEmpty treats only null or "" as empty, so a single-space name still
				// re-marks its adapter.
				if (!TextUtils.isEmpty(provinceName)) {
					provinceAdapter.setSelectedId(provinceId);
					provinceAdapter.notifyDataSetChanged();
				}
				if (!TextUtils.isEmpty(cityName)) {
					cityAdapter.setSelectedId(cityId);
					cityAdapter.notifyDataSetChanged();
				}
				if (!TextUtils.isEmpty(countyName)) {
					countyAdapter.setSelectedId(countyId);
					countyAdapter.notifyDataSetChanged();
				}
				areaLayout.setVisibility(View.GONE);
				provinceLayout.setVisibility(View.GONE);
				cityLayout.setVisibility(View.GONE);
				countyLayout.setVisibility(View.GONE);

				return true;
			}

			// Otherwise back goes to the base class, setting RESULT_OK first when changed is true.
			if (changed) {
				setResult(RESULT_OK);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When the street field loses focus, the cursor moves to the end of its text.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.et_addressvalue:
			if (hasFocus) {	
			} else {
				final Editable cursor = addressInput.getText();
				Selection.setSelection(cursor, cursor.length());
			}
			break;
		}
	}
}
