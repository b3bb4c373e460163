/*
 * Shows the scheduled-reminder message list: reminder items are read from the local SellTipDao
 * store, filled with deal data from a blocking server call, and shown newest-first in the
 * inherited list view. queryMessages builds the items and onDataLoaded shows them through
 * SellingNoticeAdapter, which is created in onCreate. Tapping a row records a statistic and opens
 * a scheme target. Long-pressing asks before deleting, and DeleteTask then removes the item from
 * the store and the adapter and refreshes the saved summary string.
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
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter2;
import unnamed.CommonUtils2;
import unnamed.DealReminderItem;
import unnamed.ImageLoadHelper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog3;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import unnamed.PageStatistics;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.SellTipDao;
import unnamed.ThreadPoolAsyncTask;

/**
 * Desc：定期提醒
 */
public class SellingNoticePushsActivity extends BaseMsgActivity<DealReminderItem> {
    /**
     * Created in setupAdapter during onCreate; onDataLoaded and DeleteTask both use it, so they
     * depend on onCreate having run first.
     */
    private SellingNoticeAdapter adapter;

    /**
     * Uses a plain intent without the from_sell_tip extra, so screens opened this way log no
     * reminder analytics event in handleIntent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SellingNoticePushsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds a row's child views so getView calls findViewById only when it inflates a new row.
     */
    public class ViewHolder {
        public TextView timeText;
        public TextView titleText;
        public TextView subTitleText;
        public TextView priceText;
        public ImageView picView;
    }

    @Override
    public List<DealReminderItem> queryMessages() {
        List<DealReminderItem> list = SellTipDao.getInstance().loadRecentTips();
        // Joins every item's first deal id with commas; for ids "12" and "brand34" this gives
        // "12,brand34,", and the trailing comma is removed below.
        StringBuilder builder = new StringBuilder("");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            builder.append(list.get(i).getFirstDealId()).append(",");
        }

        // An empty store yields no ids, so the empty list is returned without a request and
        // onDataLoaded then shows the no-data state.
        if (builder.length() <= 0) {
            return list;
        }
        builder.deleteCharAt(builder.length() - 1);
        HttpRequester request = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        // image_type is appended to the URL query, while the joined ids travel as request
        // parameters.
        params.put("image_type", CommonUtils2.getConstantTag());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ids", builder.toString());
        request.setParams(paramMap);
        request.mNeedRetry = false;

        // Any network or parse failure is only printed, and the items are still returned without
        // deal data, so the list can show with no connection.
        try {
            // postSync blocks until the response arrives, so this method must not run on the main
            // thread.
            String json = NetworkWorker.getInstance().postSync(NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().SYNC_SELL_DEAL_V2), request);
            List<SimpleDeal> sellDeals = ModelParser.parseListForKey(json, SimpleDeal.class, "objects");
            for (int i = 0, sellDealsSize = sellDeals.size(); i < sellDealsSize; i++) {
                SimpleDeal deal = sellDeals.get(i);
                // Each returned deal is attached to the first item whose id equals the deal id or
                // "brand" plus it: deal id "34" matches item "brand34". The break means a later
                // item with the same id gets no deal. A view_type of 1 marks the item as a brand.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getFirstDealId().equals(deal.id) || list.get(j).getFirstDealId().equals("brand" + deal.id)) {
                        list.get(j).deal = deal;
                        if (deal.view_type == 1) {
                            list.get(j).setBrand(true);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onDataLoaded(List<DealReminderItem> items) {
        // A null list means the load failed, which is shown differently from an empty result.
        if (items == null) {
            showLoadError();
            return;
        } else if (items.isEmpty()) {
            showNoData();
            return;
        }
        hideStatusViews();
        // Reverses the store's order in place, and the adapter keeps this same list, which
        // DeleteTask later edits.
        Collections.reverse(items);
        adapter.setList(items);
        adapter.notifyDataSetChanged();

    }

    private void initExtra() {
        Intent intent = getIntent();
        handleIntent(intent);
    }

    /**
     * 处理定时提醒
     */
    protected void handleIntent(Intent intent) {
        // Only an intent whose from_sell_tip extra is true logs the reminder event; onCreate and
        // onNewIntent both come through here.
        if (intent != null && intent.getBooleanExtra("from_sell_tip", false)) {

            Analytics.onEvent(Application.getInstance(), "pc", "d:remind");
        }
    }

    /**
     * Builds a JSON string holding pageid "regular_remind" and source_id set to the given deal id,
     * used as the click statistic's key.
     */
    private String buildStaticKey(String dealId) {
        JsonObjectWrapper keyJson = new JsonObjectWrapper();
        keyJson.put("pageid", "regular_remind");
        keyJson.put("source_id", dealId);
        return keyJson.toString();
    }

    public class SellingNoticeAdapter extends BaseListAdapter2<DealReminderItem> {

        public SellingNoticeAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_msg_center_sell_tip, null);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_msg_time);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_main_title);
                viewHolder.subTitleText = (TextView) convertView.findViewById(R.id.tv_sub_title);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_content_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The listeners below capture this item and position and are set again on every bind,
            // so a recycled row always acts on its current item.
            final DealReminderItem item = mList.get(position);
            viewHolder.timeText.setText(item.getDisplayTime());
            viewHolder.titleText.setText(item.getStartMessage());
            LogUtil.d("lyl", item.getStartMessage() + "");
            viewHolder.subTitleText.setText(item.getTitle());
            viewHolder.priceText.setText(item.getPriceText());
            ImageLoadHelper.loadImage(viewHolder.picView,item.getImageUrl());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticModel m = new StatisticModel();
                    m.posType = "msglist";
                    m.posValue = "msglist";
                    m.modelId = item.getFirstDealId();
                    // Turns the zero-based position into a one-based string: position 0 becomes
                    // "1".
                    m.modelItemIndex = (position + 1) + "";
                    m.modelIndex = "1";
                    m.visitType = "page_exchange";
                    m.modelName = "";
                    m.staticKey = buildStaticKey(item.getFirstDealId());
                    PageStatistics.sendWithReferInfo(m, 3);

                    // No deals shows an expiry toast. Exactly one deal opens that deal's scheme,
                    // taking the nested deal's invoke URI first when there is one. If
                    // queryMessages attached no deal, the tap does nothing. Several deals open the
                    // favorites page on its not-started tab.
                    if (!ListUtil.isEmpty(item.deals)) {
                        if (item.deals.size() == 1) {
                            if (item.deal != null) {
                                if (item.deal.deal != null) {
                                    item.deal.scheme_url = item.deal.deal.getInvokeUri();
                                }
                                if (item.deal.scheme_url != null) {
                                    SchemeHelper.startFromAllScheme(mContext, item.deal.scheme_url);
                                }
                            }
                        } else {
                            SchemeHelper.startFromAllScheme(mContext, "zhe800://m.zhe800.com/mid/deal/favorites?tab_name=goods&goods_type=not_start");
                        }
                    } else {
                        Toast.makeText(mContext, "已经过期了", Toast.LENGTH_LONG).show();

                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(item);
                    // Returning true consumes the long press, so no click fires after the delete
                    // prompt.
                    return true;
                }
            });

            return convertView;
        }
    }

    @Override
    public void deleteMessage(DealReminderItem item) {
        // Runs on the shared thread pool rather than the serial default, so the delete doesn't
        // wait behind other queued tasks.
        new DeleteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
    }

    /**
     * item is saved in doInBackground so onPostExecute can remove that same object from the
     * adapter's list; loadingDialog is created in onPreExecute.
     */
    public class DeleteTask extends ThreadPoolAsyncTask<DealReminderItem, Void, Boolean> {
        LoadingDialog3 loadingDialog = null;
        DealReminderItem item = null;

        @Override
        public Boolean doInBackground(DealReminderItem... params) {
            item = params[0];
            // Removes stored tips by the item's start time, not by its deal id.
            boolean ret = SellTipDao.getInstance().removeByTime(item.startTime);
            return ret;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                adapter.getList().remove(item);
                adapter.notifyDataSetChanged();
                // The saved summary follows the new first row's start message, or becomes the
                // empty placeholder and shows the no-data view once the last row is deleted.
                if (adapter.getCount() > 0) {
                    //加的状态  第一个的title  改了，定期 提醒也要改
                    PreferenceUtil.saveString("msg_center_selling_notice_show", adapter.getList().get(0).getStartMessage());
                } else {
                    PreferenceUtil.saveString("msg_center_selling_notice_show", "【暂无消息】");
                    showNoData();
                }
                Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }

            // The dialog is dismissed on success and on failure alike, but only while the activity
            // is not finishing.
            if (!isFinishing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog3(SellingNoticePushsActivity.this);
            loadingDialog.setMessage(SellingNoticePushsActivity.this.getString(R.string.deal_deleting_process));
            loadingDialog.show();
        }
    }


    private void setupAdapter() {
        adapter = new SellingNoticeAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before setupAdapter, which attaches the adapter to listView.
        initViews("定期提醒");
        initExtra();
        setupAdapter();
        // Opening the screen marks every stored tip read and sets the summary preference to
        // "isEnter" until a delete rewrites it.
        SellTipDao.getInstance().markAllRead();
        PreferenceUtil.saveString("msg_center_selling_notice_show", "isEnter");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Checks the newly delivered intent directly, since getIntent still returns the first
        // intent and initExtra would read the wrong one.
        handleIntent(intent);
        super.onNewIntent(intent);
    }
}
