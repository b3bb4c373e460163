/*
 * Customer service menu with an IM row and a phone row. Each click logs a "kefu" event, "s:1" for
 * IM and "s:2" for phone. The IM row opens login with request code 157 when the user is not logged
 * in, and onActivityResult then opens the IM service and finishes; a logged-in user gets the IM
 * service directly. The phone row opens the dialer with the number shown on screen.
 */
package com.fenlezo.tao800.activities.faceAc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import unnamed.AnalysisType;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.components.title.TitleView;

public class ServiceCustomerListActivity extends FaceHitBaseActivity_2
		implements View.OnClickListener {
	private RelativeLayout mRlyIm;
	private RelativeLayout mRlyPhone;
	private TextView mPhoneNumber;

	@Override
	public int getViewKey() {
		return -1;
	}

	@Override
	public AnalysisType getAnalyticsType() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_user_customer_list);
		initTitle();
		initView();
		addListeners();
	}

	private void initTitle() {
		TitleView mTitleView = new TitleView(this);
		mTitleView.setTitle("客服中心");
		mTitleView.addIntoView(this, R.id.title_lin);
	}

	@Override
	public void initView() {
		mRlyIm = (RelativeLayout) findViewById(R.id.rly_customer_im);
		mRlyPhone = (RelativeLayout) findViewById(R.id.rly_customer_phone);

		mPhoneNumber = (TextView) findViewById(R.id.tv_customer_phone_number);
	}

	@Override
	public void addListeners() {
		mRlyIm.setOnClickListener(this);
		mRlyPhone.setOnClickListener(this);
	}

	public static void invoke(Activity activity) {
		activity.startActivity(new Intent(activity,
				ServiceCustomerListActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled login, leaves this screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 157 is the request code handCustomerIm passes to the login screen.
			case 157:
				IMUtils.invokeService(ServiceCustomerListActivity.this, "", null, "", "", null, null);
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_customer_im:
			// Analytics
			Analytics.onEvent(this, "kefu", "s:1");
			handCustomerIm();
			break;
		case R.id.rly_customer_phone:
			// Analytics
			Analytics.onEvent(this, "kefu", "s:2");
			handCustomerPhone();
			break;
		default:
			break;
		}
	}

	private void handCustomerIm() {
		// Not logged in sends the user to login first; the IM service then opens from
		// onActivityResult.
		if (!Session2.isLogin()) {
			UserLoginActivity
					.invoke(ServiceCustomerListActivity.this, 157);
		} else {
			IMUtils.invokeService(ServiceCustomerListActivity.this, "", null, "", "", null, null);
			finish();
		}
	}

	private void handCustomerPhone() {
		// The number is read from the displayed text at click time; ACTION_DIAL only fills in the
		// dialer and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ mPhoneNumber.getText().toString()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
