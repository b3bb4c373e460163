/*
 * Base FragmentActivity that registers itself with Tao800Application on create and unregisters on
 * destroy. On resume and pause it reports to Analytics unless setEnableAutoAnalysis(false) was
 * called, and notifies the application when AppConfig.runMode is 1. Each resume also runs a
 * PasswordShareChecker while isNeedCheckPasswordShare is true.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AppConfig;
import unnamed.PasswordShareChecker;

public class BaseFragmentActivity1 extends FragmentActivity
{
	private boolean enableAutoAnalysis = true; //默认允许自动分析
	public boolean isNeedCheckPasswordShare = true;//是否自动分析口令分享

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((Tao800Application) (Tao800Application.getInstance())).registerActivity(this);
	}

	public void setEnableAutoAnalysis(boolean isAuto)
	{
		enableAutoAnalysis = isAuto;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (enableAutoAnalysis)
		{
			Analytics.onResume(this);
		}
		if (AppConfig.runMode == 1)
			Tao800Application.onActivityResume(this);
		//检测是否包含口令分享(任意页面)
		try {
			// Exceptions from the check are caught and printed, so the rest of the resume
			// continues.
			if(isNeedCheckPasswordShare)
				new PasswordShareChecker().check(this); 
		} catch (Exception e) {
			e.printStackTrace();  
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (enableAutoAnalysis)
		{
			Analytics.onPause(this);
		}
		if (AppConfig.runMode == 1)
			Tao800Application.onActivityPause(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		((Tao800Application) (Tao800Application.getInstance())).unregisterActivity(this);
	}
}
