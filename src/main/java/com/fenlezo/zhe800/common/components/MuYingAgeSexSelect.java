/*
 * Inflates the muyingselectview layout with an age label, a sex label and a divider, and forwards
 * taps on the two labels to up to two listeners as string keys. An age tap sends "age" to
 * clickCallBack then "age_top" to clickCallBackTop, a sex tap sends "sex" then "sex_top", and null
 * listeners are skipped. Text, selected state and divider visibility are all set from outside; a
 * tap changes none of them.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ClickCallBack;
import unnamed.ViewIdResources;
import unnamed.LayoutRes;

/**
 * 年龄和性别选择View 按钮两个位置
 */
@Deprecated
public class MuYingAgeSexSelect extends RelativeLayout implements View.OnClickListener {
	/**
	 * Assigned in initView, which both constructors call, so the setters and getters rely on it
	 * having run.
	 */
	public TextView ageView;
	public TextView sexView;
	public TextView lineView;
	public ClickCallBack clickCallBackTop;
	public ClickCallBack clickCallBack;

	public MuYingAgeSexSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MuYingAgeSexSelect(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Only the two labels listen for clicks; the divider is looked up just to toggle its
	 * visibility.
	 */
	public void initView(Context context) {
		LayoutInflater.from(context).inflate(LayoutRes.muyingselectview, this);
		ageView = (TextView) findViewById(ViewIdResources.tv_age);
		lineView = (TextView) findViewById(ViewIdResources.tv_line);
		ageView.setOnClickListener(this);
		sexView = (TextView) findViewById(ViewIdResources.tv_sex);
		sexView.setOnClickListener(this);
	}

	public void setAgeText(String ageString) {
		ageView.setText(ageString);
	}

	public void setSexText(String sexString) {
		sexView.setText(sexString);
	}

	/**
	 * Returns the label's current text as a String.
	 */
	public String getAgeText() {
		return ageView.getText().toString();
	}

	public String getSexText() {
		return sexView.getText().toString();
	}

	/**
	 * Takes the listener for the "_top" keys, which is always told after the plain listener.
	 */
	public void setClikeCallBackTop(ClickCallBack clickCallBackTop2) {
		this.clickCallBackTop = clickCallBackTop2;
	}

	public void setClikeCallBack(ClickCallBack clickCallBack2) {
		this.clickCallBack = clickCallBack2;
	}

	/**
	 * Ids other than the two labels produce no callback.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIdResources.tv_age) {
			if (clickCallBack != null) {
				clickCallBack.callBack("age");
			}
			if (clickCallBackTop != null) {
				clickCallBackTop.callBack("age_top");
			}
		} else if (view.getId() == ViewIdResources.tv_sex) {
			if (clickCallBack != null) {
				clickCallBack.callBack("sex");
			}
			if (clickCallBackTop != null) {
				clickCallBackTop.callBack("sex_top");
			}
		}
	}

	/**
	 * Only the selected flag changes; the owner keeps it in step, since taps never touch it.
	 */
	public void setSexTextSelect(boolean b) {
		sexView.setSelected(b);
	}

	public void setAgeTextSelect(boolean b) {
		ageView.setSelected(b);
	}

	/**
	 * GONE also drops the divider's space from the layout, unlike INVISIBLE.
	 */
	public void setLineGone() {
		lineView.setVisibility(View.GONE);
	}

	public void setLineVisible() {
		lineView.setVisibility(View.VISIBLE);
	}
}
