/*
 * Shows the message center's after-sales and complaint notices as a list and lets the user delete
 * them one at a time. On creation it stores an entry marker in preferences, attaches the adapter
 * and zeroes the unread count of each notice group named "refundcomplain". queryMessages fetches
 * the first page, and onDataLoaded picks the failure, empty or list view from that result. The
 * adapter's list is shared with DeleteNoticeTask, which removes a notice once the server confirms
 * it. The task then rewrites the preview text under the same preference key that was set on entry.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.BaseAsyncTask;
import unnamed.BaseListAdapter2;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.MsgCenterManager;
import unnamed.MsgGroupNotice;
import unnamed.OrderMsgNotice;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.TextFormatUtil;
import unnamed.ToastUtil;

/**
 * 消息中心[退货与维权]
 */
public class RefundcomplainNoticeActivity extends BaseMsgActivity<OrderMsgNotice> {

	/**
	 * Created in initAdapter during onCreate; onDataLoaded replaces its list and DeleteNoticeTask
	 * removes entries from that same list.
	 */
	private RefundNoticeAdapter adapter;

	public static void start(Context context) {
		// No extras are put on the intent; onCreate reads nothing from it.
		Intent intent = new Intent(context, RefundcomplainNoticeActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("售后与维权");

		trackNoticeShown();
		initAdapter();
		// Unread counts are reset on entry, before any list is loaded, so the badge is cleared
		// even if the load later fails.
		clearRefundNotices();
	}

	private void trackNoticeShown() {
		// The key gets a fixed marker here; DeleteNoticeTask later overwrites it with the first
		// remaining notice's content or a no-messages label.
		PreferenceUtil.save("msg_center_refundcomplain_notice_show", "isEnter");
	}

	private void initAdapter() {
		adapter = new RefundNoticeAdapter(this);
		listView.setAdapter(adapter);
	}

	private void clearRefundNotices() {
		// Any exception from the manager is printed and swallowed, so onCreate still finishes and
		// the unread counts stay as they were.
		try {
			List<MsgGroupNotice> msgNoticeList = MsgCenterManager.getInstance().getNoticeGroups();
			if (!ListUtil.isEmpty(msgNoticeList)) {
				int size = msgNoticeList.size();
				for (int i = 0; i < size; i++) {
					MsgGroupNotice notice = msgNoticeList.get(i);
					// The literal is on the left, so a group of null simply doesn't match; every
					// matching group in the list is reset, not just the first.
					if ("refundcomplain".equals(notice.group)) {
						MsgCenterManager.getInstance().setUnreadCount(notice, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches only the first page of 20 notices for both the refundcomplain and freightallowance
	 * types. Returns null when the request or parse throws, so onDataLoaded can tell a failure from
	 * an empty result.
	 */
	@Override
	public List<OrderMsgNotice> queryMessages() {
		List<OrderMsgNotice> msgNotices = null;
		RequestParams2 rp = new RequestParams2();
		rp.put("group", "refundcomplain");
		// Both message types come back in one request under the single refundcomplain group, so
		// the list mixes them.
		rp.put("mtypes", "refundcomplain,freightallowance");
		ToastUtil.addCommonParams(rp);
		rp.put("page", "1");
		rp.put("per_page", "20");

		String jsonString = "";
		RequestParams params = new RequestParams();
		// The session value from settings goes into the request header for every call made here.
		params.setHeaderValue(AppSettings.getInstance().getString(RequestParams2.SESSION_KEY));
		try {
			jsonString = HttpClient.getInstance().get(ApiUrls.build(rp.toQueryString(), ApiUrls.getInstance().msgListUrl),
					params);
			LogUtil.d("devuser 消息中心 售后与维权" + jsonString);
			msgNotices = (List<OrderMsgNotice>) AppConfig2.parse(jsonString, 154, "objects");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msgNotices;
	}

	@Override
	public void onDataLoaded(List<OrderMsgNotice> msgNotices) {
		// Three outcomes: null means the request or parse threw, an empty list shows the empty
		// view, and anything else replaces the adapter's whole list. For example, 3 notices call
		// showList, then setList, then a redraw.
		if (msgNotices == null) {
			showLoadFailed();
		} else if (msgNotices.isEmpty()) {
			showEmpty();
		} else {
			showList();
			adapter.setList(msgNotices);
			adapter.notifyDataSetChanged();
		}
	}

	class RefundNoticeAdapter extends BaseListAdapter2<OrderMsgNotice> {

		public RefundNoticeAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			RefundNoticeViewHolder holder = null;
			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder stored in the tag, so every field below is set again on each bind.
			if (convertView == null) {
				holder = new RefundNoticeViewHolder();
				view = mInflater.inflate(
						R.layout.item_msg_center_logistics_notice, null);
				holder.mainView = (TextView) view
						.findViewById(R.id.tv_msg_main);
				holder.timeView = (TextView) view
						.findViewById(R.id.tv_msg_time);
				holder.titleView = (TextView) view
						.findViewById(R.id.tv_main_title);
				holder.priceView = (TextView) view
						.findViewById(R.id.tv_msg_item_price);
				holder.countView = (TextView) view
						.findViewById(R.id.tv_msg_item_count);

				holder.picView = (ImageView) view
						.findViewById(R.id.iv_content_pic);

				holder.dealCountView = (TextView) view
						.findViewById(R.id.tv_msg_item_dealcount);
				holder.contentView = (TextView) view
						.findViewById(R.id.tv_notify_message);
				holder.skuDescView = (TextView) view
						.findViewById(R.id.tv_msg_item_skudesc);
				view.setTag(holder);
			} else {
				holder = (RefundNoticeViewHolder) view.getTag();
			}

			final OrderMsgNotice notice = mList.get(position);
			holder.mainView.setText(notice.mainText);
			holder.timeView.setText(notice.getTimeText());
			holder.titleView.setText(notice.title);
			holder.contentView.setText(notice.content);
			holder.priceView.setText("¥" + notice.price);
			holder.countView.setText(TextFormatUtil.formatCount(notice.count));
			// This view is hidden on every bind in this screen.
			holder.dealCountView.setVisibility(View.GONE);
			try {
				// Each ":" becomes a line break, so "color:red" shows as "color" over "red"; if
				// replaceAll throws, the catch sets the unchanged value instead.
				holder.skuDescView.setText(notice.skuDesc.replaceAll(":", "\n"));
			} catch (Exception e) {
				holder.skuDescView.setText(notice.skuDesc);
			}
			ImageLoader.getInstance().display(notice.imageUrl, holder.picView);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(Tao800Application.getInstance(),
							DealCommonWebViewActivity6_w3.class);
					// The intent is built with the application context but started from the
					// activity, so no new-task flag is needed.
					intent.putExtra("webview_url", notice.url);
					intent.putExtra("is_order_type", true);
					RefundcomplainNoticeActivity.this.startActivity(intent);
				}
			});

			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					RefundcomplainNoticeActivity.this.showDeleteDialog(notice);
					// Returning true consumes the long press, so the click listener above does not
					// also fire.
					return true;
				}
			});
			return view;
		}

	}

	class RefundNoticeViewHolder {
		public TextView mainView;
		public TextView timeView;
		public TextView titleView;
		public ImageView picView;
		public TextView priceView;
		public TextView countView;
		public TextView contentView;
		public TextView dealCountView;
		public TextView skuDescView;
	}

	@Override
	public void deleteMessage(OrderMsgNotice notice) {
		// The task runs on the shared thread pool, not the default serial executor; the notice is
		// wrapped in a one-element array that requestDelete reads at index 0.
		new DeleteNoticeTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new OrderMsgNotice[]{notice});
	}

	public class DeleteNoticeTask extends BaseAsyncTask {

		LoadingDialog2 progressDialog = null;

		/**
		 * Set only after a "succ" reply; onDeleteResult removes it only when the result is true,
		 * so a null value is never removed.
		 */
		OrderMsgNotice deletedNotice = null;

		protected DeleteNoticeTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown on the UI thread before the background request starts.
			progressDialog = new LoadingDialog2(RefundcomplainNoticeActivity.this);
			progressDialog
					.setMessage(RefundcomplainNoticeActivity.this.getString(R.string.deal_deleting_process));
			progressDialog.show();
		}

		/**
		 * Called from doInBackground off the UI thread. Returns true only for a "succ" reply; a
		 * thrown exception leaves result null, which gives false.
		 */
		protected Boolean requestDelete(OrderMsgNotice[] notices) {
			OrderMsgNotice notice = notices[0];
			String jsonString = null;
			String result = null;

			RequestParams params = new RequestParams();
			params.setHeaderValue(AppSettings.getInstance().getString(RequestParams2.SESSION_KEY));
			RequestParams2 rp = new RequestParams2();
			rp.put("group", "refundcomplain");
			rp.put("mtype", notice.mtype);
			// The group is fixed; mtype and id pick out the single notice to delete.
			rp.put("id", notice.id);
			try {
				jsonString = HttpClient.getInstance().post(
						ApiUrls.build(rp.toQueryString(), ApiUrls.getInstance().msgDeleteUrl), params);
				result = new JsonObjectWrapper(jsonString).getString("result");
				// The notice leaves the adapter's list only when the server answers "succ". It is
				// removed and the adapter is told of the change later, in onDeleteResult.
				if ("succ".equals(result)) {
					deletedNotice = notice;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "succ".equals(result);
		}

		/**
		 * Called from onPostExecute on the UI thread, after requestDelete has finished.
		 */
		protected void onDeleteResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				adapter.getList().remove(deletedNotice);
				adapter.notifyDataSetChanged();
				// With no rows left, the empty view shows, the group is cleared and the preview
				// becomes a fixed label. Otherwise the first remaining notice's content is saved;
				// for example, deleting one of two notices saves the other one's content.
				if (adapter.getCount() <= 0) {
					showEmpty();
					MsgCenterManager.getInstance().clearGroup("refundcomplain");
					PreferenceUtil.save("msg_center_refundcomplain_notice_show",
							"【暂无消息】");
				} else {
					PreferenceUtil.save("msg_center_refundcomplain_notice_show",
							adapter.getList().get(0).content);
				}

				Toast.makeText(RefundcomplainNoticeActivity.this.getBaseContext(), "删除成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(RefundcomplainNoticeActivity.this.getBaseContext(), "删除失败", Toast.LENGTH_SHORT)
						.show();
			}
			// The dialog is dismissed only while the activity is not finishing.
			if (!RefundcomplainNoticeActivity.this.isFinishing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		protected void onProgress(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// These three overrides connect BaseAsyncTask's untyped signatures to the typed
			// methods above. The cast relies on deleteMessage passing an OrderMsgNotice array.
			return requestDelete((OrderMsgNotice[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onDeleteResult((Boolean) result);
		}

		@Override
		protected void onProgressUpdate(Object[] values) {
			onProgress((Void[]) values);
		}

	}

}
