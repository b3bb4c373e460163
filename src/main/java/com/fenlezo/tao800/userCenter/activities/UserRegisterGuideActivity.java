/*
 * Register guide screen with a background image taken from the first banner returned by the banner
 * API. One button opens the registration screen and closes this one; the other only closes it. The
 * banner request is sent from onCreate after the views and listeners are set up.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.activities.UserRegisterActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.models.Banner;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.ChannelConfig;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.RequestParams2;

/**
 * 注册登录引导页
 *
 */
public class UserRegisterGuideActivity extends BaseContainerActivity3 implements View.OnClickListener {

	private ImageView bgImage;
	private ImageView registerButton;
	private ImageView notRegisterButton;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, UserRegisterGuideActivity.class));
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.layer_user_register_guide);
		
		initViews();
		setListeners();
		
		loadBanner();
	
	}

	private void initViews() {
		
		bgImage = (ImageView)findViewById(R.id.iv_bg_register);
		registerButton = (ImageView)findViewById(R.id.iv_register);
		notRegisterButton = (ImageView)findViewById(R.id.iv_not_register);
		
	}

	private void setListeners() {
		registerButton.setOnClickListener(this);
		notRegisterButton.setOnClickListener(this);
	}

	/**
	 * Falls back to city id "1" when no current city is set. Only a 200 response with a non-empty
	 * body is parsed, and only its first array element is used; an empty array, an empty image URL
	 * or any parse exception leaves the background as it is.
	 */
	private void loadBanner() {
		RequestParams2 params = new RequestParams2();
		params.put("platform", "android");
		params.put("cityid", AppConfig.currentCity == null ? "1":AppConfig.currentCity.id);
		params.put("pagetype", "3");
		params.put("channelid", ChannelConfig.channelId);
		params.put("image_model", "webp");
		HttpClient.getInstance().request(ApiUrls.buildUrl(params.toQuery(), ApiUrls.getInstance().bannerUrl) , new HttpClient.ResponseCallback() {
			@Override
			public void onResponse(int statusCode, String response) {
				if (statusCode == 200 && !TextUtils.isEmpty(response)) {
					try {
						JsonArrayWrapper jArray = new JsonArrayWrapper(response);
						if (jArray.length() != 0) {
							JsonObjectWrapper jObject = jArray.getObject(0);
							Banner banner = new Banner(jObject);
							if (!TextUtils.isEmpty(banner.imgLargestUrl)) {
								ImageLoader.getInstance().displayImage(banner.imgLargestUrl, bgImage);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}, new Object[0]);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by view identity rather than by id.
		if(v == registerButton) {
			UserRegisterActivity.launch(this);
			finish();
		}else if(v == notRegisterButton) {
			finish();
		}
	}

	@Override
	protected void handleTitleBarEvent(int eventId) {
		
	}
	
}
