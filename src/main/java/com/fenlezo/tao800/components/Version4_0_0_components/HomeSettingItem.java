/*
 * Renders one icon-and-label cell of the home shortcut row. For the sign-in cell it also adds a
 * small badge whose text depends on login state and on a server reply. initView fills a plain cell
 * from a title and picture URL, with defaults. initQiandaoView does the same for the picture, then
 * either sets logged-out texts or starts checkSignStatus. checkSignStatus posts to the sign URL
 * and updates the label and badge when a successful reply arrives. The score fields and flags are
 * shared between these methods and the network callback.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSettingItem extends RelativeLayout {

	private ImageView mImageView;
	private Context mContext;
	private TextView mDescription;
	private TextView mQindao;
	private static final int NEW_PERSON_OPEN = 1;
	/**
	 * For logged-out users the badge is shown while this equals NEW_PERSON_OPEN or isGetFailed is
	 * true. The same condition gates the logged-in updates in checkSignStatus.
	 */
	private int isNewPersonSwitch = NEW_PERSON_OPEN;
	private int signStatus;
	private int currentScore;
	private int tomorrowScore;
	private boolean isGetFailed = false;
	private String newPersonGift = "新人礼";
	private String signGainIntegral = "赚积分";
	private String defaultSignStr = "签到";

	public HomeSettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public HomeSettingItem(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public HomeSettingItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.category_grid_v5_item, this);
		mImageView = (ImageView) view.findViewById(R.id.category_img_v5);
		mDescription = (TextView) view.findViewById(R.id.category_txt_v5);
		mQindao = (TextView) view.findViewById(R.id.category_qiandao_v5);

	}

	public void initQiandaoView(String imageUrl, int defaultImage) {
		if (Tao800Util.isNull(imageUrl)) {
			mImageView.setImageResource(defaultImage);
		} else {
			Image13lLoader.getInstance().loadImage(imageUrl, mImageView, defaultImage, 0);
		}

		// Logged-in users get their label and badge only after the sign request answers, so until
		// then the cell keeps whatever text it had.
		if (Session2.isLogin()) {
			checkSignStatus(mQindao, mDescription);
		} else {
			mDescription.setText(signGainIntegral);
			if (isGetFailed) {
				mQindao.setVisibility(View.VISIBLE);
				mQindao.setBackgroundResource(R.drawable.new_person_sign_bg);
				mQindao.setText(newPersonGift);
			} else if (isNewPersonSwitch == NEW_PERSON_OPEN) {
				mQindao.setVisibility(View.VISIBLE);
				mQindao.setBackgroundResource(R.drawable.new_person_sign_bg);
				mQindao.setText(newPersonGift);
			} else {
				mQindao.setVisibility(View.GONE);
			}
		}
	}

	public void initView(String title, String url, String defTitle, int defaultImage) {
		if (!TextUtils.isEmpty(title)) {
			mDescription.setText(title);
		} else {
			mDescription.setText(defTitle);
		}

		if (Tao800Util.isNull(url)) {
			mImageView.setImageResource(defaultImage);
		} else {
			Image13lLoader.getInstance().loadImage(url, mImageView, defaultImage, 0);
		}

	}

	/**
	 * Sends checkin as "0" along with the channel and the stored cookie for ParamBuilder.DOMAIN.
	 * Replies other than HTTP 200 with a non-empty body change nothing.
	 */
	private void checkSignStatus(final TextView tv, final TextView tvTxt) {
		HttpRequester task = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("checkin", "0");
		params.put("channel", Tao800Util.getChannel());
		task.setParams(params);
		task.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

		NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int httpCode, String data) {
				if (httpCode == 200 && !TextUtils.isEmpty(data)) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						// optInt gives 0 for a missing key, so an absent current_score hides the
						// badge below.
						signStatus = jsonObject.optInt("status");
						currentScore = jsonObject.optInt("current_score");
						tomorrowScore = jsonObject.optInt("tomorrow_score");

						if (isGetFailed || isNewPersonSwitch == NEW_PERSON_OPEN) {
							// Status 3 hides the badge and shows tomorrow's score; for example,
							// tomorrow_score 5 gives "明日+5". Any other status shows "签到", and when
							// current_score is, say, 10, a badge reads "+10".
							if (signStatus == 3) {
								tv.setVisibility(View.GONE);
								String tommorrowSign = "明日+" + tomorrowScore;
								tvTxt.setText(tommorrowSign);
							} else {
								tvTxt.setText(defaultSignStr);
								if (currentScore == 0) {
									tv.setVisibility(View.GONE);
								} else {
									tv.setVisibility(View.VISIBLE);
									tv.setBackgroundResource(R.drawable.new_person_sign_bg_small);
									String todaySign = "+" + currentScore;
									tv.setText(todaySign);
								}
							}
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged; the label and badge stay unchanged.
						e.printStackTrace();
					}
				}

			}
		}, task);
	}
}
