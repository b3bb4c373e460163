/*
 * Abstract base for message-list screens. It sets a theme based on memory, builds a shared layout
 * with setDefaultView, and loads data through LoadMsgTask: the task shows progress, calls the
 * subclass's getMsgInBackgroud off the main thread, and passes the result to showMsg. The four
 * show* methods switch between the failure, no-data, loading and content states. The image loader
 * is paused and flushed in onPause, resumed in onResume, and any running load is cancelled in
 * onDestroy.
 */
package com.fenlezo.tao800.bll.userCenter.messageCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.components.LoadingView;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * Msg is the element type of the list that the subclass loads and shows.
 */
public abstract class BaseMsgActivity<Msg> extends BaseAnalsActivity2 {

	public String[] mBrandTips;
	/**
	 * Index of the last tip picked by setBrandTip, or -1 until a tip has been shown.
	 */
	private int tipId = -1;
	public boolean isFromScheme = false;

	/**
	 * When a subclass sets this to false, onPause leaves the image loader running and its cache
	 * unflushed.
	 */
	protected boolean needFlushCache = true;
	protected LoadingView mLoadingView;
	protected AbstractListAdapter mAdapter;
	protected PullListView mPullListview;
	protected ListView mListview;
	protected ViewGroup mLoadingLayout;

	/**
	 * Null when no load has started or after cancelTask; startTask replaces it only when it is not
	 * running.
	 */
	protected LoadMsgTask mLoadTask;
	protected TextView mLoadingTip;

	/**
	 * 需要分别设置data更新时的界面
	 */
	protected View loadFailureView;
	protected View loadNoDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it is in place before any view is created.
		if (Tao800Util.isThresholdMemory()) {
			setTheme(R.style.ContentOverlayNoAnimation);
		} else {
			setTheme(R.style.ContentOverlay);
		}
		super.onCreate(savedInstanceState);
		// Posting defers startTask until the whole onCreate chain, subclass included, has
		// returned. A subclass that calls setDefaultView after super.onCreate therefore has its
		// views ready when onPreExecute calls showProgress; without them the show* methods do
		// nothing.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				startTask();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Image13lLoader.getInstance().setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (needFlushCache) {
			Image13lLoader.getInstance().setExitTasksEarly(true);
			Image13lLoader.getInstance().flushCache();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
	}

	@Override
	public void onLowMemory() {
		Image13lLoader.getInstance().flushCache();
		super.onLowMemory();
	}

	protected void schemeAnalysis(Uri uri) {
		isFromScheme = true;
		// Both analytics events are sent, then flushed, only when the link has a non-empty
		// schemechannel query value.
		String schemeChannel = uri.getQueryParameter("schemechannel");
		if (!Tao800Util.isNull(schemeChannel)) {
			Analytics.onEvent(this, "scheme", "s:" + schemeChannel);
			Analytics.onEvent(this, "r", "n:launch");
			Analytics.flush();
		}
	}

	protected void setDefaultView(String title) {
		setContentView(R.layout.activity_msgcenter_msglist_base);
		mLoadingLayout = (ViewGroup) findViewById(R.id.rl_loading_view);
		mLoadingView = (LoadingView) findViewById(R.id.loading_view);
		mLoadingTip = (TextView) findViewById(R.id.tv_loading_tip);
		mPullListview = (PullListView) findViewById(R.id.msg_list);
		mPullListview.setMode(-1);
		mListview = mPullListview.getRefreshableView();
		((TextView) findViewById(R.id.tv_title)).setText(title);
		loadFailureView = findViewById(R.id.load_failure);
		loadNoDataView = findViewById(R.id.load_no_data);
	}

	protected void showFailure() {
		// Each show* method returns without changes until setDefaultView has found these views.
		if (loadFailureView == null || loadNoDataView == null || mLoadingLayout == null) {
			return;
		}
		loadFailureView.setVisibility(View.VISIBLE);
		loadNoDataView.setVisibility(View.GONE);
		if (mLoadingView.isLoading()) {
			mLoadingView.isShowLoading(false);
		}
		mLoadingLayout.setVisibility(View.GONE);
	}

	protected void showNodata() {
		if (loadFailureView == null || loadNoDataView == null || mLoadingLayout == null) {
			return;
		}
		loadFailureView.setVisibility(View.GONE);
		loadNoDataView.setVisibility(View.VISIBLE);
		if (mLoadingView.isLoading()) {
			mLoadingView.isShowLoading(false);
		}
		mLoadingLayout.setVisibility(View.GONE);
	}

	protected void showSuccess() {
		if (loadFailureView == null || loadNoDataView == null || mLoadingLayout == null) {
			return;
		}
		loadFailureView.setVisibility(View.GONE);
		loadNoDataView.setVisibility(View.GONE);
		mLoadingView.isShowLoading(false);
		mLoadingLayout.setVisibility(View.GONE);
	}

	protected void showProgress() {
		if (loadFailureView == null || loadNoDataView == null || mLoadingLayout == null) {
			return;
		}
		loadFailureView.setVisibility(View.GONE);
		loadNoDataView.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingView.isShowLoading(true);
		// A new random tip is picked every time progress is shown.
		setBrandTip(mLoadingTip);
	}

	protected void startTask() {
		// A running task is left to finish and no second one starts, while a finished or pending
		// task is replaced by a fresh one.
		if (mLoadTask == null || mLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			mLoadTask = new LoadMsgTask();
			mLoadTask.execute();
		}
	}

	protected void cancelTask() {
		if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mLoadTask.cancel(true);
		}

		// The reference is cleared even when the task was not running, so the next startTask
		// always creates a new task.
		mLoadTask = null;

		if (mLoadingLayout != null && mLoadingView.isLoading()) {
			mLoadingView.isShowLoading(false);
			mLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from doInBackground on a worker thread, so it must not touch views.
	 */
	protected abstract List<Msg> getMsgInBackgroud();

	/**
	 * Gets whatever getMsgInBackgroud returned. The task itself only calls showProgress, so this
	 * method must call showSuccess, showNodata or showFailure to leave the loading state.
	 */
	protected abstract void showMsg(List<Msg> msgList);

	protected class LoadMsgTask extends LowerAsyncTask<Void, Void, List<Msg>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected List<Msg> doInBackground(Void... params) {
			return getMsgInBackgroud();
		}

		@Override
		protected void onPostExecute(List<Msg> list) {
			super.onPostExecute(list);
			showMsg(list);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Confirm calls howToDelete and then dismisses the dialog; cancel has no listener and only
	 * closes it.
	 */
	protected void showDeleteDialog(final Msg msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认删除？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				howToDelete(msg);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Does nothing by default; subclasses override it to carry out the deletion.
	 */
	protected void howToDelete(Msg msg) {

	}

	public void setBrandTip(final TextView tv) {
		mBrandTips = getResources().getStringArray(R.array.brand_tips);
		// Math.random() is in [0, 1), so the truncated product is 0 to length-1; for example, with
		// 5 tips and 0.93, 4.65 becomes index 4.
		tipId = (int) (Math.random() * mBrandTips.length);
		tv.setText(mBrandTips[tipId]);
	}

}
