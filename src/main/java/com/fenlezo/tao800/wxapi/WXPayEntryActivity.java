/*
 * Receives payment results from the WeChat SDK and relays them inside the app as a broadcast
 * limited to this package. onCreate creates the IWXAPI and hands it the launching intent, and
 * onNewIntent does the same for later intents, so every delivery reaches onResp through the shared
 * api field. onResp turns the response code into a result string, broadcasts it and closes the
 * activity. The remaining lifecycle overrides only wrap their super calls with NBS instrumentation
 * hooks.
 */
package com.fenlezo.tao800.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.CommonUtils;

@NBSInstrumented
public class WXPayEntryActivity extends BaseContainerActivity3 implements IWXAPIEventHandler {

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
	 * first.
	 */
	public IWXAPI api;

	public static void log(String msg) {
		LogUtil.d("[--WXPayEntryActivity--] " + msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(WXPayEntryActivity.class.getName());
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		// handleIntent parses the intent and calls back onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(WXPayEntryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the newest delivery, not
		// the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		log("onResp error code : " + resp.errCode);
		// Only pay responses are handled; any other response type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent("com.tencent.mm.payResult.action");
			String msg = "";
			// Setting the package limits delivery to receivers inside this app.
			intent.setPackage(getPackageName());
			// Mapping: 0 gives "success", -2 gives "cancel", and -1, -3 and -4 give "fail"; any
			// other code, for example -5, sends no broadcast and shows a toast instead.
			switch (resp.errCode) {
				case 0:
					msg = "success";
					intent.putExtra("WXPayResult", msg);
					break;
				case -1:
					msg = "fail";
					intent.putExtra("WXPayResult", msg);
					break;
				case -2:
					msg = "cancel";
					intent.putExtra("WXPayResult", msg);
					break;
				case -3:
				case -4:
					msg = "fail";
					intent.putExtra("WXPayResult", msg);
					break;
				default:
					msg = "当前微信版本不支持!";
					// Clearing the intent here is what skips the broadcast at the null check
					// below.
					intent = null;
					CommonUtils.showToast(this, msg);
					break;
			}
			if (intent != null) {
				sendBroadcast(intent);
			}
			// Runs for every pay response, including the default branch, so the activity never
			// stays open after one.
			finish();

		}
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(WXPayEntryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(WXPayEntryActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(WXPayEntryActivity.class.getName());
		super.onStop();
	}

	@Override
	public void handleTitleBarEvent(int pDirection) {

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,WXPayEntryActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}
}
