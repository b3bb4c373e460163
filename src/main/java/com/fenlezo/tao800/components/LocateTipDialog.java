/*
 * A dialog that offers two actions plus a checkbox and writes the "is_from_exit" preference.
 * Checking the box writes true and unchecking it writes false. The handler on mCancelTv writes
 * false again when the box is checked, so after that button the stored value is false either way.
 * mEnsureTv calls Settings.locating() and leaves the preference as the checkbox last set it.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.Settings;

public class LocateTipDialog extends Dialog {

	private Context mContext;
	public TextView mCancelTv;
	public TextView mEnsureTv;
	private CheckBox mCheckBox;

	public LocateTipDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		initView();
	}

	private void initView() {
		this.setContentView(R.layout.locate_dialog);
		mCheckBox = (CheckBox) this.findViewById(R.id.locate_tip_cb);
		// These fields are bound to the ids shown, and the handlers below follow the fields, not
		// the ids.
		mCancelTv = (TextView) this.findViewById(R.id.tv_has_access);
		mEnsureTv = (TextView) this.findViewById(R.id.tv_no_permission);

		mCancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCheckBox.isChecked()) {
					PreferencesUtils.putBoolean("is_from_exit", false);
				}
				dismiss();
			}
		});

		mEnsureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Settings.locating();
				dismiss();
			}
		});
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					PreferencesUtils.putBoolean("is_from_exit", true);
				}else{
					PreferencesUtils.putBoolean("is_from_exit", false);
				}
			}
		});
	}

}
