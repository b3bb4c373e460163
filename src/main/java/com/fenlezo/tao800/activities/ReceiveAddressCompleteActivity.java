/*
 * Shows one saved delivery address received in the "address" extra and lets the user edit it, make
 * it the default or delete it. onCreate wires the three buttons and fills the text views through
 * getAddressData and initView. Both network actions post user_id, access_token and the address id
 * with the session cookie for ParamBuilder.DOMAIN behind a loading dialog. A reply whose JSON
 * "ret" is 0 sets RESULT_OK and finishes, so the caller is told something changed; an edited
 * address returned under request code 6 ends the screen the same way.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理地址概览页
 */
public class ReceiveAddressCompleteActivity extends BaseContainerActivity3 {
	private Button mSetDefaultBtn;

	private Button mDeleteBtn;

	private ReceiveAddressInfo mReceiveAddressInfo;

	private TextView tv_receiveman;

	private TextView tv_address;

	LoadingDialog mProgressDialog;

	private TextView tv_mobilephone;

	private TextView tv_postcode;

	/**
	 * True only when the intent carried no address; initView is then skipped, so the text views
	 * keep their layout defaults.
	 */
	private boolean isEmpty;

	private TextView mAreaTv;

	private Button mModifyBtn;

	private boolean mIsEditAddressSuccess;

	/**
	 * One confirmation dialog reused for every delete click; its listener is replaced each time
	 * the delete button is pressed.
	 */
	IntegralResultDialog mIntegralResultDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.receive_address_complete, false);
		mIntegralResultDialog = new IntegralResultDialog(this);
		tv_receiveman = (TextView) findViewById(R.id.tv_receivemanvalue);
		tv_address = (TextView) findViewById(R.id.tv_addressvalue);
		tv_mobilephone = (TextView) findViewById(R.id.tv_mobilephonenumvalue);
		tv_postcode = (TextView) findViewById(R.id.tv_postcode);
		mAreaTv = (TextView) findViewById(R.id.tv_area);
		mSetDefaultBtn = (Button) findViewById(R.id.btn_set_default);
		mDeleteBtn = (Button) findViewById(R.id.btn_delete);
		mModifyBtn = (Button) findViewById(R.id.btn_modify);
		mProgressDialog = new LoadingDialog(this);
		mSetDefaultBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mModifyBtn.setOnClickListener(this);
		Intent intent = getIntent();
		getAddressData(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handleTitleBarEvent(int event) {
		switch (event) {
		// Event 4 opens ReceiveAddressActivity: with only 0 when no address was passed, otherwise
		// with 1 and the address shown here. Event 3 closes the screen.
		case 4:
			if (isEmpty) {
				ReceiveAddressActivity.invoke(this, 0);
			} else {
				ReceiveAddressActivity.invoke(this, 1,
						mReceiveAddressInfo);
			}
			break;
		case 3:
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 6 returns the updated address under "address"; it is stored, but the
			// screen then finishes with RESULT_OK instead of redrawing the views.
			if (requestCode == 6) {
				mReceiveAddressInfo = (ReceiveAddressInfo) data
						.getSerializableExtra("address");
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_modify:
			ReceiveAddressActivity.invoke(this, 1,
					mReceiveAddressInfo);
			break;
		case R.id.btn_set_default:
			this.setDefaultAddress();
			break;
		case R.id.btn_delete:
			// deleteAddress is called from onNegativeClick, while onPositiveClick only dismisses
			// the dialog.
			mIntegralResultDialog.setDialogText("提示", "确定要删除该地址吗？删除后将不可恢复",
					"", "取消", "确定");
			mIntegralResultDialog
					.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {

						@Override
						public void onPositiveClick() {
							mIntegralResultDialog.dismiss();
						}

						@Override
						public void onNegativeClick() {
							mIntegralResultDialog.dismiss();
							deleteAddress();
						}
					});
			mIntegralResultDialog.show();
			break;
		default:
			super.onClick(paramView);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When mIsEditAddressSuccess is true, Back sets RESULT_OK before the default key handling
		// runs, so the caller sees a change.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsEditAddressSuccess == true) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null extra sets isEmpty and returns before initView, which would otherwise dereference the
	 * missing address.
	 */
	private void getAddressData(Intent intent) {
		mReceiveAddressInfo = (ReceiveAddressInfo) intent
				.getSerializableExtra("address");
		if (mReceiveAddressInfo == null) {
			isEmpty = true;
			return;
		}
		initView(mReceiveAddressInfo);
	}

	/**
	 * Without a network no request is sent and only a toast appears. The request needs
	 * mReceiveAddressInfo to be non-null, because its id is read, and a logged-in user from
	 * Session2.
	 */
	private void setDefaultAddress() {
		if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(this, "当前处于无网络状态，请检查设置");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", Session2.getLoginUser().getId());
			params.put("access_token", Session2.getLoginUser()
					.getAccessToken());
			params.put("id", mReceiveAddressInfo.id);
			// http协议的入参，网址，回调
			HttpRequester requester = new HttpRequester();
			requester.setParams(params);
			SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(
					ParamBuilder.DOMAIN);
			requester.setCookie(cookie);
			mProgressDialog.setMessage("正在设置默认地址");
			mProgressDialog.show();
			NetworkWorker.getInstance().post(
					Tao800API.getNetwork().DEFAULT_ADDRESS,
					new NetworkWorker.ICallback() {
						@Override
						public void onResponse(int status,
								String result) {
							// The reply can arrive after the activity has started finishing, so
							// the dialog is dismissed only while it is still running.
							if (!isFinishing()) {
								mProgressDialog.dismiss();
							}
							// When isNeedLogin reports true for this reply, the method stops here
							// and shows no result toast.
							if (isNeedLogin(status,
									result)) {
								return;
							}
							// A non-200 status or an empty body counts as failure without parsing.
							if (status != 200
									|| TextUtils.isEmpty(result)) {
								Tao800Util.showToast(
										ReceiveAddressCompleteActivity.this,
										"操作失败");
							} else {
								try {
									// optInt returns 0 when "ret" is absent, so a body without
									// "ret" takes the success path. For example, {"ret":1} shows
									// "操作失败", while text that is not JSON throws JSONException,
									// which is printed and leaves the screen unchanged with no
									// toast.
									int error_code = new JSONObject(
											result)
											.optInt("ret");
									if (0 == error_code) {
										Tao800Util.showToast(
												ReceiveAddressCompleteActivity.this,
												"操作成功");
										setResult(Activity.RESULT_OK);
										ReceiveAddressCompleteActivity.this
												.finish();
									} else {
										Tao800Util.showToast(
												ReceiveAddressCompleteActivity.this,
												"操作失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, requester);
		}

	}

	/**
	 * Same flow as setDefaultAddress except for the DELETE_ADDRESS endpoint and the dialog text,
	 * and it has the same rules on network, null address and "ret".
	 */
	private void deleteAddress() {
		if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(this, "当前处于无网络状态，请检查设置");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", Session2.getLoginUser().getId());
			params.put("access_token", Session2.getLoginUser()
					.getAccessToken());
			params.put("id", mReceiveAddressInfo.id);
			// http协议的入参，网址，回调
			HttpRequester requester = new HttpRequester();
			requester.setParams(params);
			SessionCookie cookie = CookieTable.getInstance().getCookieByDomain(
					ParamBuilder.DOMAIN);
			requester.setCookie(cookie);
			mProgressDialog.setMessage("正在删除");
			mProgressDialog.show();
			NetworkWorker.getInstance().post(
					Tao800API.getNetwork().DELETE_ADDRESS,
					new NetworkWorker.ICallback() {
						@Override
						public void onResponse(int status,
								String result) {
							if (!isFinishing()) {
								mProgressDialog.dismiss();
							}
							if (isNeedLogin(status,
									result)) {
								return;
							}
							if (status != 200
									|| TextUtils.isEmpty(result)) {
								Tao800Util.showToast(
										ReceiveAddressCompleteActivity.this,
										"操作失败");
							} else {
								try {
									int error_code = new JSONObject(
											result)
											.optInt("ret");
									if (0 == error_code) {
										Tao800Util.showToast(
												ReceiveAddressCompleteActivity.this,
												"操作成功");
										setResult(Activity.RESULT_OK);
										ReceiveAddressCompleteActivity.this
												.finish();
									} else {
										Tao800Util.showToast(
												ReceiveAddressCompleteActivity.this,
												"操作失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, requester);
		}

	}

	/**
	 * An address that is already the default (isDefault 1) hides llayout_default, so it cannot be
	 * set again. The area joins the province, city and county names with no separator and skips a
	 * part whose id is "-1"; with cityId "-1" and a real countyId, the result is provinceName
	 * followed by countyName.
	 */
	private void initView(ReceiveAddressInfo receiveAddressInfo) {
		if (receiveAddressInfo.isDefault == 1) {
			findViewById(R.id.llayout_default).setVisibility(View.GONE);
		}
		tv_receiveman.setText(receiveAddressInfo.receiverName);
		tv_address.setText(receiveAddressInfo.address);
		tv_mobilephone.setText(receiveAddressInfo.mobile);
		tv_postcode.setText(receiveAddressInfo.postCode);
		String areaStr = "";
		areaStr = areaStr + receiveAddressInfo.provinceName;
		if (!"-1".equals(receiveAddressInfo.cityId)) {
			areaStr += receiveAddressInfo.cityName;
		}
		if (!"-1".equals(receiveAddressInfo.countyId)) {
			areaStr += receiveAddressInfo.countyName;
		}
		mAreaTv.setText(areaStr);
	}

	/**
	 * Starts the screen without an "address" extra, so it opens in the isEmpty state.
	 */
	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity,
				ReceiveAddressCompleteActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * The caller gets RESULT_OK under requestCode after a successful set-default, delete or edit.
	 */
	public static void invoke(Activity activity, int requestCode,
			ReceiveAddressInfo addressInfo) {
		Intent intent = new Intent(activity,
				ReceiveAddressCompleteActivity.class);
		intent.putExtra("address", addressInfo);
		activity.startActivityForResult(intent, requestCode);
	}

}
