/*
 * Shows a paged list of activity notices in the message center, built on BaseMsgActivity's
 * loadData, requestData and onDataLoaded cycle. Each requestData call fetches the next page and
 * returns the items already shown followed by the new ones, and onDataLoaded hands that whole list
 * to the adapter; lastPage, set from each response, stops further loads. A scroll listener calls
 * loadMore when the list comes to rest at its end. While another page is requested includeFooter
 * is shown, and once the last page is reached listFooter is shown. Opening the screen zeroes the
 * unread count of the "activities" group, and a long press starts DeleteActiveNoticeTask, which
 * updates the list and the preview text kept under the preference key that onCreate also writes.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.share.activities.SpecialTopicActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.Banner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveNotice;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ConfigManager;
import unnamed.DisplayUtil;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.NoticeManager;
import unnamed.NoticeRecord;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ResponseParser;
import unnamed.ResultWrapper;
import unnamed.BaseAsyncTask;
import unnamed.BaseListAdapter;
import unnamed.ToastUtil;

public class ActiveNoticeActivity extends BaseMsgActivity<ActiveNotice>
{
	
	private ActiveNoticeAdapter noticeAdapter;
	/**
	 * Number of the last page requested; it starts at 0 and is pre-incremented in requestData, so
	 * the first request asks for page 1.
	 */
	private int page;
	/**
	 * Set from the response's hasNext after each successful request; once true, loadData and
	 * loadMore make no further requests.
	 */
	boolean lastPage = false;
	
	public static void launch(Context context)
	{
		context.startActivity(new Intent(context, ActiveNoticeActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMainTitle("\u6d3b\u52a8\u516c\u544a");
		initFooters();
		reportEnter();
		initAdapter();
		//进入活动公告界面，消息就看了
		markActivitiesRead();
	}
	
	private void reportEnter()
	{
		// Marker under the preview key, which handleDeleteResult later overwrites with the first
		// remaining title or a placeholder.
		PreferenceUtil.save("msg_center_active_notice_show", "isEnter");
	}
	
	protected View listFooter;
	protected View includeFooter;
	
	private void initFooters()
	{
		listFooter = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
		includeFooter = LayoutInflater.from(this).inflate(R.layout.include_list_footer, null);
		// This listener is what drives loadMore when the user reaches the end of the list.
		refreshView.setOnScrollListener(new ActiveNoticeScrollListener());
	}
	
	private void markActivitiesRead()
	{
		try
		{
			// Only records of the "activities" group are reset to zero unread; any exception is
			// printed and swallowed so onCreate still completes.
			final List<NoticeRecord> records = NoticeManager.getInstance().getRecords();
			if (!ListUtil.isEmpty(records))
			{
				for (int i = 0, size = records.size(); i < size; i++)
				{
					NoticeRecord noticeRecord = records.get(i);
					if ("activities".equals(noticeRecord.group))
					{
						NoticeManager.getInstance().setUnreadCount(noticeRecord, 0);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initAdapter()
	{
		noticeAdapter = new ActiveNoticeAdapter(this);
		listView.setAdapter(noticeAdapter);
	}
	
	/**
	 * Holds the delete task's progress dialog so onDestroy can dismiss it if the activity goes
	 * away while a delete is running.
	 */
	private LoadingDialog2 deleteDialog;
	
	@Override
	protected void onDestroy()
	{
		// Dismissing here keeps the dialog from staying attached to the window of a destroyed
		// activity.
		if (deleteDialog != null)
		{
			deleteDialog.dismiss();
			deleteDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void loadData()
	{
		// After the last page has been seen, no request is made, so page is not incremented past
		// it.
		if (lastPage == false)
			super.loadData();
	}
	
	@Override
	protected List<ActiveNotice> requestData()
	{
		List list = null;
		
		RequestParams2 params2 = new RequestParams2();
		// Pre-increment: page 0 becomes 1 on the first call, 2 on the second, and so on.
		params2.put("page", ++page);
		params2.put("image_model", "webp");// 图片格式
		ToastUtil.addCommonParams(params2);
		
		RequestParams params = new RequestParams();
		params.setCookie(AppSettings.getInstance().getString(RequestParams2.COOKIE_KEY));
		
		ResultWrapper responseWrapper;
		try
		{
			String response = HttpClient.getInstance().get(ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().activeNoticeUrl), params);
			responseWrapper = ResponseParser.parseResult(response, 152, "objects");
			// A hasNext of 0 marks the last page; any other value leaves paging open.
			lastPage = responseWrapper.hasNext != 0 ? false : true;
			list = responseWrapper.list;
			// The new page goes after what the adapter already shows: with 20 shown and 20
			// fetched, list becomes the 20 old items followed by the 20 new ones, and onDataLoaded
			// replaces the adapter's list with all 40.
			if (!ListUtil.isEmpty(list))
			{
				if (noticeAdapter.getCount() > 0)
				{
					list.addAll(0, noticeAdapter.getList());
				}
			}
			else if (noticeAdapter.getCount() > 0)
			{
				list = new ArrayList<ActiveNotice>(noticeAdapter.getList());
			}
		}
		catch (Exception e)
		{
			// Rolling page back makes the next attempt ask for the same page again; when the
			// failure comes before list is assigned, null is returned and onDataLoaded shows the
			// error view.
			page--;
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	protected void onDataLoaded(List<ActiveNotice> list)
	{
		// null marks a failed request and an empty list a first page with nothing in it; the
		// overridden show methods also remove the loading footer.
		if (list == null)
		{
			showErrorView();
		}
		else if (list.isEmpty())
		{
			showEmptyView();
		}
		else
		{
			showContentView();
			noticeAdapter.setList(list);
			noticeAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void showLoadingView()
	{
		// The full loading view appears only while page is still 0, before any request, so loading
		// later pages keeps the list visible.
		if (page == 0)
		{
			super.showLoadingView();
		}
	}
	
	@Override
	protected void showErrorView()
	{
		removeIncludeFooter();
		super.showErrorView();
	}
	
	@Override
	protected void showEmptyView()
	{
		removeIncludeFooter();
		super.showEmptyView();
	}
	
	@Override
	protected void showContentView()
	{
		removeIncludeFooter();
		// The loading footer is removed first, and on the last page the end footer takes its
		// place.
		if (lastPage)
			showListFooter();
		super.showContentView();
	}
	
	/**
	 * Minimum total item count at which reaching the end of the list triggers loading more; it is
	 * lowered when a first-page item is deleted.
	 */
	private int loadMoreThreshold = 20;
	protected void loadMore()
	{
		if (lastPage)
		{
			showListFooter();
		}
		else
		{
			if (listView != null)
			{
				// Removing before adding keeps includeFooter from being attached twice.
				if (listView.getFooterViewsCount() >= 1)
					listView.removeFooterView(includeFooter);
				listView.addFooterView(includeFooter);
			}
			
			loadData();
		}
	}
	
	private void removeIncludeFooter()
	{
		if (listView != null)
			listView.removeFooterView(includeFooter);
	}
	
	private void showListFooter()
	{
		if (listFooter != null && listView != null)
		{
			if (listView.getFooterViewsCount() >= 1)
				listView.removeFooterView(listFooter);
			listView.addFooterView(listFooter);
		}
	}
	
	@Override
	protected void deleteItem(ActiveNotice notice)
	{
		// The notice is wrapped in an ActiveNotice[] that becomes the varargs array itself, which
		// is why doInBackground can cast its params back to ActiveNotice[]. The thread pool
		// executor lets the task run without queuing behind other AsyncTasks on the serial
		// default.
		new DeleteActiveNoticeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ActiveNotice[]{notice});
	}
	
	class ActiveNoticeViewHolder
	{
		TextView timeText;
		TextView mainTitleText;
		TextView subTitleText;
		ImageView picImage;
	}
	
	class ActiveNoticeAdapter extends BaseListAdapter<ActiveNotice>
	{
		
		/**
		 * Image height as a fraction of screen width; a 720-pixel-wide screen gives (int)(720 *
		 * 0.555) = 399 pixels.
		 */
		float imageRatio = 0.555f;
		
		public ActiveNoticeAdapter(Activity context)
		{
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ActiveNoticeViewHolder viewHolder = null;
			// Views are inflated and sized only once, and recycled views reuse the holder stored
			// in their tag, so setImageHeight is not repeated for them.
			if (convertView == null)
			{
				viewHolder = new ActiveNoticeViewHolder();
				convertView = mInflater.inflate(R.layout.item_msg_center_active_notice, null);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_msg_time);
				viewHolder.mainTitleText = (TextView) convertView.findViewById(R.id.tv_main_title);
				viewHolder.subTitleText = (TextView) convertView.findViewById(R.id.tv_sub_title);
				viewHolder.picImage = (ImageView) convertView.findViewById(R.id.iv_content_pic);
				setImageHeight(viewHolder.picImage);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ActiveNoticeViewHolder) convertView.getTag();
			}
			final ActiveNotice notice = mList.get(position);
			viewHolder.timeText.setText(notice.getTimeText());
			viewHolder.mainTitleText.setText(notice.title);
			viewHolder.subTitleText.setText(notice.subTitle);
			ImageLoader.getInstance().displayImage(notice.imageUrl, viewHolder.picImage);
			// Listeners are set on every bind so a recycled view opens the notice now at this
			// position.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The type picks the destination; a type outside 1 to 5 leaves the click
					// without effect.
					if (notice.type == 1)
					{
						// Types 1 and 2 both describe the target as a Banner built from the
						// notice; type 1 also clears the saved "topic" preference before opening.
						Banner banner = new Banner();
						banner.id = notice.id;
						banner.type = 10;
						banner.value = notice.value;
						banner.imgLittleUrl = notice.littleImageUrl;
						banner.title = notice.title;
						PreferenceUtil.save("topic", null);
						SpecialTopicActivity.invoke(mContext, banner, "", 110);
					}
					else if (notice.type == 2)
					{
						Banner banner = new Banner();
						banner.id = notice.id;
						banner.type = 10;
						banner.value = notice.value;
						banner.imgLittleUrl = notice.littleImageUrl;
						banner.title = notice.title;
						ShareUnclockTopicActivity.invoke(mContext, banner, "");
					}
					else if (notice.type == 3)
					{
						DealTaoBaoWebViewActivity5_w2.invoke(mContext, getString(R.string.webview_tittle), notice.value, ConfigManager.getInstance().getWebParams());
					}
					else if (notice.type == 4)
					{
						// Type 4 treats value as a deal id and sends the application's current
						// position type and value along with it.
						Intent intent = new Intent();
						intent.setClass(mContext, DealDetailWebViewActivity6_w3.class);
						intent.putExtra("dealid", notice.value);
						intent.putExtra("pos_type", Tao800Application.getInstance().getPosType());
						intent.putExtra("pos_value", Tao800Application.getInstance().getPosValue());
						startActivity(intent);
					}
					else if (notice.type == 5)
					{
						CommonWebViewActivity5_W2.invoke(mContext, "", ToastUtil.buildWebUrl(notice.value));
					}
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View arg0)
				{
					// Returning true consumes the long press, so the click listener does not also
					// fire.
					onItemLongClick(notice);
					return true;
				}
			});
			return convertView;
		}
		
		private void setImageHeight(View imageView)
		{
			// Screen size is initialised lazily, the first time it is still 0.
			if (DisplayUtil.screenWidth == 0)
				DisplayUtil.initScreenSize(mContext);
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			layoutParams.height = (int) (DisplayUtil.screenWidth * imageRatio);
			imageView.setLayoutParams(layoutParams);
		}
		
	}
	
	class ActiveNoticeScrollListener implements AbsListView.OnScrollListener
	{
		private boolean scrolledToEnd;
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// True when the last item is visible and the list holds at least loadMoreThreshold
			// items; with 20 items, 12 visible from index 8 gives 8 + 12 = 20, so it is true at
			// the default threshold of 20.
			scrolledToEnd = ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount >= loadMoreThreshold);
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			switch (scrollState)
			{
			case SCROLL_STATE_IDLE:
				// 滚动到最后且可加载更多
				if (scrolledToEnd && refreshView != null && refreshView.canLoadMore())
				{
					loadMore();
				}
				break;
			}
		}
	}
	
	public class DeleteActiveNoticeTask extends BaseAsyncTask
	{
		
		LoadingDialog2 progressDialog = null;
		ActiveNotice deletedNotice = null;
		
		protected DeleteActiveNoticeTask()
		{
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new LoadingDialog2(ActiveNoticeActivity.this);
			progressDialog.setLoadingText(getString(R.string.deal_deleting_process));
			progressDialog.show();
			// Publishing the dialog in the activity field is what lets onDestroy dismiss it.
			deleteDialog = progressDialog;
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
			return deleteNotice((ActiveNotice[]) params);
		}
		
		protected Boolean deleteNotice(ActiveNotice... params)
		{
			String result = null;
			// Only the first notice is deleted; the request names the "activities" group and type
			// together with the notice id.
			ActiveNotice notice = params[0];
			
			RequestParams httpParams = new RequestParams();
			httpParams.setCookie(AppSettings.getInstance().getString(RequestParams2.COOKIE_KEY));
			
			RequestParams2 params2 = new RequestParams2();
			params2.put("group", "activities");
			params2.put("mtype", "activities");
			params2.put("id", notice.id);
			
			try
			{
				String resultString = HttpClient.getInstance().post(ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().deleteMsgUrl), httpParams);
				JsonObjectWrapper wrapper = new JsonObjectWrapper(resultString);
				result = wrapper.getString("result");
				// Only a result of exactly "succ" counts as success; any other value, or an
				// exception, leaves deletedNotice null and returns false.
				if ("succ".equals(result))
				{
					deletedNotice = notice;
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return "succ".equals(result);
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			handleDeleteResult((Boolean) result);
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			reportProgress((Void[]) values);
		}
		
		protected void handleDeleteResult(Boolean result)
		{
			super.onPostExecute(result);
			if (result)
			{
				// Deleting from the first page lowers the threshold so a first page shrunk below
				// 20 can still trigger loading more; after one deletion, 19 items are enough.
				if (page == 1)
				{
					loadMoreThreshold--;
				}
				// Removes by equals from the adapter's own list, the same list requestData copies
				// from on the next page load.
				noticeAdapter.getList().remove(deletedNotice);
				noticeAdapter.notifyDataSetChanged();
				// With nothing left, the group is cleared and the preview key gets a placeholder;
				// otherwise it gets the title of the first remaining notice.
				if (noticeAdapter.getCount() <= 0)
				{
					showEmptyView();
					NoticeManager.getInstance().clearGroup("activities");
					PreferenceUtil.save("msg_center_active_notice_show", "\u3010\u6682\u65e0\u6d88\u606f\u3011");
				}
				else
				{
					PreferenceUtil.save("msg_center_active_notice_show", noticeAdapter.getList().get(0).title);
				}
				Toast.makeText(getBaseContext(), "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getBaseContext(), "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed only while the activity is not finishing, and deleteDialog
			// is cleared only if it still points at this task's dialog, since a later delete may
			// have replaced it.
			if (!isFinishing())
			{
				progressDialog.dismiss();
				if (deleteDialog == progressDialog)
					deleteDialog = null;
				progressDialog = null;
			}
		}
		
		protected void reportProgress(Void... values)
		{
			super.onProgressUpdate(values);
		}
	}
	
}
