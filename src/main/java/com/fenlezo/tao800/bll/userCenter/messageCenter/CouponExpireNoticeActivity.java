/*
 * Shows the user's coupon expiry reminders. On create it sets the title, attaches
 * ExpireNoticeAdapter and stores two preference flags as "true". queryMessages fetches reminders
 * from the message-center list endpoint, saves a non-empty result to ExpireRemindMsgTable, and
 * otherwise falls back to the saved list. onDataLoaded then shows either that list or the no-data
 * state. Tapping a row opens the coupon web page, and a long press calls confirmDelete.
 * deleteMessage runs DeleteMsgTask, which posts the deletion, removes the saved row when the
 * server answers "succ", and then updates the adapter.
 */
package com.fenlezo.tao800.bll.userCenter.messageCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.msgcenter.activitys.BaseMsgActivity;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.ExpireRemindMsgTable;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ExpireRemindMessage;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import org.json.JSONObject;

public class CouponExpireNoticeActivity extends BaseMsgActivity<ExpireRemindMessage> {

    /**
     * Holds the rows on screen; DeleteMsgTask removes deleted entries from its list directly.
     */
    private ExpireNoticeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改标题
        initViews("到期提醒");
        // Runs after initViews, because setAdapter reads listView.
        setAdapter();
        // Despite its name, setDate only records two flags as the string "true".
        setDate();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void setAdapter() {
        mAdapter = new ExpireNoticeAdapter(this);
        listView.setAdapter(mAdapter);
    }

    private void setDate() {
        PreferencesUtils.putString(IntentBundleFlag.IS_SHOW_COUPONEXPIRENOTICE, "true");
        PreferencesUtils.putString(IntentBundleFlag.IS_ENTER_COUPONEXPIRENOTICE, "true");
    }

    @Override
    public List<ExpireRemindMessage> queryMessages() {
        ParamBuilder param = new ParamBuilder();
        // The group and message-type values select coupon expiry reminders; user identity
        // parameters are added next.
        param.append("group", "expire_remind");
        param.append("mtypes", "coupon");
        Tao800Util.addUserIdentityInfo(param);
        HttpRequester requester = new HttpRequester();
        // The request carries whatever cookie is stored for ParamBuilder.DOMAIN.
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        List<ExpireRemindMessage> expireMsgList = null;

        try {
            ExpireRemindMsgTable.getInstance();
            // A non-empty server list is saved over the local one. An empty server list falls back
            // to the saved list, so earlier reminders still show. If the request or parsing throws
            // before a list is read, the saved list is returned as well.
            expireMsgList = (List) ModelParser.parseAsJSONObject(NetworkWorker.getInstance().getSync(
                    Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().MSG_CENTER_MSG_LIST),
                    requester), 151, "objects");
            if (!Tao800Util.isEmpty(expireMsgList)) {
                ExpireRemindMsgTable.getInstance().saveList(expireMsgList);
            }
            else {
                expireMsgList = ExpireRemindMsgTable.getInstance().getList();
            }
        } catch (Exception e) {
            LogUtil.w(e);
            // The list can be non-empty here only if the exception came after parsing, for example
            // inside saveList; the fetched list is then kept rather than replaced by the saved
            // one.
            if (Tao800Util.isEmpty(expireMsgList)) {
                expireMsgList = ExpireRemindMsgTable.getInstance().getList();
            }
        }
        return expireMsgList;
    }

    @Override
    public void onDataLoaded(List<ExpireRemindMessage> list) {
        // An empty result switches to the no-data view; otherwise the status views are hidden and
        // the adapter gets the new list.
        if (Tao800Util.isEmpty(list)) {
            showNoData();
        }
        else {
            hideStatusViews();
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, CouponExpireNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each row's three TextViews are looked up once and kept in the view's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        TextView tvSubTitle;
        TextView tvMaintitle;
        TextView tvTime;
    }

    @Override
    public void deleteMessage(final ExpireRemindMessage msg) {
        // Runs the deletion on the shared AsyncTask thread pool rather than the default serial
        // queue.
        new DeleteMsgTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);
    }

    class ExpireNoticeAdapter extends AbstractListAdapter<ExpireRemindMessage> {

        public ExpireNoticeAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view to reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_msg_center_expire_notice, null);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_msg_time);
                holder.tvMaintitle = (TextView) view.findViewById(R.id.tv_main_title);
                holder.tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }

            final ExpireRemindMessage msg = mList.get(i);

            holder.tvTime.setText(msg.getMsgTimeText());
            holder.tvMaintitle.setText(msg.title);

            holder.tvSubTitle.setText(msg.message);

            // Listeners are set again on every bind, so a recycled row always acts on the message
            // it now shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(Tao800Application.getInstance(), DealCommonWebViewActivity6_w3.class);
                    // The target URL is the user coupon page passed through
                    // getStandardUrlForAction, and is_order_type is set to true.
                    intent.putExtra("webview_url", Tao800Util.getStandardUrlForAction(Tao800API
                            .getNetwork().USER_COUPON_WEB_URL));
                    intent.putExtra("is_order_type", true);
                    startActivity(intent);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(msg);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

            return view;
        }

    }

    protected class DeleteMsgTask extends LowerAsyncTask<ExpireRemindMessage, Void, Boolean> {
        LoadingDialog pd = null;
        /**
         * Set in doInBackground so that onPostExecute knows which entry to drop from the adapter.
         */
        ExpireRemindMessage deletedMsg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new LoadingDialog(CouponExpireNoticeActivity.this);
            pd.setMessage(getString(R.string.deal_deleting_process));
            pd.show();
        }

        @Override
        protected Boolean doInBackground(ExpireRemindMessage[] params) {
            // Only the first message passed to the task is deleted.
            ExpireRemindMessage msg = params[0];
            deletedMsg = msg;
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            ParamBuilder param = new ParamBuilder();
            param.append("group", "expire_remind");
            param.append("mtype", "coupon");
            // The server request names the message by id, but the saved copy is removed by key_id.
            param.append("id", msg.id);
            String result = null;
            try {
                result = NetworkWorker.getInstance().postSync(
                        Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().MSG_CENTER_DELETE),
                        requester);
                JSONObject jo = new JSONObject(result);
                result = jo.optString("result");
                jo.optString("description");
                jo.optInt("code");
                // The saved row is removed on the worker thread, and only when the reply's result
                // field is "succ".
                if ("succ".equals(result)) {
                    ExpireRemindMsgTable.getInstance().removeMessage(msg.key_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a network or JSON exception, result is null or still holds the raw reply, so
            // the task reports failure unless that value equals "succ".
            return "succ".equals(result);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                // Removes the entry from the adapter's list; if no rows remain, the no-data view
                // is shown.
                mAdapter.getList().remove(deletedMsg);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getCount() <= 0) {
                    showNoData();
                }
            }
            else {
                Toast.makeText(Tao800Application.getInstance(), "删除失败", Toast.LENGTH_LONG).show();
            }
            // The progress dialog is dismissed only while the activity is not finishing.
            if (!isFinishing()) {
                pd.dismiss();
                pd = null;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

}
