/*
 * Base activity that sets the window theme, records the current context, reads the "from" intent
 * extra and registers itself with FaceRegistry before subclass code runs, and unregisters when
 * destroyed. Each resume reports to Analytics when enabled, runs the FaceData and FaceInfo checks
 * and then sets the resumed flag, which onPause clears. Subclasses must supply getPageIndex and
 * getFaceData. handleScheme records a scheme launch and its channel.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.fenlezo.zhe800.common.statistic.ActivityStatistic;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.BaseR;
import unnamed.FaceData;
import unnamed.FaceInfo;
import unnamed.FaceRegistry;
import unnamed.PageStatistic;
import unnamed.StringUtil;

/**
 * 基础activity，可做统计扩展使用。
 */
public abstract class FaceBaseActivity_1 extends ActivityStatistic implements
		PageStatistic {

	/**
	 * True from the end of onResume until onPause and false otherwise; read through isPageResumed.
	 */
	protected boolean resumed;

	private String schemeChannel;

	private Handler handler;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	protected int pageIndex;

	protected String pageId = "";

	protected String pageName = "";

	protected String modelIndex = "";

	protected String modelName = "";

	public String fromSource;
	protected boolean exposeEnabled=true;

	private String pageTag="";

	private boolean schemeLaunched=false;
	/**
	 * Gates the Analytics.onResume and Analytics.onPause calls.
	 */
	private boolean analyticsEnabled=true;

	@Override
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageName() {
		return pageName;
	}

	@Override
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	@Override
	public String getModelName() {
		return modelName;
	}

	@Override
	public String getModelIndex() {
		return modelIndex;
	}

	/** Activity.isResumed() is final; this reads the page's own flag set through setResumed. */
	public boolean isPageResumed() {
		return resumed;
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	public Handler getHandler() {
		// Lazily creates a main-looper handler, but onCreate replaces it with a handler bound to
		// the thread that runs onCreate.
		if (handler == null) {
			handler = new Handler(getMainLooper());
		}
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so the window is built with it.
		if (Tao800Application.noAnimation) {
			setTheme(BaseR.style.ContentOverlayNoAnimation);
		} else {
			setTheme(BaseR.style.ContentOverlay);
		}
		super.onCreate(savedInstanceState);
		Tao800Application.setCurrentContext((Context) this);

		Intent i = getIntent();
		if (i != null) {
			// If reading the extra throws, fromSource stays null.
			try {
				fromSource = i.getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Copies the subclass's abstract page index into the field used for statistics.
		setPageIndex(getPageIndex());
		setHandler(new Handler());
		// Paired with the unregister call in onDestroy.
		FaceRegistry.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FaceRegistry.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(analyticsEnabled){
			Analytics.onResume(this);
		}
		checkFace(getFaceData());
		checkFaceInfo(getFaceInfo());
		setResumed(true);
	}

	public abstract int getPageIndex();

	@Deprecated
	public abstract FaceData getFaceData();

	@Override
	public void onPause() {
		super.onPause();
		if(analyticsEnabled){
			Analytics.onPause(this);
		}
		setResumed(false);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initPage() {

	}

	@Deprecated
	public boolean checkFace(FaceData data) {
		return FaceData.check(data);
	}

	public boolean checkFaceInfo(FaceInfo info) {
		return FaceInfo.check(info);
	}

	public FaceInfo getFaceInfo() {
		return new FaceInfo(getPageIndex());
	}

	public String getSchemeChannel() {
		return schemeChannel;
	}

	// 判断是否由scheme跳入
	public boolean isSchemeLaunched(){
		return schemeLaunched;
	}

	protected void handleScheme(Uri data) {
		// Marked as launched even when the URI has no channel; the events are sent and flushed
		// only for a non-empty channel. The Uri must not be null.
		schemeLaunched = true;
		schemeChannel = data.getQueryParameter("schemechannel");
		if (!StringUtil.isEmpty(schemeChannel)) {
			Analytics.onEvent(this, "scheme", "s" +
					":" + schemeChannel);
			Analytics.onEvent(this, "r", "n" +
							":" + "launch");
			Analytics.flush();
		}
	}

}
