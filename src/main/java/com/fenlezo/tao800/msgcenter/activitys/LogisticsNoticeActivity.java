/*
 * Lists delivery messages from the logistics group and lets the user delete them. onCreate follows
 * the same setup as the other message screens: title, preference marker, adapter and zeroing the
 * unread count of "logistics" groups. queryMessages fetches the first page of 20 "deliver"
 * messages, and onDataLoaded turns null, empty and non-empty results into the error, empty and
 * content states. Each row shows product details, opens the message's url in a web view when
 * tapped, and passes long presses to onItemLongClick. deleteMessage starts a DeleteTask, which
 * shows a loading dialog, posts the delete off the UI thread, and on success removes the row and
 * updates the preview text kept in preferences.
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

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.BaseAsyncTask;
import unnamed.BaseListAdapter2;
import unnamed.FormatUtil;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.LogisticsMessage;
import unnamed.MessageGroup;
import unnamed.MessageManager;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

/**
 * 物流通知
 */
public class LogisticsNoticeActivity extends BaseMsgActivity<LogisticsMessage> {

    /**
     * Created in initAdapter. DeleteTask also reads it and removes items from its list after a
     * successful delete.
     */
    private LogisticsNoticeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("物流通知");
        reportEnter();
        initAdapter();
        clearUnreadNotices();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LogisticsNoticeActivity.class);
        context.startActivity(intent);
    }


    private void reportEnter() {
        // onDeleteResult later overwrites this key with preview text, so it holds either this
        // marker or the latest notifyMessage.
        PreferenceUtil.put("msg_center_logistics_notice_show", "isEnter");
    }

    private void initAdapter() {
        adapter = new LogisticsNoticeAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 清除红点
     */
    private void clearUnreadNotices() {
        // Exceptions are printed and swallowed, so unread bookkeeping cannot stop the screen from
        // opening.
        try {
            List<MessageGroup> messageGroups = MessageManager.getInstance().getMessageGroups();
            if (!ListUtil.isEmpty(messageGroups)) {
                int count = messageGroups.size();
                for (int index = 0; index < count; index++) {
                    MessageGroup messageGroup = messageGroups.get(index);
                    // Every group whose type is "logistics" is set to zero. The constant comes
                    // first, so a null type does not throw.
                    if ("logistics".equals(messageGroup.type)) {
                        MessageManager.getInstance().setUnreadCount(messageGroup, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<LogisticsMessage> queryMessages() {
        RequestParams2 messageParams = new RequestParams2();
        messageParams.put("group", "logistics");
        // Only the "deliver" type is requested; DeleteTask sends the same type in its own "mtype"
        // key.
        messageParams.put("mtypes", "deliver");
        ToastUtil.addCommonParams(messageParams);
        messageParams.put("page", "1");
        messageParams.put("per_page", "20");
        RequestParams headerParams = new RequestParams();
        // The token travels as a header param, not in the query string.
        headerParams.add(AppSettings.getInstance().get(RequestParams2.KEY_TOKEN));
        List<LogisticsMessage> messages = null;
        try {
            // Any exception leaves messages null, which onDataLoaded shows as an error.
            String messageJson = HttpClient.getInstance().get(ApiUrls.buildUrl(messageParams.toQueryString(), ApiUrls.getInstance().messageListUrl),
                    headerParams);
            messages = (List<LogisticsMessage>) AppConfig2.parseList(messageJson, 153, "objects");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onDataLoaded(List<LogisticsMessage> data) {
        // Null shows the error state, an empty list shows the empty state, and anything else
        // replaces the adapter's list.
        if (data == null) {
            showError();
        } else if (data.isEmpty()) {
            showEmpty();
        } else {
            showContent();
            adapter.setList(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteMessage(final LogisticsMessage message) {
        // Each delete needs a new task, because an AsyncTask instance runs only once.
        // THREAD_POOL_EXECUTOR lets deletes run in parallel instead of queuing on the default
        // serial executor. The message goes in as the whole varargs array.
        new DeleteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LogisticsMessage[]{message});
    }


    class LogisticsNoticeAdapter extends BaseListAdapter2<LogisticsMessage> {

        public LogisticsNoticeAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are looked up only when a row is first inflated and are kept in the tag for
            // reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_msg_center_logistics_notice, null);
                holder.content = (TextView) convertView.findViewById(R.id.tv_msg_main);
                holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
                holder.title = (TextView) convertView.findViewById(R.id.tv_main_title);
                holder.price = (TextView) convertView.findViewById(R.id.tv_msg_item_price);
                holder.count = (TextView) convertView.findViewById(R.id.tv_msg_item_count);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_content_pic);
                holder.dealCount = (TextView) convertView.findViewById(R.id.tv_msg_item_dealcount);
                holder.notifyMessage = (TextView) convertView.findViewById(R.id.tv_notify_message);
                holder.skuDesc = (TextView) convertView.findViewById(R.id.tv_msg_item_skudesc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final LogisticsMessage message = mList.get(pos);
            holder.content.setText(message.content);
            holder.time.setText(message.getTime());
            holder.title.setText(message.title);
            holder.notifyMessage.setText(message.notifyMessage);
            holder.price.setText("\u00A5" + message.price);
            holder.count.setText(FormatUtil.formatCount(message.count));
            // Example: a dealCount of "3" shows "共3件商品"; "1" and "0" hide the view.
            if (!"1".equals(message.dealCount) && !"0".equals(message.dealCount)) {
                holder.dealCount.setText("共" + message.dealCount + "件商品");
                holder.dealCount.setVisibility(View.VISIBLE);
            } else {
                holder.dealCount.setVisibility(View.GONE);
            }
            holder.dealCount.setText("共" + message.dealCount + "件商品");
            // Each ":" becomes a line break, so an "a:b" description shows on two lines. A null
            // skuDesc throws inside replaceAll, and the catch sets the raw value instead.
            try {
                holder.skuDesc.setText(message.skuDesc.replaceAll(":", "\n"));
            } catch (Exception e) {
                holder.skuDesc.setText(message.skuDesc);
            }
            ImageLoader.getInstance().display(message.image, holder.image);
            // The listeners are rebound on every bind, so a recycled row opens and long-presses
            // the message it currently shows. The activity starts the intent, so it runs in the
            // activity's task even though the class is set through the application context.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
                    intent.putExtra("webview_url", message.url);
                    intent.putExtra("is_order_type", true);
                    LogisticsNoticeActivity.this.startActivity(intent);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogisticsNoticeActivity.this.onItemLongClick(message);
                    // Returning true consumes the long press, so the click listener does not also
                    // open the web view.
                    return true;
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView content;
        TextView time;
        TextView price;
        TextView count;
        ImageView image;
        TextView title;
        TextView dealCount;
        TextView notifyMessage;
        TextView skuDesc;

    }

    /**
     * Runs one delete per instance: onPreExecute on the UI thread, deleteMessage in the
     * background, then onDeleteResult back on the UI thread.
     */
    public class DeleteTask extends BaseAsyncTask {
        /**
         * Created in onPreExecute and dismissed in onDeleteResult.
         */
        LoadingDialog2 progressDialog = null;
        /**
         * Written in the background only when the server answers "succ", and read in
         * onDeleteResult after the background step has finished.
         */
        LogisticsMessage deletedMessage = null;

        protected DeleteTask() {
        }

        @Override
        protected Object doInBackground(Object... paras) {
            // This cast holds only because deleteMessage passes a LogisticsMessage[] as the whole
            // varargs array.
            return deleteMessage((LogisticsMessage[]) paras);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDeleteResult((Boolean) result);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            onDeleteProgress((Void[]) values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new LoadingDialog2(LogisticsNoticeActivity.this);
            // The dialog is shown before the request starts, so the user waits on it during the
            // network call.
            progressDialog.setMessage(getString(R.string.deal_deleting_process));
            progressDialog.show();
        }

        protected Boolean deleteMessage(LogisticsMessage[] messages) {
            // Only the first element is used; deleteMessage in the activity always passes an array
            // of exactly one message.
            LogisticsMessage message = messages[0];
            RequestParams headerParams = new RequestParams();
            headerParams.add(AppSettings.getInstance().get(RequestParams2.KEY_TOKEN));
            RequestParams2 messageParams = new RequestParams2();
            messageParams.put("group", "logistics");
            // A fixed type, matching the only type queryMessages requests.
            messageParams.put("mtype", "deliver");
            messageParams.put("id", message.id);
            String response = null;

            try {
                // A POST whose parameters are all in the URL query string; the token goes as a
                // header param.
                String messageJson = HttpClient.getInstance().post(ApiUrls.buildUrl(
                        messageParams.toQueryString(), ApiUrls.getInstance().deleteMessageUrl),
                        headerParams);
                response = new JsonObjectWrapper(messageJson).getString("result");
                if ("succ".equals(response)) {
                    // The row leaves the adapter's list only on "succ", later, in onDeleteResult
                    // on the UI thread, where the list view is also refreshed.
                    deletedMessage = message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True only when the "result" field equals "succ". A network error, a parse error or
            // any other value gives false.
            return "succ".equals(response) ? true : false;
        }

        protected void onDeleteResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Removal depends on the message's equals method; deletedMessage is non-null here
                // because result is true only when it was set.
                adapter.getList().remove(deletedMessage);
                adapter.notifyDataSetChanged();
                // When the last row is removed, the screen switches to the empty state, the
                // logistics unread count is cleared, and a placeholder is stored as the preview.
                // Otherwise the first remaining row's notifyMessage becomes the preview.
                if (adapter.getCount() <= 0) {
                    showEmpty();
                    MessageManager.getInstance().clearUnread("logistics");
                    PreferenceUtil.put("msg_center_logistics_notice_show", "【暂无消息】");
                } else {
                    PreferenceUtil.put("msg_center_logistics_notice_show", ((LogisticsMessage) adapter.getList().get(0)).notifyMessage);
                }
                Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed and released only while the activity is not finishing.
            if (!isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        protected void onDeleteProgress(Void... progress) {
            super.onProgressUpdate(progress);
        }
    }

}
