/*
 * Base for background tasks that may show a cancelable progress dialog and route their output: a
 * non-null result goes to doOutputExecute, while a null result or cancellation goes to doFailure,
 * which toasts the failure message. The three-argument constructor turns the dialog on; the
 * one-argument form leaves both messages null.
 */
package com.fenlezo.tao800.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenlezo.tao800.utils.Tao800Util;

public abstract class ProgressTask<Input, Output> extends
		LowerAsyncTask<Input, Void, Output> implements DialogInterface.OnCancelListener {
	private boolean showProgressDialog;
	protected Activity mActivity;
	private ProgressDialog mProgressDialog;
	private String mFailMsg;
	private String mLoadingMsg;

	public ProgressTask(Activity activity) {
		mActivity = activity;
		showProgressDialog = false;
	}

	public ProgressTask(Activity activity, String loadingMsg, String failMsg) {
		mActivity = activity;
		mFailMsg = failMsg;
		mLoadingMsg = loadingMsg;
		showProgressDialog = true;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog cancels the task with interruption, which leads to onCancelled and
		// so to doFailure.
		this.cancel(true);
	}

	@Override
	protected void onCancelled() {
		doFailure();
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		if (showProgressDialog) {
			// Indeterminate and cancelable, with this task as its cancel listener.
			mProgressDialog = ProgressDialog.show(mActivity, "", mLoadingMsg,
					true, true, this);
		}
		super.onPreExecute();
	}

	@Override
	protected abstract Output doInBackground(Input... inputs);

	protected abstract void doOutputExecute(Output result);

	@Override
	protected void onPostExecute(Output result) {
		super.onPostExecute(result);
		if (showProgressDialog) {
			// The dialog is dismissed before the result is dispatched.
			mProgressDialog.dismiss();
		}
		if (null != result) {
			doOutputExecute(result);
		} else {
			doFailure();
		}
	}

	/**
	 * With the one-argument constructor mFailMsg is null and is passed to showToast as is;
	 * subclasses can override this.
	 */
	protected void doFailure() {
		Tao800Util.showToast(mActivity, mFailMsg);
	}

	protected void doCancel() {
		if (showProgressDialog) {
			mProgressDialog.dismiss();
		}
	}

}
