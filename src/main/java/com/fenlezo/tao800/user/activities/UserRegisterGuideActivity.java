/*
 * Runs a registration prompt screen whose header image comes from a banner request, with a
 * register button and a leave button. onCreate binds the views, attaches the listeners and then
 * sends the banner GET. On a 200 response with a body, the first banner's largest image URL, if
 * set, is loaded into mRegisterImage. An empty array, an empty URL or a parse error leaves the
 * image unchanged. Register opens the registration screen and closes this one, and leave only
 * closes it.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity;

import unnamed.AppConfig;
import unnamed.ChannelManager;
import unnamed.ResponseArray;
import unnamed.BrandPageData;
import unnamed.JsonObjectWrapper;
import unnamed.ImageLoader;
import unnamed.ApiConfig;
import unnamed.ApiUrls;

@NBSInstrumented
public class UserRegisterGuideActivity extends BaseContainerActivity3 implements
		View.OnClickListener {

	public NBSTraceUnit _nbs_trace;
	private ImageView mRegisterImage;
	private ImageView mRegisterIv;
	private ImageView mLeaveIv;

	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, UserRegisterGuideActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_guide);
		initView();
		registerListeners();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void initView() {
		mRegisterImage = (ImageView) findViewById(R.id.register_image);
		mRegisterIv = (ImageView) findViewById(R.id.register_iv);
		mLeaveIv = (ImageView) findViewById(R.id.leave_iv);
	}

	private void registerListeners() {
		mRegisterIv.setOnClickListener(this);
		mLeaveIv.setOnClickListener(this);
	}

	/**
	 * The query asks for webp images on page type "3" for the current channel, and the city id
	 * falls back to "1" when AppConfig.CURRENT_CITY is null.
	 */
	private void initData() {
		ApiConfig urlConfig = new ApiConfig();
		urlConfig.addParam("platform", "android");
		urlConfig
				.addParam("cityid", AppConfig.CURRENT_CITY != null ? AppConfig.CURRENT_CITY.id : "1");
		urlConfig.addParam("pagetype", "3");
		urlConfig.addParam("channelid", ChannelManager.channel);
		urlConfig.addParam("image_model", "webp");
		String requestUrl = ApiUrls.buildUrl(urlConfig.build(), ApiUrls
				.getInstance().HOT_BANNER_URL);
		NetworkWorker.getInstance().get(requestUrl, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int code, String data) {
				// Any response code other than 200, or an empty body, is ignored without a
				// message.
				if (code == 200 && (!TextUtils.isEmpty(data))) {
					try {
						ResponseArray jsonArray = new ResponseArray(
								data);
						// Returning on an empty array keeps getObject(0) from running on a
						// response with no banners.
						if(jsonArray.size()==0)return;
						BrandPageData json = jsonArray.getObject(0);
						// The first element is turned back into a JSON string and parsed again
						// into a JsonObjectWrapper, which is the form the Banner constructor
						// takes.
						Banner mBanner = new Banner(new JsonObjectWrapper(json.toString()));
						if (!TextUtils.isEmpty(mBanner.imgLargestUrl)) {
							ImageLoader.display(mRegisterImage,mBanner.imgLargestUrl);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Title bar events are ignored on this screen.
	 */
	@Override
	public void handleTitleBarEvent(int id) {

	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Compares view references rather than ids; taps on any other view do nothing.
		if (v == mRegisterIv) {
			UserRegisterActivity.invoke(this);
			// Finishing after starting registration removes this prompt from the back stack, so
			// Back from registration does not return here.
			finish();
		} else if (v == mLeaveIv) {
			finish();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
