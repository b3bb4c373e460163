/*
 * Bridges calls from a web page to native actions and sends results back to it. Each public method
 * that takes (jsonParam, callBackMethod) parses its JSON argument and then does one job: it opens
 * a screen, reads stored preferences, shows a toast, dialog or loading bar, or finishes stacked
 * web-view activities. Any result goes through nativeCallBackJs, which checks the callback name
 * and escapes the payload. It then loads a javascript: URL into mWebView on the UI thread. The
 * dialog and loading bar are created lazily and reused, so later calls overwrite the state left by
 * earlier ones.
 */
package com.fenlezo.tao800.bll.brand;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.AddressListShowActivity;
import com.fenlezo.tao800.activities.CategoryDealActivityV2;
import com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.H5InteractionUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseFragmentWebView extends FaceBaseFragment {

	/**
	 * Holds the address id last received by set_useraddress and passed to the address list screen.
	 * It starts empty.
	 */
	protected String addressId = "";

	/**
	 * Set by view_didappear. Nothing in this class reads it.
	 */
	protected String mDisplayCallBackMethod;
	protected boolean isBackReload;
	/**
	 * 切换收货地址所带的url
	 */
	protected String reloadAddressUrl;
	/**
	 * 返回刷新
	 */
	public String backReloadUrl;

	/**
	 * One dialog instance shared by dialog and dialogv2. It is built lazily on the UI thread and
	 * reused, so each call replaces the texts and click listener set by the previous one.
	 */
	protected IntegralResultDialog mChooseDialog;
	/**
	 * Created on the first loadingbar call with a non-empty argument and kept for later show and
	 * hide commands.
	 */
	protected LoadingDialog progressDialog;

	/**
	 * Target of every callback script. While it is null, the script queued by nativeCallBackJs is
	 * silently dropped.
	 */
	protected CommonWebView mWebView;

	/**
	 * 当前网页地址
	 */
	protected String mCurrentUrl;

	/**
	 * js接口：获取开售提醒的商品id
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void get_alarmdealdata(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		String dealIds;
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}

			// A missing "num" requests 0 ids.
			int dealNum = jsonObject.has("num") ? jsonObject.optInt("num") : 0;
			dealIds = SellTipTable.getInstance().getDealIds(dealNum);
			nativeCallBackJs(dealIds, callBackMethod);
		} catch (Exception e) {
			LogUtil.w(e);
			// Any failure, malformed JSON included, still answers the page with an empty JSON
			// array, so a waiting callback gets a reply instead of nothing.
			nativeCallBackJs("[]", callBackMethod);
		}

	}

	/**
	 * 加载页面
	 * */
	public void loadpage(String jsonParam, String callBackMethod,
			int inideUrlLoad) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}

			// A missing "url" opens the page with an empty string. inideUrlLoad is passed through
			// unchanged.
			String url = jsonObject.has("url") ? jsonObject.optString("url")
					: "";
			DealCommonWebViewActivity6_w3.invoke(getActivity(), url,
					inideUrlLoad);

		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	public void get_pay_isok(String jsonParam, String callBackMethod) {
		// The WeiXinPay3 install check is reported as the string "true" or "false" under pay_isok,
		// inside the JSON built by parseBackJsonValue.
		boolean pay_isok = WeiXinPay3.isInstalled(getActivity());
		ParamBuilder pb = new ParamBuilder();// pay_isok
		pb.append("pay_isok", pay_isok ? "true" : "false");
		nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),
				callBackMethod);
	}

	public void tracklogs(String jsonParam, String callBackMethod) {
		H5InteractionUtil.tracklogs(getActivity(), jsonParam);
	}

	public void goto_mobilerecharge(String jsonParam, String callBackMethod) {
		H5InteractionUtil.goto_mobilerecharge(getActivity());
	}

	public void open_imagewidget(String jsonParam, String callBackMethod) {
		H5InteractionUtil.open_imagewidget(getActivity(), jsonParam,
				callBackMethod);
	}

	public void view_didappear(String jsonParam, String callBackMethod) {
		LogUtil.d("json = refresh" + jsonParam + ",callBackMethod = "
				+ callBackMethod);
		// Only stores the callback name. jsonParam is logged and otherwise ignored.
		mDisplayCallBackMethod = callBackMethod;
	}

	public void get_pay_message(String jsonParam, String callBackMethod) {
		ParamBuilder pb = new ParamBuilder();// get_pay_message
		// The reply holds constant platform and product values, the app's version name and a fixed
		// comma-separated list of pay types.
		pb.append("platform_type", "Android");
		pb.append("product_type", "zhe800");
		pb.append("ver", Tao800Application.getInstance().getVersionName());
		pb.append("pay_type", "alipayapp,weixinapp12,unionpayacpapp");
		nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),
				callBackMethod);
	}

	public void set_useraddress(String jsonParam, String callBackMethod) {
		JSONObject jsonObject = null;
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}
			// optString gives an empty string for absent keys. Both values stay in fields after
			// the address list screen is started.
			reloadAddressUrl = jsonObject.optString("reload_url");
			addressId = jsonObject.optString("address_id");
			AddressListShowActivity.invoke(getActivity(), addressId, 140);
		} catch (Exception e) {
			LogUtil.w(e);
		}

	}

	/**
	 * js接口：获取省市信息
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void get_location(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		if (!StringUtil.isNull(callBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			// No reply is built when the callback name is empty. If either the stored province
			// name or its code is missing, both fields fall back to the Beijing defaults, so the
			// page never receives a name paired with a mismatched code.
			if (StringUtil.isNull(PreferencesUtils.getString("address_provance"))
					|| StringUtil.isNull(PreferencesUtils
							.getString("address_provance_code"))) {
				pb.append("pvcname", "北京市");
				pb.append("pvcid", "110000");
			} else {
				pb.append("pvcname",
						PreferencesUtils.getString("address_provance"));
				pb.append("pvcid",
						PreferencesUtils.getString("address_provance_code"));
			}
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),
					callBackMethod);
		}
	}

	public void goto_speciallist(String jsonParam, String callBackMethod) {
		// Writes the "coupo" preference before starting the category screen with a fixed category
		// whose id is "-1".
		Category category = new Category("优惠券使用专区", "", "-1");
		PreferencesUtils.putString("coupo", "mycoupon");
		CategoryDealActivityV2.invoke(getActivity(), category,
				CategoryActivityType.YOUHUIQUAN);
	}

	/**
	 * js接口：获取省市信息（含城市）
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void get_locationv2(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		if (!StringUtil.isNull(callBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			// All four preferences must be present. If any one is empty, the whole reply uses the
			// Beijing province and city defaults instead of mixing stored and default values.
			if (StringUtil.isNull(PreferencesUtils.getString("address_provance"))
					|| StringUtil.isNull(PreferencesUtils
							.getString("address_provance_code"))
					|| StringUtil.isNull(PreferencesUtils.getString("address_city"))
					|| StringUtil.isNull(PreferencesUtils.getString("address_city_code"))) {
				pb.append("pvcid", "110000");
				pb.append("pvcname", "北京市");
				pb.append("cityid", "110100");
				pb.append("cityname", "北京市");

			} else {
				pb.append("pvcid",
						PreferencesUtils.getString("address_provance_code"));
				pb.append("pvcname",
						PreferencesUtils.getString("address_provance"));
				pb.append("cityid",
						PreferencesUtils.getString("address_city_code"));
				pb.append("cityname", PreferencesUtils.getString("address_city"));

			}
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),
					callBackMethod);
		}
	}

	public void network_status(String jsonParam, String callBackMethod) {
		// Nothing is sent when offline or when no callback is given. Otherwise the reply is "1"
		// when Tao800Application.netType is Wi-Fi and "2" for every other connection type.
		if (StringUtil.isEmpty(callBackMethod) || !SuNetEvn.getInstance().isHasNet()) {
			return;
		}
		if (Tao800Application.netType == ConnectivityManager.TYPE_WIFI)// WIFI
		{
			nativeCallBackJs("1", callBackMethod);
		} else {
			nativeCallBackJs("2", callBackMethod);
		}
	}

	public void destroy_history(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}
			// An absent "hisnum" gives 0, which makes clearWebViewList finish nothing. A value of
			// -1 finishes the whole list.
			int num = jsonObject.has("hisnum") ? jsonObject.optInt("hisnum") : 0;

			clearWebViewList(num);
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 根据数量清理WebView列表
	 * 
	 * @param num
	 */
	public void clearWebViewList(int num) {
		try {
			// For -1, every activity not already finishing is finished, then the shared list is
			// emptied and set to null.
			if (num == -1) {
				if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
					int size = Tao800Application.commonWebViewList.size();
					for (int i = 0; i < size; i++) {
						if (!Tao800Application.commonWebViewList.get(i).isFinishing()) {
							Tao800Application.commonWebViewList.get(i).finish();
						}
					}
				}
				Tao800Application.commonWebViewList.clear();
				Tao800Application.commonWebViewList = null;
			} else {
				if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
					// Each pass finishes the entry just below the top (index size - 2) and removes
					// it, so the last entry stays. For example, [A, B, C] with num 2 finishes B,
					// then A, leaving [C]. A list with fewer than two entries is left as it is.
					for (int i = 0; i < num; i++) {
						int size = Tao800Application.commonWebViewList.size();
						if (size >= 2) {
							if (!Tao800Application.commonWebViewList.get(size - 2).isFinishing()) {
								Tao800Application.commonWebViewList.get(size - 2).finish();
								Tao800Application.commonWebViewList.remove(size - 2);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}
	
	/**
	 * 判断用户等级
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void user_rank(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		if (!StringUtil.isNull(callBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			// Sends Tao800Application.userGrade, turned into a string, under "rank".
			pb.append("rank", String.valueOf(Tao800Application.userGrade));
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),
					callBackMethod);
		}
	}


	/**
	 * 回调js方法
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void nativeCallBackJs(String jsonParam, String callBackMethod) {
		// Returns early once the activity is finishing, so no script is queued for a page that is
		// going away.
		if (getActivity().isFinishing()) {
			return;
		}
		if (StringUtil.isNull(callBackMethod) || StringUtil.isNull(jsonParam)) {
			return;
		}
		// The callback name is placed into the script as code rather than as a string, so only
		// dotted identifiers pass and anything else is dropped.
		if (!isCallbackName(callBackMethod)) {
			return;
		}
		// 转义后放入js单引号字符串，避免内容破坏脚本
		String safeParam = jsonParam.replace("\\", "\\\\").replace("'", "\\'");
		final String url = "javascript: " + callBackMethod + "('" + safeParam + "')";
		LogUtil.d("url == " + url);
		// loadUrl has to run on the UI thread. mWebView is checked inside the Runnable because it
		// is read only when the Runnable runs.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mWebView != null) {
					mWebView.loadUrl(url, WebViewHeadSetting.headMap);
				}
			}
		});
	}

	/**
	 * 回调方法名只能是js标识符（可用点号连接）
	 */
	private static boolean isCallbackName(String callBackMethod) {
		// String.matches must match the whole string. "cb", "$app.on_done" and "window.bridge.cb"
		// pass; "cb()", "a..b" and "1cb" fail.
		return callBackMethod.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	/**
	 * toast提示
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void toast(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}

			// An empty or missing "text" shows no toast.
			String showTxt = jsonObject.optString("text");
			if (!StringUtil.isNull(showTxt)) {
				Tao800Util.showToast(getActivity(), showTxt);
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 弹窗提示
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void dialogv2(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		String showContent = "";
		String btnOneTxt = "";
		String btnTwoTxt = "";
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}

			showContent = jsonObject.optString("content");
			String title = jsonObject.optString("title");
			// Only the first two entries of btn_txt are used, and a single entry gives a
			// one-button dialog. A missing or empty array leaves btnOneTxt empty, which makes
			// showTipDialogWhitTitle show nothing.
			if (jsonObject.has("btn_txt")) {
				JSONArray btnArray = jsonObject.optJSONArray("btn_txt");
				if (btnArray != null && btnArray.length() > 0) {
					if (btnArray.length() == 1) {
						btnOneTxt = btnArray.get(0).toString();
						btnTwoTxt = "";
					} else {
						btnOneTxt = btnArray.get(0).toString();
						btnTwoTxt = btnArray.get(1).toString();
					}
				}
			}
			showTipDialogWhitTitle(title, showContent, btnOneTxt, btnTwoTxt, callBackMethod);
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 弹窗提示
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void dialog(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		JSONObject jsonObject = null;
		String showContent = "";
		String btnOneTxt = "";
		String btnTwoTxt = "";
		try {
			if (StringUtil.isNull(jsonParam)) {
				return;
			}
			jsonObject = new JSONObject(jsonParam);
			if (jsonObject == null) {
				return;
			}

			showContent = jsonObject.optString("content");
			if (jsonObject.has("btn_txt")) {
				// Same button rules as dialogv2, but this path has no title.
				JSONArray btnArray = jsonObject.optJSONArray("btn_txt");
				if (btnArray != null && btnArray.length() > 0) {
					if (btnArray.length() == 1) {
						btnOneTxt = btnArray.get(0).toString();
						btnTwoTxt = "";
					} else {
						btnOneTxt = btnArray.get(0).toString();
						btnTwoTxt = btnArray.get(1).toString();
					}
				}
			}
			showTipDialog(showContent, btnOneTxt, btnTwoTxt, callBackMethod);
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	private void showTipDialog(final String showContent, final String btnOneTxt,
			final String btnTwoTxt, final String callBackMethod) {
		// Without content or a first button, no dialog appears and the callback never fires.
		if (StringUtil.isNull(showContent) || StringUtil.isNull(btnOneTxt)) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The texts are set again on every call because the shared instance may still hold
				// those of an earlier dialog.
				if (mChooseDialog == null) {
					mChooseDialog = new IntegralResultDialog(getActivity());
				}
				if (StringUtil.isNull(btnTwoTxt)) {
					mChooseDialog.setDialogText("", showContent, "", btnOneTxt, "");
				} else {
					mChooseDialog.setDialogText("", showContent, "", btnOneTxt, btnTwoTxt);
				}
				if(!getActivity().isFinishing() && !mChooseDialog.isShowing())
					mChooseDialog.show();
				// The listener is replaced on the same UI-thread pass as show, so the buttons
				// report to this call's callback: "0" for positive and "1" for negative. They
				// dismiss the dialog only while the activity is alive.
				mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {

					@Override
					public void onPositiveClick() {
						if (!getActivity().isFinishing()) {
							mChooseDialog.dismiss();
							if (!StringUtil.isNull(callBackMethod)) {
								nativeCallBackJs("0", callBackMethod);
							}
						}
					}

					@Override
					public void onNegativeClick() {
						if (!getActivity().isFinishing()) {
							mChooseDialog.dismiss();
							if (!StringUtil.isNull(callBackMethod)) {
								nativeCallBackJs("1", callBackMethod);
							}
						}
					}
				});
			}
		});
	}

	private void showTipDialogWhitTitle(final String title,
			final String showContent, final String btnOneTxt,
			final String btnTwoTxt, final String callBackMethod) {
		if (StringUtil.isNull(showContent) || StringUtil.isNull(btnOneTxt)) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mChooseDialog == null) {
					mChooseDialog = new IntegralResultDialog(getActivity());
				}
				if (StringUtil.isNull(btnTwoTxt)) {
					mChooseDialog.setDialogText(title, showContent, "", btnOneTxt, "");
				} else {
					mChooseDialog.setDialogText(title, showContent, "", btnOneTxt, btnTwoTxt);
				}
				// A dialog that is already showing is not shown again, but its texts and callback
				// are still replaced.
				if(!getActivity().isFinishing() && !mChooseDialog.isShowing())
					mChooseDialog.show();
				mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {

					@Override
					public void onPositiveClick() {
						if (!getActivity().isFinishing()) {
							mChooseDialog.dismiss();
							if (!StringUtil.isNull(callBackMethod)) {
								nativeCallBackJs("0", callBackMethod);
							}
						}
					}

					@Override
					public void onNegativeClick() {
						if (!getActivity().isFinishing()) {
							mChooseDialog.dismiss();
							if (!StringUtil.isNull(callBackMethod)) {
								nativeCallBackJs("1", callBackMethod);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 获取Native信息
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void get_nativeinfo(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		if (!StringUtil.isNull(callBackMethod)) {
			// The payload is whatever H5InteractionUtil.get_nativeinfo returns.
			nativeCallBackJs(H5InteractionUtil.get_nativeinfo(), callBackMethod);
		}
	}

	/**
	 * 页面进度条
	 * 
	 * @param jsonParam
	 * @param callBackMethod
	 */
	public void loadingbar(String jsonParam, String callBackMethod) {
		LogUtil.d("json = " + jsonParam + ",callBackMethod = " + callBackMethod);
		String cmd = "";
		String type = "";
		String text = "";
		JSONObject jsonObject = null;
		if (!StringUtil.isNull(jsonParam)) {
			// The dialog is created even when the command is a hide.
			if (this.progressDialog == null)
				this.progressDialog = new LoadingDialog(getActivity());
			try {
				jsonObject = new JSONObject(jsonParam);
				if (jsonObject == null) {
					return;
				}

				cmd = jsonObject.optString("cmd");
				type = jsonObject.optString("type");
				text = jsonObject.optString("text");

				// Any cmd other than "show", an absent one included, hides the bar. Type "1" makes
				// it non-cancelable and any other type makes it cancelable. A missing text gives
				// an empty message.
				if ("show".equals(cmd)) {
					if(!getActivity().isFinishing()){
						progressDialog.setMessage(StringUtil.isNull(text) ? ""
								: text);
						if ("1".equals(type))
							// 不能取消
							progressDialog.setCancelable(false);
						else
							progressDialog.setCancelable(true);
						progressDialog.show();
					}
				} else {
					if (progressDialog != null) {
						if(!getActivity().isFinishing())
							progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				LogUtil.w(e);
			}
		}
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Supplies no view of its own.
        return null;
    }
	@Override
    public boolean setBelieveFaceBaseFragment() {
	    
	    return false;
    }
	@Override
    public void setOnTop(boolean onTop) {
	    
    }
	@Override
    public int getViewKey() {
	    return 0;
    }
}
