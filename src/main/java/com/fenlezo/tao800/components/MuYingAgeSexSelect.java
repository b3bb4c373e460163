/*
 * A two-label bar for choosing age and sex, with a divider line the owner can hide or show. Each
 * tap goes to up to two separate callbacks. The main one gets age or sex, and the top one gets
 * age_top or sex_top. The main one is always called first, and either can be left unset. Label
 * text and selected state are set from outside, and the getters read the text back from the views.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

public class MuYingAgeSexSelect extends RelativeLayout implements
		View.OnClickListener {

	private TextView tv_age, tv_sex, tv_line;
	private FaceCommCallBack mFaceCommCallBack;
	private boolean mSexTextSelect;
	private boolean mAgeTextSelect;
	/**
	 * Second listener, set by setClikeCallBackTop, that receives the _top keys so two owners can
	 * react to the same tap.
	 */
	private FaceCommCallBack mTopFaceCommCallBack;

	public MuYingAgeSexSelect(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * GONE also frees the divider's space in the layout, unlike INVISIBLE.
	 */
	public void setLineGone() {
		tv_line.setVisibility(View.GONE);
	}

	public void setLineVisible() {
		tv_line.setVisibility(View.VISIBLE);
	}

	public MuYingAgeSexSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		View.inflate(context, R.layout.muyingselectview, this);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_line = (TextView) findViewById(R.id.tv_line);
		tv_age.setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_sex.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_age:
			// Each callback is checked for null, so one owner can register without the other.
			if (mFaceCommCallBack != null) {
				mFaceCommCallBack.callBack("age");
			}

			if (mTopFaceCommCallBack != null) {
				mTopFaceCommCallBack.callBack("age_top");
			}
			break;

		case R.id.tv_sex:
			if (mFaceCommCallBack != null) {
				mFaceCommCallBack.callBack("sex");
			}

			if (mTopFaceCommCallBack != null) {
				mTopFaceCommCallBack.callBack("sex_top");
			}
			break;
		default:
			break;
		}

	}

	public void setClikeCallBack(FaceCommCallBack faceCommCallBack) {
		mFaceCommCallBack = faceCommCallBack;
	}

	public void setClikeCallBackTop(FaceCommCallBack topFaceCommCallBack) {
		mTopFaceCommCallBack = topFaceCommCallBack;
	}

	public void setAgeText(String age) {
		tv_age.setText(age);
	}

	public void setSexText(String sexText) {
		tv_sex.setText(sexText);
	}

	public String getAgeText() {
		return tv_age.getText().toString();
	}

	public String getSexText() {
		return tv_sex.getText().toString();
	}

	public void setSexTextSelect(boolean sexTextSelect) {
		tv_sex.setSelected(sexTextSelect);
	}

	public void setAgeTextSelect(boolean ageTextSelect) {
		tv_age.setSelected(ageTextSelect);
	}

}
