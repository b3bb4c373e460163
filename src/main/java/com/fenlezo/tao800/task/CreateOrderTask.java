/*
 * Creates an order on a background thread while a non-cancelable loading dialog is shown, then
 * hands it to PayTask or reports the failure. Callers set params and the callback handler before
 * calling create(); the handler is passed on to the payment object, and getPay and getOrder return
 * what the last run stored. OrderException3 shows its message in a dialog, while
 * IllegalArgumentException and any other exception each show their own toast.
 */
package com.fenlezo.tao800.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.pay3.Order3;
import com.fenlezo.zhe800.framework.pay3.OrderException3;
import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import unnamed.CustomDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

public class CreateOrderTask {

	/**
	 * Result codes returned by doInBackground and switched on in onPostExecute.
	 */
	private static final int ERROR1 = 1;
	private static final int ERROR2 = 2;
	private static final int ERROR3 = 3;
	private static final int SUCCESS = 0;

	private Activity mActivity;
	private LoadingDialog mDialog;
	/**
	 * Set only from an OrderException3 message; showFailDialog shows nothing if it is null or
	 * empty.
	 */
	private String mErrorMsg;

	private HashMap<String, Object> params;
	private Handler mHandler;
	private Pay3 mPay;
	private Order3 order;

	public CreateOrderTask(Activity activity, String showMsg) {
		mActivity = activity;
		initDialog(showMsg);

	}

	public void initDialog(String showMsg) {
		mDialog = new LoadingDialog(mActivity);
		mDialog.setMessage(showMsg);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public void setCallBack(Handler handler) {
		this.mHandler = handler;
	}

	public Pay3 getPay() {
		return mPay;
	}

	public Order3 getOrder() {
		return order;
	}

	public void create() {
		CreateOrderLowerAsyncTask task = new CreateOrderLowerAsyncTask();
		// Runs on the shared thread pool rather than a serial queue.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	private void showFailDialog() {
		// No dialog is shown once the activity is finishing.
		if (!mActivity.isFinishing() && !StringUtil.isNull(mErrorMsg)) {
			CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage(mErrorMsg);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.confirm, null);
			CustomDialog dialog = builder.create();
			dialog.show();
		}
	}

	private void doPay(Order3 order) {
		LogUtil.d("----------------> order id = " + order.orderNo);
		PayTask payTask = new PayTask(mActivity);
		payTask.setHandler(mHandler);
		// Stays null when PayTask gets a null order.
		mPay = payTask.doPay(order);
	}

	private class CreateOrderLowerAsyncTask extends
			LowerAsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			mDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// order and mErrorMsg are written on the background thread and read in
				// onPostExecute after it completes.
				order = Order3.createOrder(CreateOrderTask.this.params);

				return SUCCESS;
			} catch (OrderException3 e) {
				mErrorMsg = e.getMessage();
				return ERROR1;
			} catch (IllegalArgumentException e) {
				return ERROR2;
			} catch (Exception e) {
				return ERROR3;
			}
		}

		@Override
		protected void onPostExecute(Integer errorLevel) {
			// The loading dialog is dismissed only while the activity is alive, but the result is
			// still handled either way.
			if (!mActivity.isFinishing()) {
				mDialog.dismiss();
			}
			switch (errorLevel) {
			case SUCCESS:
				doPay(order);
				break;
			case ERROR1:
				showFailDialog();
				break;
			case ERROR2:
				Tao800Util.showToast(mActivity,
						mActivity.getString(R.string.app_order_error1));

				break;
			case ERROR3:
				Tao800Util.showToast(mActivity,
						mActivity.getString(R.string.app_order_error2));
				break;
			}

		}
	}
}
