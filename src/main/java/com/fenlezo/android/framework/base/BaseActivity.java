/*
 * Base activity that publishes itself as the application's current context when created, and
 * reports resume and pause to Analytics unless analyticsEnabled is cleared.
 */
package com.fenlezo.android.framework.base;

import android.app.Activity;
import android.os.Bundle;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;

public abstract class BaseActivity extends Activity {
	private boolean analyticsEnabled = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs on every create, so the field holds the most recently created activity.
		Application.getInstance().context = this;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(analyticsEnabled)
			Analytics.onResume(this, new String[0]);
	}
	@Override
	protected void onPause() {
		super.onPause();
		 if(analyticsEnabled)
			 Analytics.onPause(this);
	}

}
