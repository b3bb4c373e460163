/*
 * Shows the message center's expiry reminders, coupon and cart-deal entries of the "expire_remind"
 * group, in a single list using BaseMsgActivity's request and display cycle. requestData asks for
 * one fixed page of up to 20 items and returns null on failure, which onDataLoaded shows as the
 * error view; there is no paging. The adapter switches each row between a coupon layout and a deal
 * layout by msgType. A long press starts DeleteCouponExpireTask, which removes the row and updates
 * the preview text kept under the preference key that onCreate also writes. Opening the screen
 * zeroes the unread count of the group.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.List;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.BaseAsyncTask;
import unnamed.BaseListAdapter;
import unnamed.CouponExpireNotice;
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
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class CouponExpireNoticeActivity extends BaseMsgActivity<CouponExpireNotice>
{
	
	private CouponExpireAdapter adapter;
	
	public static void launch(Context context)
	{
		context.startActivity(new Intent(context, CouponExpireNoticeActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMainTitle("\u5230\u671f\u63d0\u9192");
		reportEnter();
		initAdapter();
		markExpireRead();
	}
	
	private void reportEnter()
	{
		// Marker under the preview key; handleDeleteResult later overwrites it with the first
		// remaining notifyMessage or a placeholder.
		PreferenceUtil.save("msg_center_couponexpire_notice_show", "isEnter");
	}
	
	private void initAdapter()
	{
		adapter = new CouponExpireAdapter(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 消息已查看
	 */
	private void markExpireRead()
	{
		try
		{
			// Only "expire_remind" records are reset to zero unread; exceptions are printed and
			// swallowed so onCreate still completes.
			final List<NoticeRecord> records = NoticeManager.getInstance().getRecords();
			if (!ListUtil.isEmpty(records))
			{
				for (int i = 0, size = records.size(); i < size; i++)
				{
					NoticeRecord noticeRecord = records.get(i);
					if ("expire_remind".equals(noticeRecord.group))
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
	
	@Override
	protected List<CouponExpireNotice> requestData()
	{
		List<CouponExpireNotice> list = null;
		
		RequestParams2 params2 = new RequestParams2();
		params2.put("group", "expire_remind");
		// Both message types are requested together; each row's msgType later picks its layout.
		params2.put("mtypes", "coupon,cartdealexpire");
		ToastUtil.addCommonParams(params2);
		// Page and page size are fixed, and no later page is ever requested from this screen.
		params2.put("page", "1");
		params2.put("per_page", "20");
		
		RequestParams params = new RequestParams();
		params.setCookie(AppSettings.getInstance().getString(RequestParams2.COOKIE_KEY));
		
		try
		{
			String response = HttpClient.getInstance().get(ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().expireNoticeUrl), params);
			// The raw list is cast to the element type; any failure leaves list null.
			list = (List) ResponseParser.parseList(response, 151, "objects");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	protected void onDataLoaded(List<CouponExpireNotice> list)
	{
		// null marks a failed request, and an empty list means there are no reminders.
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
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void deleteItem(CouponExpireNotice notice)
	{
		// The array becomes the varargs array itself, so doInBackground can cast params back to
		// CouponExpireNotice[]; the thread pool executor runs the task without waiting behind
		// other AsyncTasks.
		new DeleteCouponExpireTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CouponExpireNotice[]{notice});
	}
	
	class CouponExpireViewHolder
	{
		TextView timeText;
		TextView mainTitleText;
		TextView subTitleText;
		RelativeLayout couponLayout;
		LinearLayout dealLayout;
		TextView mainMsgText;
		TextView dealTitleText;
		TextView priceText;
		TextView countText;
		ImageView picImage;
		TextView dealCountText;
		TextView notifyText;
		TextView skuDescText;
	}
	
	class CouponExpireAdapter extends BaseListAdapter<CouponExpireNotice>
	{
		
		public CouponExpireAdapter(Activity context)
		{
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CouponExpireViewHolder viewHolder = null;
			// Rows are inflated once per new view; recycled views take their holder from the tag.
			if (convertView == null)
			{
				viewHolder = new CouponExpireViewHolder();
				convertView = mInflater.inflate(R.layout.item_msg_center_expire_notice, null);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_msg_time);
				viewHolder.mainTitleText = (TextView) convertView.findViewById(R.id.tv_main_title);
				viewHolder.subTitleText = (TextView) convertView.findViewById(R.id.tv_sub_title);
				viewHolder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.rl_msg_center_coupon);
				viewHolder.dealLayout = (LinearLayout) convertView.findViewById(R.id.ll_msg_center_deal);
				viewHolder.mainMsgText = (TextView) convertView.findViewById(R.id.tv_msg_main);
				viewHolder.dealTitleText = (TextView) convertView.findViewById(R.id.tv_main_title_deal);
				viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_msg_item_price);
				viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_msg_item_count);
				viewHolder.picImage = (ImageView) convertView.findViewById(R.id.iv_content_pic_deal);
				viewHolder.dealCountText = (TextView) convertView.findViewById(R.id.tv_msg_item_dealcount);
				viewHolder.notifyText = (TextView) convertView.findViewById(R.id.tv_notify_message);
				viewHolder.skuDescText = (TextView) convertView.findViewById(R.id.tv_msg_item_skudesc);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (CouponExpireViewHolder) convertView.getTag();
			}
			final CouponExpireNotice notice = mList.get(position);
			// Coupon rows show only the coupon layout and open the user's coupon page, which is
			// the same target for every coupon row.
			if ("coupon".equals(notice.msgType))
			{
				viewHolder.couponLayout.setVisibility(View.VISIBLE);
				viewHolder.dealLayout.setVisibility(View.GONE);
				viewHolder.timeText.setText(notice.getTimeText());
				viewHolder.mainTitleText.setText(notice.title);
				viewHolder.subTitleText.setText(notice.subTitle);
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
						intent.putExtra("webview_url", ToastUtil.buildWebUrl(ToastUtil.getUrl("my_coupons")));
						intent.putExtra("is_order_type", true);
						startActivity(intent);
					}
				});
			}
			else if ("cartdealexpire".equals(notice.msgType))
			{
				// Deal rows show only the deal layout and open the URL carried by the notice
				// itself.
				viewHolder.couponLayout.setVisibility(View.GONE);
				viewHolder.dealLayout.setVisibility(View.VISIBLE);
				viewHolder.mainMsgText.setText(notice.mainMsg);
				viewHolder.timeText.setText(notice.dealTime);
				viewHolder.dealTitleText.setText(notice.title);
				viewHolder.notifyText.setText(notice.notifyMessage);
				viewHolder.priceText.setText("\u00a5" + notice.price);
				viewHolder.countText.setText(StringUtil.formatCount(notice.count));
				// A deal count of "1" or "0" hides the count line; any other value is shown inside
				// a fixed phrase.
				if ("1".equals(notice.dealCount) || "0".equals(notice.dealCount))
				{
					viewHolder.dealCountText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.dealCountText.setText("\u5171" + notice.dealCount + "\u4ef6\u5546\u54c1");
					viewHolder.dealCountText.setVisibility(View.VISIBLE);
				}
				String sku = notice.skuDesc;
				try
				{
					// Each colon becomes a line break, so "color:red" shows as two lines; if sku
					// is null, replaceAll throws and the raw value is set instead.
					viewHolder.skuDescText.setText(sku.replaceAll(":", "\n"));
				}
				catch (Exception e)
				{
					viewHolder.skuDescText.setText(sku);
				}
				ImageLoader.getInstance().loadImage(notice.imageUrl, viewHolder.picImage);
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
						intent.putExtra("webview_url", notice.url);
						intent.putExtra("is_order_type", true);
						startActivity(intent);
					}
				});
			}
			// The long-press listener is set for every row, whatever its msgType, so any row can
			// be offered for deletion.
			convertView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View arg0)
				{
					// Returning true consumes the long press, so the row's click does not also
					// fire.
					onItemLongClick(notice);
					return true;
				}
			});
			return convertView;
		}
		
	}
	
	public class DeleteCouponExpireTask extends BaseAsyncTask
	{
		LoadingDialog2 progressDialog = null;
		CouponExpireNotice deletedNotice = null;
		
		protected DeleteCouponExpireTask()
		{
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Unlike the activity notices screen, this dialog is kept only in the task, so only
			// handleDeleteResult dismisses it.
			progressDialog = new LoadingDialog2(CouponExpireNoticeActivity.this);
			progressDialog.setLoadingText(getString(R.string.deal_deleting_process));
			progressDialog.show();
		}
		
		@Override
		protected Object doInBackground(Object... params)
		{
			return deleteExpireNotice((CouponExpireNotice[]) params);
		}
		
		protected Boolean deleteExpireNotice(CouponExpireNotice... params)
		{
			String result = null;
			CouponExpireNotice notice = params[0];
			
			RequestParams httpParams = new RequestParams();
			httpParams.setCookie(AppSettings.getInstance().getString(RequestParams2.COOKIE_KEY));
			
			RequestParams2 params2 = new RequestParams2();
			params2.put("group", "expire_remind");
			// mtype carries the notice's own msgType rather than a fixed value, because this group
			// holds two types.
			params2.put("mtype", notice.msgType);
			params2.put("id", notice.id);
			
			try
			{
				String resultString = HttpClient.getInstance().post(ApiUrls.buildUrl(params2.toQueryString(), ApiUrls.getInstance().deleteMsgUrl), httpParams);
				JsonObjectWrapper wrapper = new JsonObjectWrapper(resultString);
				result = wrapper.getString("result");
				// Only a result of exactly "succ" counts; otherwise deletedNotice stays null and
				// false is returned.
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
				// The row is removed by equals from the adapter's list without refetching from the
				// server.
				adapter.getList().remove(deletedNotice);
				adapter.notifyDataSetChanged();
				// With no rows left, the screen switches to the empty view, the group is cleared
				// and the preview gets a placeholder; otherwise the first remaining row's
				// notifyMessage becomes the preview.
				if (adapter.getCount() <= 0)
				{
					CouponExpireNoticeActivity.this.showEmptyView();
					NoticeManager.getInstance().clearGroup("expire_remind");
					PreferenceUtil.save("msg_center_couponexpire_notice_show", "\u3010\u6682\u65e0\u6d88\u606f\u3011");
				}
				else
				{
					PreferenceUtil.save("msg_center_couponexpire_notice_show", adapter.getList().get(0).notifyMessage);
				}
				Toast.makeText(getBaseContext(), "\u5220\u9664\u6210\u529f", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getBaseContext(), "\u5220\u9664\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed only while the activity is not finishing.
			if (!isFinishing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		
		protected void reportProgress(Void... values)
		{
			super.onProgressUpdate(values);
		}
	}
	
}
