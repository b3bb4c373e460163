/*
 * Base FragmentActivity for screens. It ties each screen to app-wide analytics and bookkeeping.
 * onCreate picks a theme by memory level before the framework builds the view, reads the "from"
 * extra, stores the subclass's view key, installs a Handler and registers itself with Application.
 * onResume and onPause drive Analytics (unless auto analysis is turned off), push this screen's
 * analysis types into Application and flip the on-top flag. Subclasses must supply getViewKey and
 * getAnalyticsType.
 */
package com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.PageKeyable;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceViewKeyable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_C;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.viewInterfaces.IsOnTop;
import com.fenlezo.zhe800.framework.develop.DevAppRun;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

public abstract class FaceBaseActivity_1 extends FragmentActivity implements HandlerWrap, IsOnTop, FaceViewKeyable,
	SetAnalysisType_B, SetAnalysisType_C,PageKeyable {

	/**
	 * Intent extra key whose value onCreate copies into mFrom.
	 */
	public static final String From = "from";
	public String mFrom;
	private DevAppRun mDevAppRun;
	private Handler mHandler;
	/**
	 * Set to true at the end of onResume and to false in onPause.
	 */
	protected boolean isOnTop;
	protected int viewKey;
	private boolean isFromScheme = false;
	private String schemeChannel;
	protected String mPageId="";
	protected String mPageName="";
	/**
	 * When false, onResume and onPause skip the Analytics calls, but the analysis types and on-top
	 * flag are still updated.
	 */
	private boolean enableAutoAnalysis=true;
	@Override
	public void setViewKey(int iViewKey) {
		this.viewKey = iViewKey;
	}
	@Override
	public String getPageId() {
		return mPageId;
	}
	@Override
	public void setPageId(String mPageId) {
		this.mPageId=mPageId;
	}
	@Override
	public String getPageName() {
		return mPageName;
	}
	@Override
	public void setPageName(String mPageName) {
		this.mPageName=mPageName;
	}
	public boolean isOnTop() {
		return isOnTop;
	}
	@Override
	public void setOnTop(boolean isOnTop) {
		this.isOnTop = isOnTop;
	}

	@Override
	public Handler getHandler() {
		// Builds a main-looper Handler if one is requested before onCreate, which later replaces
		// it with its own.
		if (mHandler == null) {
			mHandler = new Handler(getMainLooper());
		}
		return mHandler;
	}

	@Override
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	public void setEnableAutoAnalysis(boolean autoAnalysis){
			enableAutoAnalysis=autoAnalysis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Creates DevAppRun early, so onResume reuses this same instance.
		getDevAppRun();
		// setTheme must run before super.onCreate for the style to take effect; devices past the
		// memory threshold get the no-animation overlay.
		if(Tao800Util.isThresholdMemory()){
			setTheme(R.style.ContentOverlayNoAnimation);
		}else{
			setTheme(R.style.ContentOverlay);
		}
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		if (in != null) {
			// If reading the extra fails, the error is printed and mFrom stays null.
			try {
				mFrom = in.getStringExtra(From);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setViewKey(getViewKey());
		setHandler(new Handler());
		// Registered with Application here and removed again in onDestroy.
		Application.getInstance().addActivity(this);
	}
	public DevAppRun getDevAppRun(){
		if(mDevAppRun==null){
			mDevAppRun=new DevAppRun(this);
		}
		return mDevAppRun;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Application.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		getDevAppRun().onResumeStart();
		super.onResume();
		if(enableAutoAnalysis){
			Analytics.onResume(this);
		}
		// Runs on every resume, so the screen in front pushes its analysis types into Application,
		// replacing those of the screen before it.
		setAnalysisType(getAnalyticsType());
		setAnalysisType_C(getAnalyticsType_C());
		setOnTop(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(enableAutoAnalysis){
			Analytics.onPause(this);
		}
		setOnTop(false);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	// activity返回结果时,调用该函数
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initView() {
	}

	public void addListeners() {

	}

	@Override
	@Deprecated
	public boolean setAnalysisType(AnalysisType_B mAnalysisType) {
		return Application.getInstance().setAnalysisType(mAnalysisType);
	}

	@Override
	public boolean setAnalysisType_C(AnalysisType_C mAnalysisType) {
		return Application.getInstance().setAnalysisType_C(mAnalysisType);
	}

	@Deprecated
	@Override
	public abstract AnalysisType_B getAnalyticsType();

	/**
	 * By default the type is built from the subclass's view key.
	 */
	public AnalysisType_C getAnalyticsType_C() {
		return new AnalysisType_C(getViewKey());
	}

	public String getScheme() {
		return schemeChannel;
	}
   public String getPushId(){
	   return null;
   }
	public abstract int getViewKey();

	public boolean getIsFromScheme() {
		return this.isFromScheme;
	}

	/**
	 * Marks the screen as opened by a scheme even when the channel is missing; events are sent
	 * only if schemechannel is non-empty. For example, a URI with schemechannel=abc logs "s:abc",
	 * then "n:launch", then flushes.
	 */
	protected void schemeAnalysis(Uri uri) {
		this.isFromScheme = true;
		schemeChannel= uri.getQueryParameter("schemechannel");
		if (Tao800Util.isNull(schemeChannel)) {
			return;
		} else {
			Analytics.onEvent(this, "scheme", "s:" + schemeChannel);
			Analytics.onEvent(this, "r", "n:launch");
			Analytics.flush();
		}
	}
}
