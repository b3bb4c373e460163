/*
 * Collects feedback text and an optional contact, posts them to the IM suggestion endpoint for the
 * logged-in XMPP user, and closes with RESULT_OK on success. onCreate binds the views and reads
 * the login name into userJid. A submit click validates the input, shows a loading overlay with a
 * random tip and posts the parameters through NetworkWorker. The callback turns the response into
 * either a fixed success token or an error text and hands it to showSubmitResult, which hides the
 * overlay and then either finishes or shows a toast.
 */
package com.fenlezo.zhe800.im.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalysisType;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.StringArrayRes;
import unnamed.StringUtil;
import unnamed.ViewIds12;
import unnamed.LayoutRes8;
import unnamed.XmppManager;

public class IMFunctionSuggestionActivity extends FaceBaseActivity_1 implements
		View.OnClickListener {
	/**
	 * Stays empty until initUserJid copies the XMPP login name, and submission is refused while it
	 * is still empty.
	 */
	public String userJid = "";
	public EditText contentEdit;
	public EditText contactEdit;
	public Button submitButton;
	public LoadingView loadingView;
	public RelativeLayout brandTipLayout;
	public TextView brandTipText;
	public String[] brandTips;
	/**
	 * Index of the tip last drawn by showRandomBrandTip, or -1 before any submit.
	 */
	public int brandTipIndex = -1;
	public RelativeLayout titleBackLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes8.im_activity_function_suggestion);
		initViews();
		initUserJid();
	}

	public final void initViews() {
		brandTipLayout = (RelativeLayout) findViewById(ViewIds12.layer_brand_tip_layout_im_function_suggestion);
		brandTipText = (TextView) findViewById(ViewIds12.tv_brand_tip_im_function_suggestion);
		loadingView = (LoadingView) findViewById(ViewIds12.loading_im_function_suggestion);
		// The tip overlay starts hidden and is shown only while a request is in flight.
		brandTipLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);

		contentEdit = (EditText) findViewById(ViewIds12.edt_im_function_suggestion_content);
		contactEdit = (EditText) findViewById(ViewIds12.edt_im_function_suggestion_contect);

		submitButton = (Button) findViewById(ViewIds12.btn_im_function_suggestion_submit);
		submitButton.setOnClickListener(this);

		titleBackLayout = (RelativeLayout) findViewById(ViewIds12.title_back_rl);
		titleBackLayout.setOnClickListener(this);
	}

	/**
	 * 展示提交结果
	 */
	public void showSubmitResult(final String result) {
		brandTipLayout.setVisibility(View.GONE);
		loadingView.setLoading(false);
		// The success token is a fixed string set by the callback. Anything else is treated as a
		// message and shown as a toast, and the screen stays open for another try.
		if ("IMFunctionSuggestionResultSuccess".equals(result)) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			showToast("提交成功！");
			Intent intent = new Intent();
			// The caller can read the token back from the IMFunctionSuggestionResultExtra extra.
			intent.putExtra("IMFunctionSuggestionResultExtra", result);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showToast(result);
		}

	}

	public final void initUserJid() {
		userJid = XmppManager.getInstance().getLoginName();
	}

	public void showRandomBrandTip(TextView brandText) {
		brandTips = getResources().getStringArray(StringArrayRes.brand_tips);
		double randomNumber = Math.random();
		// Math.random returns a value in [0,1), so truncating the product gives 0 to length-1:
		// with five tips, 0.73 gives 3.65 and index 3.
		int index = (int) (randomNumber * brandTips.length);
		brandTipIndex = index;
		brandText.setText(brandTips[index]);

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == ViewIds12.btn_im_function_suggestion_submit) {
			// These checks run before the overlay is shown, so a rejected submit leaves the screen
			// idle with only a toast.
			if (StringUtil.isEmptyString(contentEdit.getText().toString())) {
				showToast("请输入意见内容再提交！");
				return;
			}

			if (StringUtil.isEmptyString(userJid)) {
				showToast("提交失败！");
				return;
			}

			brandTipLayout.setVisibility(View.VISIBLE);
			loadingView.setLoading(true);
			showRandomBrandTip(brandTipText);

			Map<String, Object> reqParamMap = new HashMap<String, Object>();
			reqParamMap.put("userJid", userJid);
			// The request type is fixed at 8, and the shared XMPP parameters are merged into the
			// same map before it is wrapped in the HttpRequester.
			reqParamMap.put("type", "8");
			reqParamMap.put("content", contentEdit.getText().toString());
			reqParamMap.put("contact", contactEdit.getText().toString());
			XmppManager.getInstance().addCommonMapParams(reqParamMap);

			HttpRequester httpRequester = new HttpRequester();
			httpRequester.setParams(reqParamMap);

			NetworkWorker.getInstance().post(
					NetworkUtils.getNetwork().IM_FUNCTION_SUGGESTION,
					new NetworkWorker.ICallback() {

						@Override
						public void onResponse(int resultCode,
								String responseText) {
							try {
								JsonObjectWrapper json = new JsonObjectWrapper(
										responseText);
								// Only a responsecode of _200 counts as success. Otherwise
								// errorinfo is shown, or a generic failure text when errorinfo is
								// empty.
								if ("_200".equals(json.getString("responsecode"))) {
									showSubmitResult("IMFunctionSuggestionResultSuccess");
								} else {
									showSubmitResult("".equals(json
											.getString("errorinfo")) ? "提交失败！"
											: json.getString("errorinfo"));
								}
							} catch (Exception e) {
								// Any parsing or lookup failure, including a response that is not
								// JSON, also ends in the generic failure toast with the overlay
								// hidden.
								showSubmitResult("提交失败！");
							}
						}

					}, new Object[] { httpRequester });
		} else if (id == ViewIds12.title_back_rl) {
			// The back control hides the keyboard and closes without calling setResult.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			finish();
		}
	}

	@Override
	public void setModelName(String modelName) {

	}

	@Override
	public int getViewKey() {
		return 0;
	}

	@Override
	public String getModelName() {
		return null;
	}

	@Override
	public AnalysisType getAnalyticsType() {
		return null;
	}

	public final void showToast(String errorinfo) {
		Toast.makeText(IMFunctionSuggestionActivity.this, errorinfo, Toast.LENGTH_SHORT).show();
	}

}
