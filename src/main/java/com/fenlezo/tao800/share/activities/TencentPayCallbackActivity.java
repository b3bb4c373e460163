/*
 * Receives the outcome of a QQ wallet payment from the Tencent open-pay SDK and passes it to the
 * rest of the app as a broadcast. The launching Intent goes to the SDK in onCreate, or in
 * onNewIntent when the activity is reused, and the SDK then calls onOpenResponse. That method
 * turns the response code into a "TencentPayResult" string and broadcasts it only to this app's
 * package. It then closes the screen.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

@NBSInstrumented
public class TencentPayCallbackActivity extends BaseContainerActivity3 implements IOpenApiListener {
	public NBSTraceUnit _nbs_trace;
	public IOpenApi openApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(TencentPayCallbackActivity.class.getName());
		super.onCreate(savedInstanceState);
			// The SDK handle is created before handleIntent and kept in a field so onNewIntent can
			// reuse it.
			openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
			openApi.handleIntent(this.getIntent(), this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// setIntent makes getIntent return the newest Intent before it is handed to the SDK.
		setIntent(paramIntent);
		openApi.handleIntent(paramIntent, this);
	}
	/**
	 * 来自QQ/QQ钱包的请求响应
	 */
	@Override
	public void onOpenResponse(BaseResponse resp) {
		Intent intent = null;
		// A null or non-payment response sends nothing, but the activity still finishes below.
		if (resp != null && resp instanceof PayResponse) {
			intent = new Intent("com.tencent.qq.payResult.action");
			// setPackage limits delivery of the result broadcast to receivers inside this app's
			// own package.
			intent.setPackage(getPackageName());
			PayResponse baseResponse = (PayResponse) resp;
			// Code 0 maps to "success", -1 to "cancel", and every other code to "fail".
			switch (baseResponse.retCode) {
			case 0:
				intent.putExtra("TencentPayResult", "success");
				break;
			case -1:
				intent.putExtra("TencentPayResult", "cancel");
				break;
			default:
				intent.putExtra("TencentPayResult", "fail");
				break;
			}
		}
		if (intent != null) {
			sendBroadcast(intent);
		}
		// Finishes after every response, whether or not a broadcast was sent.
		finish();
	}
	
	@Override
	public void handleTitleBarEvent(int id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, TencentPayCallbackActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(TencentPayCallbackActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(TencentPayCallbackActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(TencentPayCallbackActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(TencentPayCallbackActivity.class.getName());
		super.onStop();
	}
}
