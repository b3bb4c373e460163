/*
 * Shows the user's saved sale-reminder messages from the last seven days and fills each one in
 * with current deal data from the network. Tapping a message opens a deal screen, and
 * long-pressing it deletes the message. The overridden hooks getMsgInBackgroud and showMsg supply
 * and display the list, and SellTipMsgAdapter binds each row. Deletion goes from the row's
 * long-press through showDeleteDialog and howToDelete into DeleteMsgTask. That task removes the
 * record from SellTipMsgTable first and then from the adapter's list.
 */
package com.fenlezo.tao800.bll.userCenter.messageCenter;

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

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.SellTipActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.SellTipMsgTable;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.SellTipMsg;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Collections;
import java.util.List;

public class SellingNoticePushsActivity extends BaseMsgActivity<SellTipMsg> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultView("定期提醒");
        setAdapter();
        // Opening the screen marks every stored reminder as read and saves the preference flag as
        // the string "true", so readers of the flag must compare strings.
        SellTipMsgTable.getInstance().iHaveReaded();
        PreferencesUtils.putString(IntentBundleFlag.IS_SHOW_SELLINGNOTIVEPUS, "true");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * showMsg and DeleteMsgTask both dereference mAdapter, so it must be assigned before either of
     * them runs.
     */
    private void setAdapter() {
        mAdapter = new SellTipMsgAdapter(this);
        mListview.setAdapter(mAdapter);
    }

    @Override
    protected List<SellTipMsg> getMsgInBackgroud() {
        List<SellTipMsg> list = SellTipMsgTable.getInstance().get7DaySellTips();
        // Joins the header deal ids with commas. For example, ids 11 and 22 build "11,22," and the
        // trailing comma is then removed to give "11,22". With no stored messages the builder
        // stays empty, no request is sent, and the empty list is returned.
        StringBuilder ids = new StringBuilder("");
        for (int i = 0, size = list.size(); i < size; i++) {
            ids.append(list.get(i).getHeaderDealId()).append(",");
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.append("image_type", Tao800Util.getRequestImageType());
            paramBuilder.append("ids", ids.toString());
            paramBuilder.append("image_model", "webp");
            paramBuilder.append("show_offline","true");
            try {
                // A blocking network call, so this method must be called away from the UI thread.
                String json = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(paramBuilder.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL_V2));
                List<Deal> deals = (List<Deal>) ModelParser.parseAsJSONObject(json, 117, "objects");
                // Each returned deal is attached to the first message whose header deal id equals
                // the deal's id. If two messages share an id, only the first gets headerDeal.
                // Messages with no matching deal keep whatever headerDeal they already had.
                for (int i = 0, size = deals.size(); i < size; i++) {
                    Deal d = deals.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        SellTipMsg sellTipMsg = list.get(j);
                        if (sellTipMsg.getHeaderDealId().equals(d.id)) {
                            sellTipMsg.headerDeal = d;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // On any network or parse failure the error is only logged, and the local list is
                // still returned without deal data.
                LogUtil.w(e);
            }
        }

        return list;
    }

    @Override
    protected void showMsg(List<SellTipMsg> result) {
        if (Tao800Util.isEmpty(result)) {
            showNodata();
        } else {
            showSuccess();
        }
        // Reverses the list in place, so rows appear in the opposite order to the one the table
        // returned.
        Collections.reverse(result);
        mAdapter.setList(result);
        mAdapter.notifyDataSetChanged();
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, SellingNoticePushsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void howToDelete(SellTipMsg deleteTarget) {
        // Runs the delete on AsyncTask's shared thread pool and passes the message as the task's
        // only parameter.
        new DeleteMsgTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deleteTarget);
    }

    class SellTipMsgAdapter extends AbstractListAdapter<SellTipMsg> {
        public SellTipMsgAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled rows: a new row inflates the layout once and stores its views in a
            // ViewHolder tag, and a reused row reads that tag back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_msg_center_sell_tip, null);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
                viewHolder.tvMaintitle = (TextView) convertView.findViewById(R.id.tv_main_title);
                viewHolder.tvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_content_pic);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SellTipMsg msg = mList.get(position);
            viewHolder.tvTime.setText(msg.getMsgTimeText());
            viewHolder.tvMaintitle.setText(msg.getTitleText());
            viewHolder.tvSubTitle.setText(msg.getContent());
            viewHolder.tvPrice.setText(msg.getPrice());
            Image13lLoader.getInstance().loadImageFade(msg.getImageUrl(), viewHolder.ivPic);

            // Listeners are reattached on every bind so that they capture the message now shown in
            // this recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message with no deals is treated as expired and shows a toast instead of
                    // opening anything.
                    if (Tao800Util.isEmpty(msg.deals)) {
                        Toast.makeText(mContext, "已经过期了", Toast.LENGTH_LONG).show();
                    } else {
                        // One deal opens a detail web view chosen by the header deal type: "1"
                        // opens the own-deal page and "0" opens the Taobao page. Any other type
                        // shows a toast and returns before the still-null intent is used.
                        if (msg.deals.size() == 1) {
                            Intent intent = null;
                            // 0 tb 1 own
                            if("1".equals(msg.getHeaderDealType())){
                                intent = new Intent(mContext, DealDetailWebViewActivity6_w3.class);
                            }else if("0".equals(msg.getHeaderDealType())){
                                intent = new Intent(mContext, DealTaoBaoWebViewActivity5_w2.class);
                            }else {
                                Toast.makeText(mContext, "商品过期", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The begin time in milliseconds is carried as the intent's action
                            // string.
                            intent.setAction(msg.getBegintimeMillisecond());
                            intent.putExtra("from_sell_tip", false);
                            intent.putExtra("deal", msg.headerDeal);
                            intent.putExtra("isFromScan", false);
                            intent.putExtra("webview_title", getString(R.string.webview_tittle));
                            mContext.startActivity(intent);
                        } else {
                            // Several deals open SellTipActivity, which receives only the first
                            // deal as "deal".
                            Intent intent = new Intent(mContext, SellTipActivity.class);
                            intent.setAction(msg.getBegintimeMillisecond());
                            intent.putExtra("from_sell_tip", false);
                            intent.putExtra("deal", msg.deals.get(0));
                            intent.putExtra("isFromScan", false);
                            intent.putExtra("webview_title", getString(R.string.webview_tittle));
                            mContext.startActivity(intent);
                        }

                    }
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press.
                    showDeleteDialog(msg);
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's child views so that binding skips repeated findViewById lookups.
     */
    class ViewHolder {
        TextView tvTime;
        TextView tvMaintitle;
        TextView tvSubTitle;
        ImageView ivPic;
        TextView tvPrice;
    }

    /**
     * Shows a loading dialog, removes the message from the table in the background, and then
     * updates the list on completion.
     */
    protected class DeleteMsgTask extends LowerAsyncTask<SellTipMsg, Void, Boolean> {

        LoadingDialog pd = null;
        /**
         * Set only when the table removal succeeds, and used afterwards to remove the same object
         * from the adapter list.
         */
        SellTipMsg deleted = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new LoadingDialog(SellingNoticePushsActivity.this);
            pd.setMessage(getString(R.string.deal_deleting_process));
            pd.show();
        }

        @Override
        protected Boolean doInBackground(SellTipMsg... params) {
            SellTipMsg msg = params[0];
            // Table rows are matched by begin_time, not by the message object.
            boolean result = SellTipMsgTable.getInstance().removeByTime(msg.begin_time);
            if (result) {
                deleted = msg;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // The passed message came from the adapter's own list, so List.remove finds it.
                mAdapter.getList().remove(deleted);
                mAdapter.notifyDataSetChanged();
                // After the last row is deleted, the screen switches to the no-data state.
                if (mAdapter.getCount() <= 0) {
                    showNodata();
                }
            } else {
                Toast.makeText(Tao800Application.getInstance(), "删除失败", Toast.LENGTH_LONG).show();
            }
            // The dialog is dismissed only while the activity is not finishing.
            if (!isFinishing()) {
                pd.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }
}
