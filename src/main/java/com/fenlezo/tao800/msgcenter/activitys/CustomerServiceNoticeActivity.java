/*
 * Shows the customer-service message list in the message center. onCreate titles the screen,
 * stores a preference marker, puts the adapter on the inherited listView and sets the unread count
 * of each "customerservice" message group to zero. queryMessages asks for the first page of 20
 * messages with the common params and a token header, and returns null if the request or the parse
 * throws. onDataLoaded shows an error for null, the empty state for an empty list, and otherwise
 * hands the list to the adapter. Rows longer than two lines are cut to two lines and get a toggle
 * that expands and collapses them.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

import java.util.List;

import unnamed.CustomerServiceMessage;
import unnamed.ApiUrls;
import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.BaseListAdapter2;
import unnamed.DisplayUtil;
import unnamed.HttpClient;
import unnamed.ListUtil;
import unnamed.MessageGroup;
import unnamed.MessageManager;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.TimeUtil;
import unnamed.ToastUtil;

/**
 * 客服留言
 */
public class CustomerServiceNoticeActivity extends BaseMsgActivity<CustomerServiceMessage> {

    /**
     * Created once in initAdapter during onCreate; onDataLoaded uses it without a null check.
     */
    private CustomerServiceNoticeAdapter adapter;

    /**
     * The intent carries no extras because the screen fetches its own data in queryMessages.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("客服留言");
        reportEnter();
        initAdapter();
        clearUnreadNotices();
    }

    /**
     * Stores a fixed marker under this key, so the preference records only that the screen was
     * opened, not when or how often.
     */
    private void reportEnter() {
        PreferenceUtil.put("msg_center_is_enter_servicemessage", "isEnter");
    }

    private void initAdapter() {
        adapter = new CustomerServiceNoticeAdapter(this);
        listView.setAdapter(adapter);
    }
    /**
     * 清除红点
     */
    private void clearUnreadNotices() {
        // Any exception in the unread bookkeeping is printed and swallowed, so a failure here
        // cannot stop the screen from opening.
        try {
            List<MessageGroup> messageGroups = MessageManager.getInstance().getMessageGroups();
            // A null or empty group list leaves nothing to clear.
            if (!ListUtil.isEmpty(messageGroups)) {
                int count = messageGroups.size();
                for (int index = 0; index < count; index++) {
                    MessageGroup messageGroup = messageGroups.get(index);
                    // The constant comes first, so a group with a null type does not throw. Every
                    // matching group is zeroed, not just the first.
                    if ("customerservice".equals(messageGroup.type)) {
                        MessageManager.getInstance().setUnreadCount(messageGroup, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<CustomerServiceMessage> queryMessages() {
        RequestParams2 messageParams = new RequestParams2();
        // The group and the message type are the same value; only customer-service messages are
        // requested.
        messageParams.put("group", "customerservice");
        messageParams.put("mtypes", "customerservice");
        ToastUtil.addCommonParams(messageParams);
        messageParams.put("page", "1");
        messageParams.put("per_page", "20");
        RequestParams headerParams = new RequestParams();
        // The stored token goes into the header params, not the query string.
        headerParams.add(AppSettings.getInstance().get(RequestParams2.KEY_TOKEN));
        List<CustomerServiceMessage> messages = null;
        try {
            // Any network or parse exception leaves messages null, which onDataLoaded shows as an
            // error rather than as an empty list.
            String messageJson = HttpClient.getInstance().get(ApiUrls.buildUrl(messageParams.toQueryString(), ApiUrls.getInstance().messageListUrl),
                    headerParams);
            messages = (List<CustomerServiceMessage>) AppConfig2.parseList(messageJson, 158, "objects");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onDataLoaded(List<CustomerServiceMessage> data) {
        // Three outcomes: null shows the error state, an empty list shows the empty state, and
        // anything else replaces the adapter's list and refreshes the view.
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
    public void deleteMessage(final CustomerServiceMessage message) {
    }


    class CustomerServiceNoticeAdapter extends BaseListAdapter2<CustomerServiceMessage> {
        public CustomerServiceNoticeAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                // Inflated with no parent; the holder is kept in the view's tag so recycled rows
                // skip the ButterKnife binding.
                convertView = mInflater.inflate(R.layout.item_servicemsg, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CustomerServiceMessage db = mList.get(pos);
            holder.tvServicemsgContent.setMaxLines(1000);//一定要设置，否则只显示两行文字
            holder.tvServicemsgContent.setText(db.content);
            holder.tvServicemsgTime.setText(TimeUtil.formatTime(db.time));

            // Status 1 gets the im_comment_uncheck color; every other status value gets
            // new_home_list_head.
            if (db.status == 1) {
                holder.tvServicemsgContent.setTextColor(getResources().getColor(R.color.im_comment_uncheck));
            } else {
                holder.tvServicemsgContent.setTextColor(getResources().getColor(R.color.new_home_list_head));
            }

            // Measures at the full screen width with unbounded height, so getLineCount counts the
            // wrapped lines of the whole text before any cap is applied.
            int w = View.MeasureSpec.makeMeasureSpec(DisplayUtil.screenWidth,
                    View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tvServicemsgContent.measure(w, h);
            // Example: text that wraps to 3 lines is cut to 2 and shows the toggle labelled "展开";
            // text of 2 lines or fewer hides the toggle.
            if (holder.tvServicemsgContent.getLineCount() > 2) {
                holder.tvServicemsgContent.setMaxLines(2);//超过两行则最大行数设置为2，并且显示下拉提示
                holder.tvServicemsgDropdown.setText("展开");
                holder.tvServicemsgDropdown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_servicemsg_dropdown, 0);
                holder.tvServicemsgDropdown.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                holder.tvServicemsgDropdown.setVisibility(View.VISIBLE);
            } else {
                holder.tvServicemsgDropdown.setVisibility(View.GONE);
            }

            // The toggle keeps no separate state; it reads its own label to choose between
            // expanding to 1000 lines and collapsing back to 2. The listener is replaced on every
            // bind, so a recycled row never acts on an old holder.
            holder.tvServicemsgDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("展开".equals(holder.tvServicemsgDropdown.getText().toString())) {
                        holder.tvServicemsgContent.setMaxLines(1000);
                        holder.tvServicemsgDropdown.setText("收起");
                        holder.tvServicemsgDropdown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_servicemsg_dropup, 0);
                        holder.tvServicemsgDropdown.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                    } else if ("收起".equals(holder.tvServicemsgDropdown.getText().toString())) {
                        holder.tvServicemsgContent.setMaxLines(2);//超过两行则最大行数设置为2
                        holder.tvServicemsgDropdown.setText("展开");
                        holder.tvServicemsgDropdown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_servicemsg_dropdown, 0);
                        holder.tvServicemsgDropdown.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.new_sort_title_text_drawable_padding));
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * The three TextViews are filled from item_servicemsg by ButterKnife when the holder is built
     * in getView.
     */
    class ViewHolder {
        @BindView(R.id.tv_servicemsg_content)
        TextView tvServicemsgContent;
        @BindView(R.id.tv_servicemsg_time)
        TextView tvServicemsgTime;
        @BindView(R.id.tv_servicemsg_dropdown)
        TextView tvServicemsgDropdown;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
