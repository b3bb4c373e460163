/*
 * Shows the message center's activity notices as a paged list, keeps them in
 * ActivitiesMessageTable, and deletes them on a long click. onCreate builds the views and adapter,
 * then sets the unread count of the "activities" group to 0. loadData goes ahead only until the
 * server reports the last page. queryMessages asks for the next page, adds it after the items
 * already shown, and returns the whole list for onDataLoaded to show. MyOnScollListener calls
 * loadNextPageData when a fling stops at the list's end, and footers show "loading" or "all
 * loaded". Deletes run in DeleteMsgTask, which calls the server, then updates the table, the
 * adapter and a stored subtitle preference.
 */
package com.fenlezo.tao800.bll.userCenter.messageCenter;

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

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.msgcenter.activitys.BaseMsgActivity;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.ShareUnclockTopicActivity;
import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.adapters.AbstractListAdapter;
import com.fenlezo.tao800.beans.ActivitiesMessageTable;
import com.fenlezo.tao800.beans.MessageGroupTable;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ActivitiesMessage;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.BeanWraper;
import com.fenlezo.tao800.models.MessageGroup;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import org.json.JSONObject;

/**
 * 活动公告列表，集合了 Adapter,数据请求,正在删除异步任务
 */
public class ActiveNoticeActivity extends BaseMsgActivity<ActivitiesMessage> {

    /**
     * Holds the list of every page loaded so far. queryMessages adds to it and DeleteMsgTask
     * removes from it.
     */
    private ActiveNoticeAdapter mAdapter;
    // 当前需要请求的页数
    private int mCurPage;
    /**
     * 每页大小
     */
    private int sizePerPage = 20;
    /**
     * 是否是最后一页
     */
    boolean isLastPage = false;
    /**
     * 下一页显示的FootView视图
     */
    protected View mFooterView;
    /**
     * 全部加载完成显示的FootView视图
     */
    protected View mLoadAllDateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews("活动公告");
        // initView and setAdapter work on pullListView and listView, so they run after the base
        // title setup.
        initView();
        setAdapter();
        resetDate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog of the latest delete, kept so onDestroy can dismiss it if the activity closes
     * first.
     */
    private LoadingDialog deleteDialog;

    @Override
    public void onDestroy() {
        // Dismissing here means no dialog window outlives the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // mLoadAllDateView is the footer shown once the last page is in, and mFooterView is the
        // one shown while the next page loads.
        mLoadAllDateView = (View) LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        mFooterView = (View) LayoutInflater.from(this).inflate(R.layout.include_list_footer, null);
        pullListView.setOnScrollListener(new MyOnScollListener());
        // Resets the stored subtitle. After a delete, DeleteMsgTask overwrites it with the first
        // title or the no-message text.
        PreferencesUtils.putString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE, "nodelete");
    }

    private void resetDate() {
        try {
            // Sets the unread count of the "activities" group to 0 when it isn't already 0.
            // Turning the count into a string makes the check independent of its numeric type. Any
            // exception is swallowed, so opening the screen never fails here.
            List<MessageGroup> msgGroups = MessageGroupTable.getInstance().getAllGroups();
            if (!Tao800Util.isEmpty(msgGroups)) {
                int size = msgGroups.size();
                MessageGroup mg = null;
                for (int i = 0; i < size; i++) {
                    mg = msgGroups.get(i);
                    if ("activities".equals(mg.group))
                        if (!"0".equals(mg.unread_counts + "")) {
                            MessageGroupTable.getInstance().updateUnreadCounts(mg, 0);
                        }
                }
            }
        } catch (Exception ex) {

        }
    }

    //设置Adapter
    private void setAdapter() {
        mAdapter = new ActiveNoticeAdapter(this);
        listView.setAdapter(mAdapter);
    }

    //重写super.loadData(),防止在全部加载完成之后继续请求网络
    @Override
    public void loadData() {
        // Once isLastPage is set, no further page request is made.
        if (!isLastPage) {
            super.loadData();
        }
    }

    @Override
    public List<ActivitiesMessage> queryMessages() {
        // Returns the whole list so far, not one page. With 20 items shown and 20 new ones back,
        // the new items are placed after the old ones and 40 are returned. An empty page falls
        // back to the cached table. An exception returns whatever had been assigned, often null.
        List<ActivitiesMessage> msgList = null;
        ParamBuilder param = new ParamBuilder();
        // Pre-increment: mCurPage starts at 0, so the first request asks for page 1. A failed
        // request steps it back, so a retry asks for the same page.
        param.append("page", ++mCurPage);
        param.append("image_model", "webp");
        Tao800Util.addUserIdentityInfo(param);
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        BeanWraper<ActivitiesMessage> wraper = null;
        try {
            String url = Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().MSG_CENTER_ACTIVITIES);
            ActivitiesMessageTable atd = ActivitiesMessageTable.getInstance();
            String json = NetworkWorker.getInstance().getSync(url, requester);
            wraper = ModelParser.parseAsWraperObject(json, 152, "objects");
            // A hasNext of 0 marks the last page; after that, loadData sends no more requests.
            isLastPage = wraper.hasNext == 0;
            msgList = wraper.allBeans;
            if (!Tao800Util.isEmpty(msgList)) {
                // Only non-empty pages are written to the table, so the cache is never replaced by
                // an empty result.
                atd.saveList(msgList);
                if (mAdapter.getCount() > 0) {
                    msgList.addAll(0, mAdapter.getList());
                }
            }
            if (Tao800Util.isEmpty(msgList)) {
                msgList = atd.getList();
            }
        } catch (Exception e) {
            mCurPage--;
            LogUtil.w(e);
        }
        return msgList;
    }

    //在异步获取数据之后执行UI更新
    @Override
    public void onDataLoaded(List<ActivitiesMessage> data) {
        // An empty or null result shows the no-data view instead of clearing the adapter.
        if (Tao800Util.isEmpty(data)) {
            showNoData();
        } else {
            hideStatusViews();
            mAdapter.setList(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    //在异步没开始执行任务时显示正在加载
    @Override
    public void showLoading() {
        // The full loading view appears only before the first request, when mCurPage is still 0.
        // Later pages rely on the footer instead.
        if (mCurPage == 0) {
            super.showLoading();
        }
    }

    @Override
    public void showLoadError() {
        // Only the loading footer is removed. The all-loaded footer, if added, stays.
        removeAllFootView();
        super.showLoadError();
    }

    @Override
    public void showNoData() {
        removeAllFootView();
        super.showNoData();
    }

    @Override
    public void hideStatusViews() {
        //若是加载数据完毕加载全部完成FootView
        removeAllFootView();
        // After a load that reached the last page, the all-loaded footer replaces the loading one.
        if (isLastPage) {
            addSpecailFooterView();
        }
        super.hideStatusViews();
    }

    /**
     * 滑到底部触发加载数据
     */
    protected void loadNextPageData() {
        // At the last page it only shows the all-loaded footer. Otherwise the loading footer is
        // removed if any footer is present and added again, so it appears once, before loadData
        // runs.
        if (isLastPage) {
            addSpecailFooterView();
        } else {
            if (listView != null) {
                if (listView.getFooterViewsCount() >= 1) {
                    listView.removeFooterView(mFooterView);
                }
                listView.addFooterView(mFooterView);
            }
            loadData();
        }
    }

    /**
     * 移除在list上的特殊FootView
     */
    private void removeSpecialFootView() {
        // Removes the all-loaded footer, but only when the list has any footer at all.
        if ((listView != null) && (listView.getFooterViewsCount() >= 1)) {
            listView.removeFooterView(mLoadAllDateView);
        }
    }

    private void removeAllFootView() {
        if (listView != null) {
            listView.removeFooterView(mFooterView);
        }
    }

    /**
     * 在列表上增加特殊FootView
     */
    private void addSpecailFooterView() {
        if (mLoadAllDateView != null && listView != null) {
            // Removing first keeps the all-loaded footer from being added twice.
            if (listView.getFooterViewsCount() >= 1) {
                listView.removeFooterView(mLoadAllDateView);
            }
            listView.addFooterView(mLoadAllDateView);
        }
    }

    /**
     * 列表滑动监听
     */
    class MyOnScollListener implements AbsListView.OnScrollListener {

        private boolean isScrollEnd;
        private int firstItem;
        private int visibleItem;

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // True when the last item is visible and the list holds at least sizePerPage items.
            // For example, first 12 plus 8 visible equals a total of 20 with sizePerPage 20, so it
            // is true. A list of 15 never triggers paging.
            isScrollEnd = ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount >= sizePerPage));
            firstItem = firstVisibleItem;
            visibleItem = visibleItemCount;

        }

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // Paging starts only when scrolling stops at the end after pullListView
                    // reports an upward fling.
                    if (isScrollEnd && (pullListView != null) && (pullListView.isFlingUp())) {
                        loadNextPageData();
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
                case SCROLL_STATE_FLING:
                    break;
            }

        }
    }

    @Override
    public void deleteMessage(ActivitiesMessage aactivitiesMsg) {
        DeleteMsgTask mdt = new DeleteMsgTask();
        // Runs on the thread-pool executor, so a delete need not wait behind other tasks on the
        // serial executor.
        mdt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, aactivitiesMsg);
    }

    // 正在删除异步任务
    protected class DeleteMsgTask extends LowerAsyncTask<ActivitiesMessage, Void, Boolean> {

        LoadingDialog pd = null;
        ActivitiesMessage removedMsg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new LoadingDialog(ActiveNoticeActivity.this);
            pd.setMessage(getString(R.string.deal_deleting_process));
            pd.show();
            // Stored so onDestroy can dismiss it if the activity goes away first.
            deleteDialog = pd;
        }

        @Override
        protected Boolean doInBackground(ActivitiesMessage[] params) {
            ActivitiesMessage aactivitiesMsg = params[0];
            String result = "";
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            ParamBuilder param = new ParamBuilder();
            param.append("group", "activities");
            param.append("mtype", "activities");
            // The server deletes by id within the "activities" group and message type.
            param.append("id", aactivitiesMsg.id);
            try {
                String deleteurl = Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().MSG_CENTER_DELETE);
                String deleteresult = NetworkWorker.getInstance().postSync(deleteurl, requester);
                JSONObject jObj = new JSONObject(deleteresult);
                result = jObj.optString("result");
                jObj.optString("description");
                jObj.optInt("code");
                // Only a result of "succ" counts as success. Any other result or any exception
                // returns false, and the user sees a toast.
                if ("succ".equals(result)) {
                    ActivitiesMessageTable.getInstance().removeMessage(aactivitiesMsg.id);
                    // While only page 1 is loaded, the list shrinks by one, so the scroll
                    // threshold drops with it. With 20 items, one delete leaves 19 and a threshold
                    // of 19, so reaching the end can still load page 2.
                    if (mCurPage == 1) {
                        sizePerPage--;
                    }
                    // The item leaves the adapter list in onPostExecute, where the adapter is
                    // notified.
                    removedMsg = aactivitiesMsg;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "succ".equals(result);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                // The item leaves the adapter here, on the UI thread, with the same message object
                // doInBackground saved.
                mAdapter.getList().remove(removedMsg);
                mAdapter.notifyDataSetChanged();
                // An empty list stores the no-message subtitle and shows the no-data view.
                // Otherwise the first remaining title becomes the subtitle.
                if (mAdapter.getCount() <= 0) {
                    PreferencesUtils.putString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE, "【暂无消息】");
                    showNoData();
                } else {
                    PreferencesUtils.putString(IntentBundleFlag.ACTIVE_NOTICE_ONE_SUBTITLE, mAdapter.getList().get(0).main_title);
                }
            } else {
                Toast.makeText(Tao800Application.getInstance(), "删除失败", Toast.LENGTH_LONG).show();
            }
            // Skipped while finishing, since onDestroy dismisses deleteDialog. deleteDialog is
            // cleared only if it still points at this task's dialog, because a later delete may
            // have replaced it.
            if (!isFinishing()) {
                pd.dismiss();
                if (deleteDialog == pd) {
                    deleteDialog = null;
                }
                pd = null;
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * 活动公告Adapter
     */
    class ActiveNoticeAdapter extends AbstractListAdapter<ActivitiesMessage> {

        public ActiveNoticeAdapter(Activity context) {
            super(context);
        }

        /**
         * Height-to-width ratio of the picture. On a 1080-pixel-wide screen the image gets
         * (int)(1080 × 0.555) = 599 pixels.
         */
        float scale = 0.555f;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses its holder. Only a new row is inflated and has its image
            // height set.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.item_msg_center_active_notice, null);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
                holder.tvMaintitle = (TextView) convertView.findViewById(R.id.tv_main_title);
                holder.tvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_content_pic);
                setImageHeight(holder.ivPic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ActivitiesMessage msg = mList.get(position);

            holder.tvTime.setText(msg.getMsgTimeText());

            holder.tvMaintitle.setText(msg.main_title);
            holder.tvSubTitle.setText(msg.sub_title);
            Image13lLoader.getInstance().loadImageFade(msg.pic, holder.ivPic);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The point value picks the target: 1 opens a special topic, 2 a share-unlock
                    // topic, 3 a Taobao web view with its cookie, 4 the deal detail for
                    // pointdetail, and 5 a common web view. Any other value does nothing on click.
                    if (msg.point == 1) {
                        Banner banner = new Banner();
                        banner.id = msg.id;
                        banner.type = 10;
                        banner.value = msg.pointdetail;
                        banner.imgLittleUrl = msg.head_pic;
                        banner.title = msg.main_title;
                        // Clears the stored "topic" value before opening the special topic.
                        PreferencesUtils.putString("topic", null);
                        SpecialTopicActivity.invoke(mContext, banner, "", 110);
                    } else if (msg.point == 2) {
                        Banner banner = new Banner();
                        banner.id = msg.id;
                        banner.type = 10;
                        banner.value = msg.pointdetail;
                        banner.imgLittleUrl = msg.head_pic;
                        banner.title = msg.main_title;
                        ShareUnclockTopicActivity.invoke(mContext, banner, "");
                    } else if (msg.point == 3) {
                        DealTaoBaoWebViewActivity5_w2.invoke((Activity) mContext, getString(R.string.webview_tittle), msg.pointdetail, unnamed.DomainRuleManager.getInstance().getTaoBaoCookie(), null);
                    } else if (msg.point == 4) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DealDetailWebViewActivity6_w3.class);
                        intent.putExtra("dealid", msg.pointdetail);
                        // The deal page gets the app's current page name and id as its position
                        // data.
                        intent.putExtra("pos_type", Tao800Application.getInstance().getCurPageName());
                        intent.putExtra("pos_value",
                                Tao800Application.getInstance().getCurPageId());
                        startActivity(intent);
                    } else if (msg.point == 5) {
                        CommonWebViewActivity5_W2.invoke(mContext, "", Tao800Util.getStandardUrlForAction(msg.pointdetail));
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so a normal click is not fired as
                    // well.
                    confirmDelete(msg);
                    return true;
                }

            });
            return convertView;
        }

        private void setImageHeight(View view) {
            // A WIDTH of 0 means the screen size is not yet known, so it is read from the hosting
            // activity first.
            if (0 == ScreenUtil.WIDTH) {
                ScreenUtil.setDisplay((Activity) mContext);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (ScreenUtil.WIDTH * scale);
            view.setLayoutParams(params);
        }
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvTime;
        TextView tvMaintitle;
        TextView tvSubTitle;
    }

    public static void invoke(Context context) {
        // Starts the screen with no extras. From a non-Activity context, startActivity needs
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        Intent intent = new Intent(context, ActiveNoticeActivity.class);
        context.startActivity(intent);
    }
}
