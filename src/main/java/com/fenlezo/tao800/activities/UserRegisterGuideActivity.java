/*
 * Shows a registration prompt screen whose background image comes from the server, with one image
 * button that opens registration and one that just closes. onCreate finds the three image views,
 * attaches this activity as their click listener and then requests the banner list. The network
 * callback loads the first banner's largest image into the background view, so a failed or empty
 * response leaves the layout's default look. Both buttons end by finishing this activity, so the
 * prompt never stays on the back stack.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterGuideActivity extends BaseContainerActivity3 implements View.OnClickListener {

	/**
	 * 注册按钮
	 */
	private ImageView mRegisterIv;

	/**
	 * 放弃按钮
	 */
	private ImageView mLeaveIv;

	/**
	 * 背景
	 */
	private ImageView mRegisterImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_register_guide);
		// The views must be looked up first, because both the listener setup and the network
		// callback use these fields.
		initView();
		registerListeners();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		mRegisterImage = (ImageView) findViewById(R.id.iv_bg_register);
		mRegisterIv = (ImageView) findViewById(R.id.iv_register);
		mLeaveIv = (ImageView) findViewById(R.id.iv_not_register);
	}

	/**
	 * 注册监听
	 */
	private void registerListeners() {
		mRegisterIv.setOnClickListener(this);
		mLeaveIv.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		ParamBuilder pb = new ParamBuilder();
		pb.append("platform", "android");
		// When no city has been chosen yet, the query falls back to city id "1" so the request
		// still has a value for every parameter.
		pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
		pb.append("pagetype", "3");
		pb.append("channelid", AppConfig.PARTNER_ID);
		pb.append("image_model", "webp");
		NetworkWorker.getInstance().get(
				Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().HOT_BANNER_URL),
				new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int status, String result) {
						// Any non-200 status is dropped quietly, as is an empty body or an empty
						// array, so the background stays as the layout defines it.
						if (status == 200) {
							if (TextUtils.isEmpty(result)) {
								return;
							}
							try {
								JSONArray jsonArray = new JSONArray(result);

							    if (jsonArray.length() == 0) {
                                    return;
                                }

                                // Only the first element is used; any further banners in the array
                                // are ignored.
                                JSONObject object = jsonArray.getJSONObject(0);

								Banner mBanner = new Banner(object);
                                String imageUrl;
                                // The image is loaded only when the largest-size URL is non-empty;
                                // no smaller size is tried instead.
                                if (!TextUtils.isEmpty(mBanner.imgLargestUrl)) {
                                    imageUrl = mBanner.imgLargestUrl;
                                    Image13lLoader.getInstance().loadImage(imageUrl, mRegisterImage);
                                }
							} catch (JSONException e) {
								// Malformed JSON is only logged, and the screen remains usable
								// with its default background.
								LogUtil.w(e);
							}
						}
					}
				});
	}

	@Override
	protected void handleTitleBarEvent(int event) {
	}

	@Override
	public void onClick(View v) {
		// The views are matched by reference against the stored fields, so a click from any other
		// view does nothing.
		if (v == mRegisterIv) {
			// The registration screen is started before this one finishes, so going back from
			// registration skips this prompt.
			UserRegisterActivity.invoke(UserRegisterGuideActivity.this);
			UserRegisterGuideActivity.this.finish();
		} else if (v == mLeaveIv) {
			UserRegisterGuideActivity.this.finish();
		}
	}

	/**
	 * 开动
	 *
	 */
	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, UserRegisterGuideActivity.class);
		activity.startActivity(intent);
	}
}
