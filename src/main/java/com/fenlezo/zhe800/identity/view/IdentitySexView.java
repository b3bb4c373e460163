/*
 * Shows three sex options, each a clickable row with a non-clickable check box and a hidden modify
 * panel, and keeps one of them highlighted. The view must be built with a
 * UserAnimatedIdentityActivity as context, and initView inflates the layout, looks up the rows and
 * attaches click listeners. A tap runs setSexSelect, which marks the row, sets the activity's
 * isFreakyFemale flag and reports the code through onSexSelected, and then runs setSexVisible,
 * which hides the other two rows until showSexOptions shows them again. updateSexSelection applies
 * a stored code, shows that row's modify panel and records the code in currentSex.
 */
package com.fenlezo.zhe800.identity.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity;

import unnamed.DrawableIds6;
import unnamed.IdentityLayoutRes;
import unnamed.ResourceIds5;
import unnamed.TrackedClickListener;

public class IdentitySexView extends LinearLayout{
	//选中的性别
	public int currentSex = -1;
	public CheckBox femaleCheck;
	public LinearLayout femaleLayout;
	public CheckBox maleCheck;
	public LinearLayout maleLayout;
	public CheckBox freakyFemaleCheck;
	public LinearLayout freakyFemaleLayout;
	public UserAnimatedIdentityActivity activity;
	public LinearLayout femaleModifyLayout;
	public LinearLayout maleModifyLayout;
	public LinearLayout freakyFemaleModifyLayout;
	/**
	 * Set in initView from the platform level. When it is false, only the chosen row's background
	 * is set and the other rows keep whatever background they had.
	 */
	public boolean canOver16ResetBg = false;

	public IdentitySexView(Context context) {
		super(context);
		initView(context);
	}

	public IdentitySexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public IdentitySexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Brings back all three rows after setSexVisible has hidden two, then reapplies currentSex.
	 * With -1 this falls to the default branch and clears every check and highlight.
	 */
	public void showSexOptions(){
		femaleLayout.setVisibility(VISIBLE);
		maleLayout.setVisibility(VISIBLE);
		freakyFemaleLayout.setVisibility(VISIBLE);
		updateSexSelection(currentSex);
	}

	public final void initView(Context context) {
		// The cast throws ClassCastException unless the context is a UserAnimatedIdentityActivity,
		// so the view cannot be created under any other context.
		activity = (UserAnimatedIdentityActivity) context;
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mInflater.inflate(IdentityLayoutRes.identity_sex_view, this);
		femaleCheck = (CheckBox) findViewById(ResourceIds5.tv_famale);
		// The check boxes are made non-clickable so taps are not consumed by them and reach the
		// surrounding row, whose listener drives the state.
		femaleCheck.setClickable(false);
		femaleLayout = (LinearLayout) findViewById(ResourceIds5.lay_female);
		femaleModifyLayout = (LinearLayout) findViewById(ResourceIds5.identity_lay_modify_female);
		maleCheck = (CheckBox) findViewById(ResourceIds5.tv_male);
		maleCheck.setClickable(false);
		maleLayout = (LinearLayout) findViewById(ResourceIds5.lay_male);
		maleModifyLayout = (LinearLayout) findViewById(ResourceIds5.identity_lay_modify_male);

		freakyFemaleCheck = (CheckBox) findViewById(ResourceIds5.tv_freaky_famale);
		freakyFemaleCheck.setClickable(false);

		freakyFemaleLayout = (LinearLayout) findViewById(ResourceIds5.lay_freaky_female);
		freakyFemaleModifyLayout = (LinearLayout) findViewById(ResourceIds5.identity_lay_modify_freaky_famale);

		// Listeners are attached only after every row field is assigned, because addListener
		// dereferences those fields.
		addListener();
		// backgrounds are only cleared with setBackground on API 17 and above
		if(Build.VERSION.SDK_INT >= 17){
			canOver16ResetBg = true;
		}
	}

	public void reset() {
		femaleCheck.setChecked(false);
		maleCheck.setChecked(false);
		freakyFemaleCheck.setChecked(false);
		femaleModifyLayout.setVisibility(GONE);
		maleModifyLayout.setVisibility(GONE);
		freakyFemaleModifyLayout.setVisibility(GONE);
	}

	// 1-3: male, 4-5: female, 6: freaky female
	public void updateSexSelection(int sex) {
		// Several codes map onto each row, and each branch writes a normalised code to currentSex:
		// 2 checks the male row and stores 1, and 5 checks the female row and stores 4.
		switch (sex) {
		case 1:
		case 2:
		case 3:
			maleCheck.setChecked(true);
			femaleCheck.setChecked(false);
			freakyFemaleCheck.setChecked(false);
			maleModifyLayout.setVisibility(VISIBLE);
			femaleModifyLayout.setVisibility(GONE);
			freakyFemaleModifyLayout.setVisibility(GONE);
			maleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);
			if(canOver16ResetBg){
				femaleLayout.setBackground(null);
				freakyFemaleLayout.setBackground(null);
			}
			currentSex = 1;
			break;
		case 4:
		case 5:
			femaleCheck.setChecked(true);
			maleCheck.setChecked(false);
			freakyFemaleCheck.setChecked(false);
			femaleModifyLayout.setVisibility(VISIBLE);
			maleModifyLayout.setVisibility(GONE);
			freakyFemaleModifyLayout.setVisibility(GONE);
			femaleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);

			if(canOver16ResetBg){
				maleLayout.setBackground(null);
				freakyFemaleLayout.setBackground(null);
			}
			currentSex = 4;
			break;
		case 6:
			freakyFemaleCheck.setChecked(true);
			femaleCheck.setChecked(false);
			maleCheck.setChecked(false);
			freakyFemaleModifyLayout.setVisibility(VISIBLE);
			femaleModifyLayout.setVisibility(GONE);
			maleModifyLayout.setVisibility(GONE);
			freakyFemaleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);
			if(canOver16ResetBg){
				femaleLayout.setBackground(null);
				maleLayout.setBackground(null);
			}
			currentSex = 6;
			break;
		// Any other code, such as -1, unchecks all three rows and clears their backgrounds but
		// leaves the modify panels and currentSex as they were.
		default:
			freakyFemaleCheck.setChecked(false);
			femaleCheck.setChecked(false);
			maleCheck.setChecked(false);
			if(canOver16ResetBg){
				freakyFemaleLayout.setBackground(null);
				femaleLayout.setBackground(null);
				maleLayout.setBackground(null);
			}
			break;
		}
	}

	/**
	 * Each TrackedClickListener returns null from all its tracking getters, so these rows give it
	 * no model, key or visit data.
	 */
	public final void addListener() {
		maleLayout.setOnClickListener(new TrackedClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the male row passes 1, the same code updateSexSelection stores for any
				// of 1 to 3.
				setSexSelect(1);
				setSexVisible(1);
			}

			@Override
			public String getModelIndex() {
				return null;
			}

			@Override
			public String getModelItemIndex() {
				return null;
			}

			@Override
			public String getModelName() {
				return null;
			}

			@Override
			public String getStaticKey() {
				return null;
			}

			@Override
			public String getVisitType() {
				return null;
			}
		});
		femaleLayout.setOnClickListener(new TrackedClickListener() {
			@Override
			public void onClick(View v) {
				setSexSelect(4);
				setSexVisible(4);
			}

			@Override
			public String getModelIndex() {
				return null;
			}

			@Override
			public String getModelItemIndex() {
				return null;
			}

			@Override
			public String getModelName() {
				return null;
			}

			@Override
			public String getStaticKey() {
				return null;
			}

			@Override
			public String getVisitType() {
				return null;
			}
		});
		freakyFemaleLayout.setOnClickListener(new TrackedClickListener() {
			@Override
			public void onClick(View v) {
				setSexSelect(6);
				setSexVisible(6);
			}

			@Override
			public String getModelIndex() {
				return null;
			}

			@Override
			public String getModelItemIndex() {
				return null;
			}

			@Override
			public String getModelName() {
				return null;
			}

			@Override
			public String getStaticKey() {
				return null;
			}

			@Override
			public String getVisitType() {
				return null;
			}
		});
	}
	/**
	 * Unlike updateSexSelection, this takes only 1, 4 or 6. It hides all three modify panels
	 * whatever the code and always ends by passing the code to activity.onSexSelected, and any
	 * other value skips the switch but still does both.
	 */
	public void setSexSelect(int sex){
		switch (sex) {
		case 1:
			femaleCheck.setChecked(false);
			maleCheck.setChecked(true);
			freakyFemaleCheck.setChecked(false);
			// isFreakyFemale is set true only in case 6 and false in the other two cases.
			activity.isFreakyFemale = false;
			maleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);
			if(canOver16ResetBg){
				femaleLayout.setBackground(null);
				freakyFemaleLayout.setBackground(null);
			}
			break;
		case 4:
			femaleCheck.setChecked(true);
			maleCheck.setChecked(false);
			freakyFemaleCheck.setChecked(false);
			activity.isFreakyFemale = false;
			femaleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);
			if(canOver16ResetBg){
				maleLayout.setBackground(null);
				freakyFemaleLayout.setBackground(null);
			}
			break;
		case 6:
			femaleCheck.setChecked(false);
			maleCheck.setChecked(false);
			freakyFemaleCheck.setChecked(true);
			activity.isFreakyFemale = true;
			freakyFemaleLayout.setBackgroundResource(DrawableIds6.identity_sex_bg);
			if(canOver16ResetBg){
				femaleLayout.setBackground(null);
				maleLayout.setBackground(null);
			}
			break;
		}
		femaleModifyLayout.setVisibility(GONE);
		maleModifyLayout.setVisibility(GONE);
		freakyFemaleModifyLayout.setVisibility(GONE);
		activity.onSexSelected(sex);
	}
	
	/**
	 * Leaves only the row for the given code visible, and any code other than 1, 4 or 6 hides all
	 * three. showSexOptions is the only method here that shows all three rows again.
	 */
	public void setSexVisible(int currentSex){
		switch (currentSex) {
		case 1:
			femaleLayout.setVisibility(GONE);
			maleLayout.setVisibility(VISIBLE);
			freakyFemaleLayout.setVisibility(GONE);
			break;
		case 4:
			femaleLayout.setVisibility(VISIBLE);
			maleLayout.setVisibility(GONE);
			freakyFemaleLayout.setVisibility(GONE);
			break;
		case 6:
			femaleLayout.setVisibility(GONE);
			maleLayout.setVisibility(GONE);
			freakyFemaleLayout.setVisibility(VISIBLE);
			break;
		default:
			femaleLayout.setVisibility(GONE);
			maleLayout.setVisibility(GONE);
			freakyFemaleLayout.setVisibility(GONE);
			break;
		}
	}
}
