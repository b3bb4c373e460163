/*
 * Shows the messages of one message-center group: it requests the first page of up to 20 messages
 * of types t1 to t5 and renders them in a RecyclerView whose adapter picks a layout and binding
 * per message type. It switches between loading, error, empty and content views. onCreate reads
 * the group id and name from the arguments before onCreateView binds the views, builds the list,
 * starts the request and rewrites the group's entry in the local group store. Tapping a message
 * reports a statistics event and opens its scheme URL, and a long press asks for confirmation and
 * runs a background delete. The expandStates map is keyed by adapter position; the adapter writes
 * it when binding t4 rows, and the delete task re-keys it after a removal.
 */
package com.fenlezo.tao800.msgcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.message.MessageGroup;
import com.fenlezo.zhe800.common.message.models.MsgTemplate5;
import com.fenlezo.zhe800.common.message.models.NewMessage;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.DefaultRecyclerAnimator;
import unnamed.ImageLoader2;
import unnamed.JsonObject2;
import unnamed.LoadingDialog;
import unnamed.MessageDialog;
import unnamed.MessageGroupDao;
import unnamed.MessageStats;
import unnamed.ModelParser;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.SimpleListAdapter;
import unnamed.StatisticReporter;
import unnamed.StringUtil;
import unnamed.ThreadPoolAsyncTask;
import unnamed.UrlBuilder;
import unnamed.ViewHolder;

/**
 * 消息中心单个分组的消息列表页
 */

public class MessageEnteredFragment extends Fragment implements SimpleListAdapter.OnItemClickListener, SimpleListAdapter.OnItemLongClickListener {
    /**
     * Set in initView from getActivity(). It is used to build dialogs and inflate views, and it
     * decides whether toasts and dialog dismissal still run.
     */
    public Activity activity;
    /**
     * Read from the arguments in initExtra. It is sent as "group" when listing and deleting,
     * written as "pageid" into statistics keys, and matched against stored groups in
     * clearGroupUnread.
     */
    public String groupId;
    public String groupName;
    public View rootView;
    public SwipeRecyclerView recyclerView;
    public MessageAdapter adapter;
    // 各位置 t4 文案的展开状态：1 无需折叠，2 已折叠，3 已展开
    public SparseArray<Integer> expandStates;
    /**
     * Starts as an empty list handed to the adapter in initView. The request callback in initData
     * replaces this field with the parsed response, and renderList then passes it to
     * adapter.replaceItems.
     */
    public List<NewMessage> messages = new ArrayList<>();

    /**
     * The argument keys written here must match the ones initExtra reads back: "group_id",
     * "group_name" and "mPushId".
     */
    public static MessageEnteredFragment newInstance(String groupId, String groupName, String mPushId) {

        MessageEnteredFragment fragment = new MessageEnteredFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        args.putString("group_name", groupName);
        args.putString("mPushId", mPushId);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.loading_view)
    public LoadingView mLoadingView;

    /**
     * 加载失败视图
     */
    @BindView(R.id.load_failure)
    public View loadFailureView;

    /**
     * 加载无内容视图
     */
    @BindView(R.id.load_no_data)
    public View loadNoDataView;
    /**
     * showLoadError picks this image by connectivity.
     */
    @BindView(R.id.iv_load_error)
    public ImageView errorAndNoNet;
    @BindView(R.id.rl_loading_view)
    public ViewGroup mLoadingLayout;
    @BindView(R.id.tv_loading_tip)
    public TextView mLoadingTip;

    @BindView(R.id.title_group_name)
    public TextView titleName;
    @BindView(R.id.back_icon)
    public ImageView backIcon;
    /**
     * Its refreshable view is the SwipeRecyclerView that initView casts and uses as the message
     * list.
     */
    @BindView(R.id.list_swip_model_boutique)
    public PullRefreshRecyclerView mPullRefreshRecyclerView;

    /**
     * Inflated in initView and added as the list's only footer.
     */
    public View footerView;

    /**
     * Builds the statistics key from two entries: "pageid" set to groupId and "source_id" set to
     * the message's model id. For example, group "7" and model "m1" yield an object holding
     * pageid=7 and source_id=m1.
     */
    public final String buildStaticKey(NewMessage newMessage){
        JsonObject2 jo = new JsonObject2();
        jo.put("pageid" ,groupId);
        jo.put("source_id", newMessage.getModelId());
        return jo.toString();
    }

    /**
     * Scans every stored group and re-inserts, through insertGroup with the value 0, each one
     * whose group_id equals groupId. Any exception from the store is printed and swallowed, so
     * building the view continues either way.
     */
    public final void clearGroupUnread() {
        try {
            List<MessageGroup> groups = MessageGroupDao.getInstance().getMessageGroups();
            if (!CollectionUtil.isEmptyList(groups)) {
                for (int i = 0, size = groups.size(); i < size; i++) {
                    MessageGroup it = groups.get(i);
                    if (groupId.equals(it.group_id)) {
                        MessageGroupDao.getInstance().insertGroup(it, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出删除确认对话框
     */
    public final void showDeleteConfirm(NewMessage message) {
        // Built on the activity field, so initView must already have run.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setMessage("确认删除？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除消息
                new DeleteMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void showLoadError() {
        // The views are bound by ButterKnife in onCreateView. Before binding, this and the other
        // view-state methods return without changing anything.
        if (null == loadFailureView || null == loadNoDataView || null == mLoadingLayout) {
            return;
        }
        // With a cached connection the failure is shown as a server error; without one, the
        // no-network image is used.
        if (NetworkUtil.isConnectedCached()) {
            errorAndNoNet.setImageResource(R.drawable.app_server_error);
        } else {
            errorAndNoNet.setImageResource(R.drawable.app_net_no);
        }
        loadFailureView.setVisibility(View.VISIBLE);
        loadNoDataView.setVisibility(View.GONE);
        if (mLoadingView.isRunning()) {
            mLoadingView.setLoading(false);
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * null data shows the error view, an empty list shows the empty view, and any other list shows
     * content and replaces the adapter's items.
     */
    public final void renderList(List<NewMessage> data) {
        if (data == null) {
            showLoadError();
        } else if (data.isEmpty()) {
            showEmpty();
        } else {
            showContent();
            adapter.replaceItems(data);
        }
    }


    public void showEmpty() {

        if (null == loadFailureView || null == loadNoDataView || null == mLoadingLayout) {
            return;
        }
        loadFailureView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.VISIBLE);
        if (mLoadingView.isRunning()) {
            mLoadingView.setLoading(false);
        }
        mLoadingLayout.setVisibility(View.GONE);

    }

    /**
     * Hides the failure and empty views, shows the loading layout, starts its animation, and lets
     * MessageStats fill the tip text.
     */
    public void showLoading() {
        if (null == loadFailureView || null == loadNoDataView || null == mLoadingLayout) {
            return;
        }
        loadFailureView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingView.setLoading(true);
        MessageStats.setRandomBrandTip(mLoadingTip);
    }

    /**
     * Unlike showEmpty and showLoadError, this stops the loading animation without first checking
     * isRunning.
     */
    public void showContent() {
        if (null == loadFailureView || null == loadNoDataView || null == mLoadingLayout) {
            return;
        }
        loadFailureView.setVisibility(View.GONE);
        loadNoDataView.setVisibility(View.GONE);
        mLoadingView.setLoading(false);
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the application context, and skips the toast entirely when the activity is gone or
     * finishing. Exceptions from Toast are printed and ignored.
     */
    public final void showToastMessage(String str) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        try {
            Toast.makeText(Tao800Application.getAppContext(), str, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called once from onCreateView and again on each tap of the failure view. It always shows the
     * loading view first, so a retry visibly restarts.
     */
    public final void initData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("group", groupId);
        // These five type codes are the same ones the adapter's switches map to layouts and
        // bindings.
        params.put("mtypes", "t1,t2,t3,t4,t5");
        params.put("page", "1");
        params.put("per_page", "20");
        params.put("image_model", "webp");
        String url = UrlBuilder.appendQueryParams(params.getParams(), "https://m.api.shop.example/msgcenter/group/list/v1");
        // If the URL cannot be built, the method returns and the loading view stays visible.
        if (StringUtil.isEmptyString(url)) {
            return;
        }
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String rsp) {
                // The response code is not examined. Whatever parseListForKey returns for the
                // "objects" key decides which of renderList's three branches runs.
                messages = ModelParser.parseListForKey(rsp, NewMessage.class, "objects");
                renderList(messages);
            }
        });

    }


    /**
     * Runs from onCreate, so groupId, groupName and a fresh expandStates exist before onCreateView
     * builds views and sends the request. getArguments() is expected to be set, as newInstance
     * does.
     */
    public final void initExtra() {
        expandStates = new SparseArray<>();
        groupId = getArguments().getString("group_id");
        groupName = getArguments().getString("group_name");
        getArguments().getString("mPushId");

    }

    /**
     * Needs ButterKnife binding to have happened, because it uses titleName and
     * mPullRefreshRecyclerView. The adapter starts with the messages list, and this fragment
     * receives its clicks and long clicks.
     */
    public final void initView() {
        activity = getActivity();
        titleName.setText(groupName);
        recyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultRecyclerAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new MessageAdapter(activity, -1, messages);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        //先设置adapter 再设置addFooterView
        footerView = LayoutInflater.from(activity).inflate(R.layout.list_footer, null);
        // Clearing any existing footers first keeps exactly one footer on the list.
        if (null != footerView && null != recyclerView) {
            if (recyclerView.getFooterViewCount() >= 1) {
                recyclerView.clearFooterViews();
            }
            recyclerView.addFooterView(footerView);
        }
    }


    @OnClick({R.id.back_icon, R.id.load_failure})
    public void onClick(View v) {
        // The back icon finishes the host activity. Tapping the failure view reloads the first
        // page.
        switch (v.getId()) {
            //头部模块
            case R.id.back_icon:
                //返回
                activity.finish();
                break;
            case R.id.load_failure:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bind views, then initView (which needs bound views), then initData
        // (whose callback needs the adapter), then clearGroupUnread.
        rootView = inflater.inflate(R.layout.message_entered_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        clearGroupUnread();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        // Reports the click with a 1-based item index, so position 3 is sent as "4". It then opens
        // the message's scheme URL.
        NewMessage msg = adapter.getItem(position);
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "msglist";
        statisticModel.posValue = "msglist";
        statisticModel.modelId = msg.getModelId();
        statisticModel.modelItemIndex = (position + 1) + "";
        statisticModel.modelIndex = "1";
        statisticModel.visitType = "page_exchange";
        statisticModel.modelName = "";
        statisticModel.staticKey = buildStaticKey(msg);
        StatisticReporter.sendWithReferInfo(statisticModel, 3);
        SchemeHelper.startFromAllScheme(getContext(), msg.getSchemeUrl());
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, View v, int position) {
        // A long press on any row asks whether to delete that row's message.
        NewMessage msg = adapter.getItem(position);
        showDeleteConfirm(msg);
    }

    /**
     * Deletes one message on the server. onPreExecute shows a LoadingDialog, and doInBackground
     * posts group, mtype and delete ids synchronously. Success means the response's "result"
     * equals "succ". onPostExecute then removes the message locally, re-keys expandStates and
     * updates the group's bottom text.
     */
    public class DeleteMessageTask extends ThreadPoolAsyncTask<NewMessage, Void, Boolean> {
        public LoadingDialog progressDialog = null;
        private NewMessage deletedMessage = null;

        @Override
        public Boolean doInBackground(NewMessage... types) {
            NewMessage type = types[0];
            HttpRequester request = new HttpRequester();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("group", groupId);
            params.put("mtype", type.getMtype());
            params.put("ids", type.getDelId());
            request.setParams(params);
            // resultKey stays null if the request or the parsing throws, so the task then returns
            // false.
            String resultKey = null;
            try {
                String httpResult = NetworkWorker.getInstance().postSync(UrlBuilder.getNetwork().MSG_CENTER_DELETE, request);
                // 返回结果中 result 为 succ 表示删除成功
                JsonObject2 paraser = new JsonObject2(httpResult);
                resultKey = paraser.optString("result");
                if ("succ".equals(resultKey)) {
                    // On success the item is kept here. onPostExecute removes it from the
                    // adapter's list and refreshes the views on the main thread.
                    deletedMessage = type;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "succ".equals(resultKey);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                // The index is found by reference, before removal, because removeItem shifts later
                // rows and expandStates is keyed by position. If the message is not found, removed
                // stays -1 and the states are left as they were.
                int removed = -1;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i) == deletedMessage) {
                        removed = i;
                        break;
                    }
                }
                adapter.removeItem(deletedMessage);
                if (removed >= 0) {
                    // Keys below the removed index are kept, the removed key is dropped, and
                    // higher keys move down by one. For example, removing 2 from {1:2, 2:3, 4:1}
                    // gives {1:2, 3:1}.
                    SparseArray<Integer> shifted = new SparseArray<>();
                    for (int i = 0; i < expandStates.size(); i++) {
                        int key = expandStates.keyAt(i);
                        if (key < removed) {
                            shifted.put(key, expandStates.valueAt(i));
                        } else if (key > removed) {
                            shifted.put(key - 1, expandStates.valueAt(i));
                        }
                    }
                    expandStates = shifted;
                }
                // A full refresh rebinds every row. This matters because the click listeners bound
                // earlier captured their old positions.
                adapter.notifyDataSetChanged();
                // When the list becomes empty, the empty view is shown and the group's bottom text
                // becomes the placeholder. Otherwise the bottom text comes from the first
                // remaining message.
                if (adapter.getItemCount() <= 0) {
                    showEmpty();
                    MessageGroupDao.getInstance().updateBottomText(groupId, "【暂无消息】");
                } else {
                    NewMessage msg = adapter.getItem(0);
                    MessageGroupDao.getInstance().updateBottomText(groupId, msg.getBottomForGroup());
                }
                showToastMessage("删除成功");
            } else {
                showToastMessage("删除失败");
            }
            // The dialog is dismissed only while the activity is alive, and the reference is
            // cleared afterwards.
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // getString requires the fragment to be attached when the task starts.
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage(getString(R.string.deal_deleting_process));
            progressDialog.show();
        }
    }

    /**
     * One sub-row of a t5 message, for entries after the first. It inflates its layout into itself
     * and shows the item's subtitle and picture. An item whose expire is not 0 gets a grey
     * subtitle and a visible mask with cover text. Clicks report statistics with the item's
     * message id and the parent row's position.
     */
    public class TemplateFiveItem extends LinearLayout {
        public ImageView contentPic;
        public TextView subTitle;
        public LinearLayout layer;
        public RelativeLayout mask;
        public TextView maskTip;

        public TemplateFiveItem(Context context, MsgTemplate5.Item item, int position, NewMessage msg) {
            super(context);
            LayoutInflater.from(this.getContext()).inflate(R.layout.messageitem_templates_five_item, this);

            subTitle = findViewById(R.id.tv_item_sub_title);
            contentPic = findViewById(R.id.iv_item_content_pic);
            mask = findViewById(R.id.msg_t5_item_mask);
            maskTip = findViewById(R.id.msg_t5_item_mask_tip);


            subTitle.setText(item.getSubTitle());
            ImageLoader2.setImageUrl(contentPic, item.getPic());

            // Only an expire value of exactly 0 gives the normal colour and a hidden mask; any
            // other value shows the mask.
            if (item.getExpire() == 0) {
                subTitle.setTextColor(Color.parseColor("#595858"));
                mask.setVisibility(GONE);
            } else {
                subTitle.setTextColor(Color.parseColor("#B5B5B5"));
                maskTip.setVisibility(VISIBLE);
                maskTip.setText(item.getCoverText());
                mask.setVisibility(VISIBLE);
            }
            layer = findViewById(R.id.layer_of_msgt5_item);
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JsonObject2 jo = new JsonObject2();
                    jo.put("pageid", groupId);
                    jo.put("source_id", item.getMessageId());
                    String staticKey = jo.toString();
                    StatisticModel statisticModel = new StatisticModel();
                    statisticModel.posType = "msglist";
                    statisticModel.posValue = "msglist";
                    statisticModel.modelId = item.getMessageId();
                    statisticModel.modelItemIndex = (position + 1) + "";
                    statisticModel.modelIndex = "1";
                    statisticModel.visitType = "page_exchange";
                    statisticModel.modelName = "";
                    statisticModel.staticKey = staticKey;
                    StatisticReporter.sendWithReferInfo(statisticModel, 3);
                    // Navigation happens only for expire 0. Expired items still send the
                    // statistics event above.
                    if (item.getExpire() == 0) {
                        // The H5 URL is chosen only when the scheme URL is exactly the empty
                        // string.
                        String schemeUrl = !"".equals(item.getSchemeUrl()) ? item.getSchemeUrl() : item.getH5Url();
                        SchemeHelper.startFromAllScheme(context, schemeUrl);
                    }
                }
            });

            layer.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Confirms deletion of the whole parent message, using the position captured
                    // when the row was bound.
                    showDeleteConfirm(adapter.getItem(position));
                    return true;
                }
            });
        }
    }

    /**
     * Chooses a layout per message mtype and fills each template's views from the matching t1 to
     * t5 model.
     */
    public class MessageAdapter extends SimpleListAdapter<NewMessage> {
        public MessageAdapter(Context context, int layoutResId, List<NewMessage> data) {
            super(context, layoutResId, data);
        }

        @Override
        public int getItemLayoutResId(NewMessage item, int position) {
            // Any mtype other than t1 to t5 leaves -1, which is the same value initView passes as
            // the default layout.
            int resId = -1;
            String mtype = item.getMtype();
            switch (mtype) {
                case "t1":
                    resId = R.layout.messageitem_templates_one;
                    break;
                case "t2":
                    resId = R.layout.messageitem_templates_two;
                    break;
                case "t3":
                    resId = R.layout.messageitem_templates_three;
                    break;
                case "t4":
                    resId = R.layout.messageitem_templates_four;
                    break;
                case "t5":
                    resId = R.layout.messageitem_templates_five;
                    break;

            }
            return resId;
        }

        @Override
        public void onItemAction(ViewHolder holder, NewMessage msg, final int position) {
            // mtype is mapped to an index from 0 to 4 and then bound by index. Adding a type means
            // updating both switches and getItemLayoutResId.
            int resId = -1;
            String mtype = msg.getMtype();
            switch (mtype) {
                case "t1":
                    resId = 0;
                    break;
                case "t2":
                    resId = 1;
                    break;
                case "t3":
                    resId = 2;
                    break;
                case "t4":
                    resId = 3;
                    break;
                case "t5":
                    resId = 4;
                    break;

            }
            switch (resId) {
                case 0:
                    holder.setTextOnly(R.id.tv_msg_time, msg.getMsgTimeText());
                    holder.setTextOnly(R.id.tv_main_title, msg.getT1().getMain_title());
                    holder.setImage(R.id.iv_content_pic, msg.getT1().getPic());
                    holder.setTextOnly(R.id.tv_sub_title, msg.getT1().getSub_title());
                    break;
                case 1:
                    holder.setTextOnly(R.id.tv_msg_time, msg.getMsgTimeText());
                    holder.setTextOnly(R.id.tv_msg_main, msg.getT2().getTitle());
                    holder.setImage(R.id.iv_content_pic_deal, msg.getT2().getImage());
                    holder.setText3(R.id.tv_msg_item_dealcount, msg.getT2().getImage_bottom_text());
                    holder.setTextOnly(R.id.tv_main_title_deal, msg.getT2().getDeal_title());
                    holder.setTextOnly(R.id.tv_msg_item_skudesc, msg.getT2().getSku_text());
                    holder.setTextOnly(R.id.tv_msg_item_price, msg.getT2().getPrice_text());
                    holder.setTextOnly(R.id.tv_msg_item_count, msg.getT2().getCount_text());
                    holder.setTextOnly(R.id.tv_notify_message, msg.getT2().getDescription());
                    break;
                case 2:
                    holder.setTextOnly(R.id.tv_msg_time, msg.getMsgTimeText());
                    holder.setTextOnly(R.id.tv_main_title, msg.getT3().getTitle());
                    holder.setImage(R.id.iv_content_pic, msg.getT3().getImage());
                    holder.setText3(R.id.tv_msg_item_dealcount, msg.getT3().getImage_bottom_text());
                    holder.setTextOnly(R.id.tv_sub_title, msg.getT3().getDescription());
                    break;
                case 3:
                    // A missing entry returns -1, which means this position has not been measured
                    // yet.
                    int state = expandStates.get(position, -1);
                    final TextView contentView = (TextView) holder.getView(R.id.tv_content);
                    final TextView expandView = (TextView) holder.getView(R.id.tv_expand_or_collapse);
                    holder.setTextOnly(R.id.tv_msg_time, msg.getMsgTimeText());
                    holder.setTextOnly(R.id.tv_main_title, msg.getT4().getTitle());
                    holder.setTextOnly(R.id.tv_content, msg.getT4().getDescription());
                    // The toggle acts only in states 2 and 3. A tap while the state is -1 or 1
                    // changes nothing. The position is the one captured at bind time.
                    holder.setOnClickListener2(R.id.tv_expand_or_collapse, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int curState = expandStates.get(position, -1);
                            if (curState == 2) {
                                contentView.setMaxLines(Integer.MAX_VALUE);
                                setExpandArrow(expandView, false);
                                expandStates.put(position, 3);
                            } else if (curState == 3) {
                                contentView.setMaxLines(2);
                                setExpandArrow(expandView, true);
                                expandStates.put(position, 2);
                            }
                        }
                    });
                    if (state == -1) {
                        ViewTreeObserver vto = contentView.getViewTreeObserver();
                        // Measures once after layout: the listener removes itself on its first
                        // call. More than 2 lines folds the text to 2 and records state 2.
                        // Otherwise the toggle is hidden and state 1 is recorded. Returning true
                        // lets the frame draw.
                        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int line = contentView.getLineCount();
                                if (line > 2) {
                                    contentView.setMaxLines(2);
                                    expandView.setVisibility(View.VISIBLE);
                                    setExpandArrow(expandView, true);
                                    expandStates.put(position, 2);
                                } else {
                                    //因为此时textView已经加载完毕，所以让它不折叠
                                    expandView.setVisibility(View.GONE);
                                    expandStates.put(position, 1);
                                }
                                return true;
                            }
                        });
                        // Unlimited lines are set before the text so the measured line count
                        // reflects the full text. Otherwise a reused view might still be limited
                        // to 2 lines from another row.
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        contentView.setText(msg.getT4().getDescription());
                    } else {
                        // Known states are reapplied without measuring again, so a recycled view
                        // takes on this position's folded or expanded look.
                        switch (state) {
                            case 1:
                                expandView.setVisibility(View.GONE);
                                break;
                            case 2:
                                contentView.setMaxLines(2);
                                expandView.setVisibility(View.VISIBLE);
                                setExpandArrow(expandView, true);
                                break;
                            case 3:
                                contentView.setMaxLines(Integer.MAX_VALUE);
                                expandView.setVisibility(View.VISIBLE);
                                setExpandArrow(expandView, false);
                                break;
                        }
                        contentView.setText(msg.getT4().getDescription());
                    }
                    break;
                case 4:
                    // At least one item is required, because item 0 fills the row's own header
                    // views. Items from index 1 on become TemplateFiveItem sub-rows.
                    List<MsgTemplate5.Item> items = msg.getT5().getObjects();
                    LinearLayout container = (LinearLayout) holder.getView(R.id.container_of_t5_item);
                    // Holders are reused, so sub-rows from a previous binding are removed before
                    // new ones are added.
                    container.removeAllViews();
                    holder.setTextOnly(R.id.tv_msg_time, msg.getMsgTimeText());
                    holder.setImage(R.id.iv_content_pic, items.get(0).getPic());
                    holder.setText3(R.id.tv_msg_main, items.get(0).getSubTitle());
                    holder.setTextAndVisibility(R.id.msg_t5_mask, R.id.msg_t5_mask_tip, items.get(0).getExpire(), items.get(0).getCoverText());
                    // Since i stays below items.size(), the check i <= border holds on every pass
                    // and all remaining items are added. For example, with 3 items border is 4,
                    // and i=1 and i=2 are both added.
                    int border = items.size() + 1;

                    for (int i = 1; i < items.size(); i++) {
                        if (i <= border) {
                            container.addView(new TemplateFiveItem(activity, items.get(i), position, msg));
                        }
                    }
                    break;
            }
        }

        /**
         * A collapsed view shows "展开" with a down arrow, and an expanded one shows "收起" with an up
         * arrow. Bounds are set to the drawable's minimum size because setCompoundDrawables draws
         * only within the given bounds.
         */
        public final void setExpandArrow(TextView tv, boolean isCollapsed) {
            if (isCollapsed) {
                tv.setText("展开");
                Drawable drawable = MessageEnteredFragment.this.getResources().getDrawable(R.drawable.blue_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv.setText("收起");
                Drawable drawable = MessageEnteredFragment.this.getResources().getDrawable(R.drawable.blue_up_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

}
