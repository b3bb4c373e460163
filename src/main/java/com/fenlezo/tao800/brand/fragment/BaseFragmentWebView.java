/*
 * Connects a web page to native Android features. Each public method taking (jsonBundle, callback)
 * reads optional JSON arguments and performs one native action, such as a toast, dialog, loading
 * bar, activity launch, or a read of stored location, network or payment data. It may then reply
 * through nativeCallBackJs, which escapes the data with escapeJsString and loads a javascript: URL
 * into mWebView on the UI thread. One ConfirmDialog and one LoadingDialog2 are created lazily and
 * reused across calls. The fragment lifecycle overrides return null, 0 or false.
 */
package com.fenlezo.tao800.brand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.category.activitys.YouHuiQuanCategoryActivity;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.tao800.share.beans.SellTipTable;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ConfirmDialog;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog2;
import unnamed.CallbackResultBuilder;
import unnamed.NetworkUtil;
import unnamed.PayUtil;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ToastUtil;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

public class BaseFragmentWebView extends FaceBaseFragment{
	
	/**
	 * Receives every reply to the page; nativeCallBackJs skips the load while this is null.
	 */
	protected CommonWebView mWebView;
	/**
	 * Starts empty and is overwritten by set_useraddress with the page's address_id.
	 */
	protected String addressId = "";
	protected String reloadAddressUrl;//用户送货地址刷新url
	/**
	 * Created on the first loadingbar call with a non-empty bundle and then reused, so later show
	 * and hide requests act on the same dialog.
	 */
	protected LoadingDialog2 progressDialog;
	/**
	 * Shared by dialog and dialogv2. Each call rewrites its texts and listener, so only the latest
	 * caller's callback hears the button press.
	 */
	protected ConfirmDialog mChooseDialog;
	public String mCurrentUrl;
	public boolean isNeedRefresh=false;
	
	public boolean isBackReload;
	public String backReloadUrl;
	/**
	 * Callback name handed over by view_didappear; it is stored without being called.
	 */
	public String mDisplayCallBackMethod;
	
	

	/**
	 * Returns no view, so this fragment draws nothing of its own.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}



	@Override
	public void setOnTop(boolean onTop) {
		
	}



	@Override
	public int getViewKey() {
		return 0;
	}



	@Override
	public boolean setBelieveFaceBaseFragment() {
		return false;
	}
	
	/**
	 * 预约功能
	 */
	public void get_alarmdealdata(String jsonBundle,String callback){
		LogUtil.d(("json = "+jsonBundle+",callBackMethod = "+callback));
		try{
			// An empty jsonBundle sends no reply at all.
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					// A missing "num" leaves 0 as the count passed to SellTipTable.
					int num = 0;
					if (jsonObjectWrapper.has("num")) {
						num = jsonObjectWrapper.getInt("num");
				    }
					nativeCallBackJs(SellTipTable.getInstance().getDealIds(num), callback);
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// Any parse or lookup failure still answers the page, with an empty JSON array.
			nativeCallBackJs("[]",callback);
		}
	}
	
	public void loadpage(String jsonBundle, String callback,int show_share) {
		LogUtil.d(("json = "+jsonBundle+",callBackMethod = "+callback));
		LogUtil.d("loadpage json = "+jsonBundle + ",callBackMethod = " + callback);
		try {
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					// A missing "url" or "title" becomes an empty string. show_share is passed
					// through unchanged and the callback is never answered.
					String gotourl  = "";
					if(jsonObjectWrapper.has("url")){
						 gotourl = jsonObjectWrapper.getString("url");
					}
					String title = "";
					if(jsonObjectWrapper.has("title")){
						 title = jsonObjectWrapper.getString("title");
					}
					DealCommonWebViewActivity6_w3.invoke(getActivity(), gotourl, title,show_share);
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void get_pay_isok(String jsonBundle, String callback) {
		// Replies with the formatted parameter string holding pay_isok as "true" or "false".
		boolean isOk=PayUtil.isPayAvailable(getActivity());
		RequestParams2 reques = new RequestParams2();
		reques.put("pay_isok", isOk ? "true" : "false");
		nativeCallBackJs(ApiUrls.format(reques.getParams()),callback);
	}
	
	public void tracklogs(String jsonBundle, String callback) {
		CallbackResultBuilder.trackLogs(getActivity(), jsonBundle);
	}
	
	public void goto_mobilerecharge(String jsonBundle, String callback) {
		CallbackResultBuilder.gotoMobileRecharge(getActivity());
	}
	
	/**
	 * 图片流
	 */
	public void open_imagewidget(String jsonBundle, String callback) {
		CallbackResultBuilder.openImageWidget(getActivity(), jsonBundle,callback);
	}
	
	public void refresh(String jsonBundle, String callback) {
		LogUtil.d("json = refresh" + jsonBundle+ ",callBackMethod = " + callback);
	}
	
	public void view_didappear(String jsonBundle, String callback) {
		LogUtil.d("json = refresh" + jsonBundle+ ",callBackMethod = " + callback);
		mDisplayCallBackMethod = callback;
	}
	
	public void get_pay_message(String jsonBundle, String callback){
		// The reply carries fixed platform, product and payment-type values plus the running app's
		// version name.
		RequestParams2 mRequestParams = new RequestParams2();
		mRequestParams.put("platform_type", "Android");
		mRequestParams.put("product_type", "zhe800");
		mRequestParams.put("ver", Tao800Application.getInstance().getVersionName());
		mRequestParams.put("pay_type", "alipayapp,weixinapp12,unionpayacpapp");
		nativeCallBackJs(ApiUrls.format(mRequestParams.getParams()),callback);
	}
	
	public void set_useraddress(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		try {
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					// Both values stay in fields after the address screen opens; no reply is sent
					// to the callback here.
					reloadAddressUrl = jsonObjectWrapper.getString("reload_url");
					addressId = jsonObjectWrapper.getString("address_id");
					//addressId为空,说明用户没有地址，进入地址编辑页,有地址就显示地址列表
					if(addressId==null || "-1".equals(addressId)){
						SimpleEditAddressActivity.launchFromDeal(getActivity(),true);
					}else{
						SimpleAddressListActivity.startForResultWithId(getActivity(), 1, addressId);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void get_location(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		// Without a callback nothing is read or sent.
		if(!StringUtil.isEmpty(callback)){
			RequestParams2 mRequestParams = new RequestParams2();
			// The stored province name and code are used only as a pair. If either is empty, both
			// fall back to the fixed default pair.
			if(!StringUtil.isEmpty(PreferenceUtil.getString("address_provance")) && !StringUtil.isEmpty(PreferenceUtil.getString("address_provance_code"))){
				mRequestParams.put("pvcname", PreferenceUtil.getString("address_provance"));
				mRequestParams.put("pvcid", PreferenceUtil.getString("address_provance_code"));
			} else {
				mRequestParams.put("pvcname", "北京市");
				mRequestParams.put("pvcid", "110000");
			}
			
			
			nativeCallBackJs(ApiUrls.format(mRequestParams.getParams()),callback);
		}
	}
	
	public void goto_speciallist(String jsonBundle, String callback) {
		PreferenceUtil.putString("coupo", "mycoupon");
		YouHuiQuanCategoryActivity.invoke(getActivity());
	}

	public void get_locationv2(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		if(!StringUtil.isEmpty(callback)){
			RequestParams2 mRequestParams = new RequestParams2();
			// All four stored values must be non-empty. Otherwise all four defaults are sent, so a
			// reply never mixes stored and default values.
			if(!StringUtil.isEmpty(PreferenceUtil.getString("address_provance")) && !StringUtil.isEmpty(PreferenceUtil.getString("address_provance_code")) && !StringUtil.isEmpty(PreferenceUtil.getString("address_city")) && !StringUtil.isEmpty(PreferenceUtil.getString("address_city_code"))){
				mRequestParams.put("pvcid", PreferenceUtil.getString("address_provance_code"));
				mRequestParams.put("pvcname", PreferenceUtil.getString("address_provance"));
				mRequestParams.put("cityid", PreferenceUtil.getString("address_city_code"));
				mRequestParams.put("cityname", PreferenceUtil.getString("address_city"));
			} else {
				mRequestParams.put("pvcid", "110000");
				mRequestParams.put("pvcname", "北京市");
				mRequestParams.put("cityid", "110100");
				mRequestParams.put("cityname", "北京市");
			}
			
			
			nativeCallBackJs(ApiUrls.format(mRequestParams.getParams()),callback);
		}
	}
	
	/**
	 * 1：wifi 2：流量网络
	 */
	public void network_status(String jsonBundle, String callback){
		if(!StringUtil.isBlank(callback)){
			// The state is refreshed before the checks read it. When not connected, no reply is
			// sent, so the page's callback is not called in that case.
			NetworkUtil.refreshState();
	        if (NetworkUtil.isConnected()) {
	        	if(NetworkUtil.isWifiConnected()) {
	        		nativeCallBackJs("1", callback);
	        	} else {
	        		nativeCallBackJs("2", callback);
	        	}
	        } 
		}
	}
	
	/**
	 * 清除所有以及上一级史记录，
	 * 传值-1时清楚所有
	 * 传值x时，弹回x位置
	 */
	public void destroy_history(String jsonBundle,String callback){
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		try {
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(
						jsonBundle);
				if (jsonObjectWrapper != null) {
					int listNum = 0;
					// A missing "hisnum" yields 0, which clearWebViewList handles with zero
					// passes, closing nothing.
					if(jsonObjectWrapper.has("hisnum")){
						listNum = jsonObjectWrapper.getInt("hisnum");
					}
					clearWebViewList(listNum);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closes activities held in the application's shared activityStack. With -1, it finishes each
	 * entry not already finishing, empties the list and sets the shared reference to null. With
	 * any other value, it repeats moveNum times: finish and remove the second-from-top entry,
	 * keeping the top. Example: [A,B,C,D] with moveNum 2 removes C, then B, leaving [A,D]. Fewer
	 * than two entries stops the removals; 0 or values below -1 run no passes.
	 */
	public void clearWebViewList(int moveNum){
		try{
			if(moveNum == -1){
    			if(!ListUtil.isEmpty(Tao800Application.activityStack)){
    				int listSize =  Tao800Application.activityStack.size();
    				for(int i = 0 ; i< listSize; i++){
    					if(!Tao800Application.activityStack.get(i).isFinishing()){
    						Tao800Application.activityStack.get(i).finish();
    					}
    				}
    			}
    			Tao800Application.activityStack.clear();
    			Tao800Application.activityStack = null;
			}else{
				if(!ListUtil.isEmpty(Tao800Application.activityStack)){
					for(int i = 0 ; i< moveNum ; i++){
						// The size is re-read on each pass because the previous pass shrank the
						// list.
						int listSize =  Tao800Application.activityStack.size();
						if(listSize >=2 ){
							if(!Tao800Application.activityStack.get(listSize -2).isFinishing()){
								Tao800Application.activityStack.get(listSize -2).finish();
							}
							Tao800Application.activityStack.remove(listSize -2);
						}
					}
				}
			}
		} catch (Exception e) {
	       e.printStackTrace();
		}
	}
	
	public void user_rank(String jsonBundle,String callback){
		LogUtil.d("json = "+jsonBundle+",callBackMethod = "+callback);
		if(!StringUtil.isEmpty(callback)){
			RequestParams2 reques = new RequestParams2();
			String userGrade = PreferenceUtil.getString("user_grade");
			// An empty stored grade is sent as rank "0".
			reques.put("rank", ToastUtil.isEmpty(userGrade)?"0":userGrade);
			nativeCallBackJs(ApiUrls.format(reques.getParams()),callback);
		}
	}
	
	/**
	 * Calls the named JavaScript function with data as its one string argument. Example: data 1
	 * and callback cb give the script javascript: cb('1'). Nothing is sent when the activity is
	 * finishing or either string is empty. The checks run on the caller's thread, and the load is
	 * posted to the UI thread, where WebView calls must run.
	 */
	public void nativeCallBackJs(final String data,final String callback) {
		if (!getActivity().isFinishing() && !StringUtil.isEmpty(callback)
				&& !StringUtil.isEmpty(data)) {
			// Escaping keeps data inside the single-quoted literal, so quotes or newlines in it
			// cannot end the string early.
			final String script = "javascript: " + callback + "('" + escapeJsString(data) + "')";
			LogUtil.d("url == " + script);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mWebView != null){
						mWebView.loadUrl(script, WebViewHeadSetting.headMap);
					}
				}
			});
		}
	}
	
	static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003C"); break;
			case '>': sb.append("\\u003E"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 弹出提示
	 */
	public void toast(String jsonBundle, String callback){
		LogUtil.d("json = "+jsonBundle+",callBackMethod = "+callback);
		try{
			// The "text" value is shown only when present and non-empty; the callback is never
			// answered.
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				String content = "";
				if(jsonObjectWrapper != null){
					 content = jsonObjectWrapper.getString("text");
				}
				if(!StringUtil.isEmpty(content)) {
					ToastUtil.show(getActivity(), content);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void dialogv2(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		try {
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					// Reads the same keys as dialog, plus "title", which becomes the dialog's
					// first text.
					String content = jsonObjectWrapper.getString("content");
					String title = jsonObjectWrapper.getString("title");
					String confirm = "";
					String canle = "";
					// The first btn_txt entry is the confirm label and the second is the cancel
					// label. Example: ["OK"] gives confirm OK and an empty cancel label; entries
					// past the second are ignored. Without btn_txt, confirm stays empty and no
					// dialog appears.
					if (jsonObjectWrapper.has("btn_txt")) {
						JsonArrayWrapper jsonArray = jsonObjectWrapper.getJsonArray("btn_txt");
						if (jsonArray != null) {
							int size = jsonArray.length();
							if (size > 0) {
								if (size == 1) {
									confirm = jsonArray.getString(0);
									canle = "";
								} else {
									confirm = jsonArray.getString(0);
									canle = jsonArray.getString(1);
								}

							}
						}
					}

					showTipDialogWhitTitle(title, content, confirm, canle,
							callback);
					
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 弹出提示,一次只能有一个提示存在
	 */
	public void dialog(String jsonBundle, String callback){
		LogUtil.d("json = "+jsonBundle+",callBackMethod = "+callback);
		try{
			if (!StringUtil.isEmpty(jsonBundle)) {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					String content = jsonObjectWrapper.getString("content");
					String confirm = "";
					String canle = "";
					if(jsonObjectWrapper.has("btn_txt")){
					    JsonArrayWrapper jsonArray = jsonObjectWrapper.getJsonArray("btn_txt");
					    if(jsonArray != null){
					    	int size = jsonArray.length();
					    	if(size>0){
					    		
					    		if(size == 1){
					    			confirm = jsonArray.getString(0);
					    			canle = "";
								}else{
									confirm = jsonArray.getString(0);
						    	    canle = jsonArray.getString(1);
								}
					    		
					    	}
					    }
					}

					// The reply comes later from a button press, not from this method.
					showTipDialog(content,confirm,canle,callback);
				}

			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	  /**
	   * Returns without showing anything when the content or confirm text is empty. On the UI
	   * thread it reuses mChooseDialog, sets its texts and shows it only if it is not already
	   * showing and the activity is alive, then installs the listener. A positive press replies
	   * "0" and a negative press replies "1", each after dismissing. A second call while the
	   * dialog is open re-texts the visible dialog and takes over the reply callback.
	   */
	  private void showTipDialog(final String content,final String confirm,final String canle,final String callback){
			if(StringUtil.isEmpty(content) ||StringUtil.isEmpty(confirm)){
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mChooseDialog == null) {
						mChooseDialog = new ConfirmDialog(getActivity());
					} 
					
					if(StringUtil.isEmpty(canle)){
						mChooseDialog.setTexts("", content, "", confirm,"");
					}else{
						mChooseDialog.setTexts("", content, "", confirm,canle);
					}
					
					if(!getActivity().isFinishing() && !mChooseDialog.isShowing()){
						mChooseDialog.show();
					}
					mChooseDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

						@Override
						public void onPositiveClick() {
							if (!getActivity().isFinishing()) {
								mChooseDialog.dismiss();
								if(!StringUtil.isEmpty(callback)){
									nativeCallBackJs("0", callback);
								}
							}
						}

						@Override
						public void onNegativeClick() {
							if (!getActivity().isFinishing()) {
								mChooseDialog.dismiss();
								if(!StringUtil.isEmpty(callback)){
									nativeCallBackJs("1", callback);
								}
							}
							
						}

					});
				}
			});
		}
	  
	  /**
	   * Follows the same steps and replies as showTipDialog, but passes title as the dialog's
	   * first text.
	   */
	  private void showTipDialogWhitTitle(final String title,final String content,
				final String confirm, final String canle,final String callback) {
			if (StringUtil.isEmpty(content) || StringUtil.isEmpty(confirm)) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mChooseDialog == null) {
						mChooseDialog = new ConfirmDialog(getActivity());
					}

					if (StringUtil.isEmpty(canle)) {
						mChooseDialog.setTexts(title, content, "", confirm, "");
					} else {
						mChooseDialog.setTexts(title, content, "", confirm, canle);
					}

					if (!getActivity().isFinishing()
							&& !mChooseDialog.isShowing()) {
						mChooseDialog.show();
					}
					mChooseDialog
							.setListener(new ConfirmDialog.ConfirmDialogListener() {

								@Override
								public void onPositiveClick() {
									if (!getActivity().isFinishing()) {
										mChooseDialog.dismiss();
										if (!StringUtil.isEmpty(callback)) {
											nativeCallBackJs("0", callback);
										}
									}
								}

								@Override
								public void onNegativeClick() {
									if (!getActivity().isFinishing()) {
										mChooseDialog.dismiss();
										if (!StringUtil.isEmpty(callback)) {
											nativeCallBackJs("1", callback);
										}
									}

								}

							});
				}
			});
	  }
	
	public void get_nativeinfo(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		if(!StringUtil.isEmpty(callback)){
			// Replies with whatever string CallbackResultBuilder.getNativeInfo returns.
			nativeCallBackJs(CallbackResultBuilder.getNativeInfo(), callback);
		}
	}
	
	public void loadingbar(String jsonBundle, String callback) {
		LogUtil.d("json = " + jsonBundle + ",callBackMethod = " + callback);
		if(!StringUtil.isEmpty(jsonBundle)){
			if(progressDialog == null){
				progressDialog = new LoadingDialog2(getActivity());
			}
			try {
				JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(jsonBundle);
				if (jsonObjectWrapper != null) {
					String showORhide = jsonObjectWrapper.getString("cmd");
					String canclable = jsonObjectWrapper.getString("type");
					String content = jsonObjectWrapper.getString("text");
					// cmd "show" sets the message, or an empty one when text is missing, and shows
					// the dialog. type "1" makes it non-cancelable and any other type makes it
					// cancelable. Any cmd other than "show" dismisses the dialog.
					if("show".equals(showORhide)){
						if (!getActivity().isFinishing()) {
							progressDialog.setMessage(StringUtil.isEmpty(content) ? "":content);
							if ("1".equals(canclable)) {
								progressDialog.setCancelable(false);
							} else {
								progressDialog.setCancelable(true);
							}
							progressDialog.show();
						}
					}else{
						if(progressDialog !=null && !getActivity().isFinishing()){
							progressDialog.dismiss();
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	
}
