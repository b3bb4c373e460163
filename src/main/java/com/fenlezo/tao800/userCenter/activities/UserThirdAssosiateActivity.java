/*
 * Shows which third-party accounts are bound to the user. It reads a stored JSON array of partner
 * type codes and shows one row for each code it knows. The title bar's back event closes the
 * screen.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.PreferenceUtil;

public class UserThirdAssosiateActivity extends BaseContainerActivity3{

	private RelativeLayout qqLayout;
	private RelativeLayout wxLayout;
	private RelativeLayout wbLayout;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_user_third_assosiate_activity, true);
		setTitleBar(R.drawable.titile_bar_back_icon, "第三方帐号绑定", -1);
		setPageId("userinfos");
		setPageName("userinfos");
		initViews();
		initData();
	}

	private void initViews() {
		
		qqLayout = (RelativeLayout)findViewById(R.id.ll_qq);
		wxLayout = (RelativeLayout)findViewById(R.id.ll_wx);
		wbLayout = (RelativeLayout)findViewById(R.id.ll_wb);
		showBindPartners();
	}

	/**
	 * Every row starts hidden. The code "0" shows the wb row, "1" the qq row and "64" the wx row;
	 * other codes are only logged. If the stored value does not parse, or the array is empty, all
	 * three rows stay hidden.
	 */
	private void showBindPartners(){
		String bindPartnerTypeStr =  PreferenceUtil.getString("bind_partner_type");
		List<String> list = new ArrayList<>();
		qqLayout.setVisibility(View.GONE);
		wbLayout.setVisibility(View.GONE);
		wxLayout.setVisibility(View.GONE);
		try{
			JsonArrayWrapper jsonArray = new JsonArrayWrapper(bindPartnerTypeStr);
			for (int i = 0 ; i < jsonArray.length() ;i++ ) {
				String partnerTypeStr = jsonArray.getString(i);

				switch (partnerTypeStr) {
					case "0":
						wbLayout.setVisibility(View.VISIBLE);
						break;
					case "1":
						qqLayout.setVisibility(View.VISIBLE);
						break;
					case "64":
						wxLayout.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				list.add(partnerTypeStr);
			}
		}catch (Exception e){
			e.printStackTrace();
			qqLayout.setVisibility(View.GONE);
			wbLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
		}
		LogUtil.debug("devlog","showBindLines list: "+list.toString());
		if(list.isEmpty()){
			qqLayout.setVisibility(View.GONE);
			wbLayout.setVisibility(View.GONE);
			wxLayout.setVisibility(View.GONE);
		}
	}

	private void initData() {
		
	}

	@Override
	protected void handleTitleBarEvent(int eventId) {
		// Only event id 7 is handled; it finishes the activity unless it is already finishing.
		if(eventId == 7) {
			if (!isFinishing()) {
				finish();
			}
		}
	}
	
	/**
	 * The launcher takes a UserAccountActivity, so only that screen can open this one through this
	 * method.
	 */
	public static void start(UserAccountActivity context) {
		context.startActivity(new Intent(context, UserThirdAssosiateActivity.class));
	}
	

}
