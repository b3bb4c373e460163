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
import unnamed.EvaluateinvitationMessage;
import unnamed.FormatUtil;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadingDialog2;
import unnamed.MessageGroup;
import unnamed.MessageManager;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

/**
 * 评价邀请
 */
public class EvaluateinvitationActivity extends BaseMsgActivity<EvaluateinvitationMessage> {

    /**
     * Set in onCreate; DeleteTask removes rows from its list and refreshes it.
     */
    private EvaluateinvitationAdapter adapter;

    /**
     * No task flag is added, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EvaluateinvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base-class setup runs first. Then listView gets its adapter, and the unread count is
        // reset on entry, before loading.
        super.onCreate(savedInstanceState);
        setActivityTitle("评价邀请");
        reportEnter();
        initAdapter();
        clearUnreadNotices();
    }


    private void reportEnter() {
        // After a delete, this same key holds the newest notice text or "【暂无消息】" instead of the
        // marker.
        PreferenceUtil.put("msg_center_evaluateinvitation", "isEnter");
    }

    private void initAdapter() {
        adapter = new EvaluateinvitationAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 清除红点
     */
    private void clearUnreadNotices() {
        // Resets every group whose type is exactly "evaluateinvitation". Exceptions are only
        // logged.
        try {
            List<MessageGroup> messageGroups = MessageManager.getInstance().getMessageGroups();
            if (!ListUtil.isEmpty(messageGroups)) {
                int count = messageGroups.size();
                for (int index = 0; index < count; index++) {
                    MessageGroup messageGroup = messageGroups.get(index);
                    if ("evaluateinvitation".equals(messageGroup.type)) {
                        MessageManager.getInstance().setUnreadCount(messageGroup, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<EvaluateinvitationMessage> queryMessages() {
        // Stays null on any failure, which onDataLoaded shows as an error, not as an empty list.
        List<EvaluateinvitationMessage> messages = null;
        RequestParams2 messageParams = new RequestParams2();
        messageParams.put("group", "evaluateinvitation");
        // One request covers three message types, so each row's own mtype is sent back when it is
        // deleted.
        messageParams.put("mtypes", "systemreceipt,unevaluated,automaticpraise");
        ToastUtil.addCommonParams(messageParams);
        messageParams.put("page", "1");
        // Only page 1 with 20 items is requested.
        messageParams.put("per_page", "20");
        RequestParams headerParams = new RequestParams();
        headerParams.add(AppSettings.getInstance().get(RequestParams2.KEY_TOKEN));

        try {
            String messageJson = HttpClient.getInstance().get(ApiUrls.buildUrl(
                    messageParams.toQueryString(), ApiUrls.getInstance().messageListUrl),
                    headerParams);
            // The full response body goes to the debug log.
            LogUtil.d("devuser 消息中心 评价邀请" + messageJson);
            // Unchecked cast: a wrong element type would surface only in getView.
            messages = (List<EvaluateinvitationMessage>) AppConfig2.parseList(messageJson, 159, "objects");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onDataLoaded(List<EvaluateinvitationMessage> data) {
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
    public void deleteMessage(final EvaluateinvitationMessage message) {
        // Each delete runs on the shared thread pool, so several can run at once. DeleteTask casts
        // this typed single-element array back.
        new DeleteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new EvaluateinvitationMessage[]{message});
    }


    class EvaluateinvitationAdapter extends BaseListAdapter2<EvaluateinvitationMessage> {

        public EvaluateinvitationAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are looked up once per new row and reused through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_msg_center_evaluateinvitation, null);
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
            final EvaluateinvitationMessage message = mList.get(pos);
            holder.content.setText(message.content);
            holder.time.setText(message.time);
            holder.title.setText(message.title);
            holder.notifyMessage.setText(message.notifyMessage);
            // The price is shown as received, with the ¥ sign in front.
            holder.price.setText("\u00A5" + message.price);
            holder.count.setText(FormatUtil.formatCount(message.count));
            // The item total is hidden for "1" and "0" and shown for any other value, null
            // included.
            if (!"1".equals(message.dealCount) && !"0".equals(message.dealCount)) {
                holder.dealCount.setText("共" + message.dealCount + "件商品");
                holder.dealCount.setVisibility(View.VISIBLE);
            } else {
                holder.dealCount.setVisibility(View.GONE);
            }
            // Colons become line breaks. A null skuDesc throws here and falls back to setting it
            // unchanged.
            try {
                holder.skuDesc.setText(message.skuDesc.replaceAll(":", "\n"));
            } catch (Exception e) {
                holder.skuDesc.setText(message.skuDesc);
            }

            ImageLoader.getInstance().display(message.image, holder.image);
            // A tap opens the message url in the web view as an order page.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
                    intent.putExtra("webview_url", message.url);
                    intent.putExtra("is_order_type", true);
                    EvaluateinvitationActivity.this.startActivity(intent);
                }
            });
            // Returning true consumes the long press, so no tap follows it.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EvaluateinvitationActivity.this.onItemLongClick(message);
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
     * Shows a dialog and posts the delete. On success it drops the row locally, then updates the
     * empty state and the stored preview text.
     */
    public class DeleteTask extends BaseAsyncTask {
        LoadingDialog2 progressDialog = null;
        EvaluateinvitationMessage deletedMessage = null;

        protected DeleteTask() {
        }

        @Override
        protected Object doInBackground(Object... paras) {
            // This cast holds only because deleteMessage passes an EvaluateinvitationMessage[] as
            // the whole varargs array.
            return deleteMessage((EvaluateinvitationMessage[]) paras);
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

            // Created on the UI thread before the background work starts; onDeleteResult dismisses
            // it.
            progressDialog = new LoadingDialog2(EvaluateinvitationActivity.this);
            progressDialog.setMessage(getString(R.string.deal_deleting_process));
            progressDialog.show();
        }

        protected Boolean deleteMessage(EvaluateinvitationMessage[] messages) {
            // Only the first element is used.
            EvaluateinvitationMessage message = messages[0];
            RequestParams headerParams = new RequestParams();
            headerParams.add(AppSettings.getInstance().get(RequestParams2.KEY_TOKEN));
            RequestParams2 messageParams = new RequestParams2();
            messageParams.put("group", "evaluateinvitation");
            // mtype is taken from the message because this group mixes several types.
            messageParams.put("mtype", message.mtype);
            messageParams.put("id", message.id);
            String response = null;

            try {
                String messageJson = HttpClient.getInstance().post(ApiUrls.buildUrl(
                        messageParams.toQueryString(), ApiUrls.getInstance().deleteMessageUrl),
                        headerParams);
                response = new JsonObjectWrapper(messageJson).getString("result");
                if ("succ".equals(response)) {
                    // The row leaves the adapter's list only on "succ", later, in onDeleteResult.
                    deletedMessage = message;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any other result, a missing field or an exception gives false.
            return "succ".equals(response) ? true : false;
        }

        protected void onDeleteResult(Boolean result) {
            // Called here because onPostExecute above routes to this method instead of to super.
            super.onPostExecute(result);
            if (result) {
                adapter.getList().remove(deletedMessage);
                adapter.notifyDataSetChanged();
                // Once the last row is gone, the badge is cleared and the placeholder stored.
                // Otherwise the first remaining row's notice becomes the stored preview.
                if (adapter.getCount() <= 0) {
                    showEmpty();
                    MessageManager.getInstance().clearUnread("evaluateinvitation");
                    PreferenceUtil.put("msg_center_evaluateinvitation", "【暂无消息】");
                } else {
                    PreferenceUtil.put("msg_center_evaluateinvitation", ((EvaluateinvitationMessage) adapter.getList().get(0)).notifyMessage);
                }
                Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
            // Skipped while the activity is finishing.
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
