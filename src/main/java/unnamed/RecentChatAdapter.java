package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

/**
 * 最近联系人适配器
 */
public class RecentChatAdapter extends SimpleListAdapter<UserMessageCenterActivity.MessageItem> {

    public RecentChatAdapter(Context context, int layoutId, List<UserMessageCenterActivity.MessageItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void onItemAction(ViewHolder holder, UserMessageCenterActivity.MessageItem item, int position) {
        TextView recontUnreadCount = (TextView) holder.getView(R.id.recently_chat_message_count);
        MessageStats.setUnreadBadge(recontUnreadCount, item.unreadCount);
        // time must not be null; "-1" marks an item without a time, and that cell is shown blank.
        if (item.time.equals("-1")) {
            holder.setTextOnly(R.id.recently_chat_time, "");
        } else {
            TextView recontTime = holder.getTextView(R.id.recently_chat_time);
            // The time string must match yyyy-MM-dd HH:mm:ss before it is shown as a relative
            // date.
            MessageStats.setRelativeDateText(
                    DateUtil.parseDate
                            ("yyyy-MM-dd HH:mm:ss", item.time), recontTime
            );
        }
        if (TextUtils.isEmpty(item.content)) {
            holder.setTextOnly(R.id.recently_chat_message, "【暂无消息】");
        } else {
            // The regex matches a newline, so line breaks are removed from the preview.
            MessageStats.setMessageText(context, item.content.replaceAll("\\\n", ""), holder.getTextView(R.id.recently_chat_message));
        }
        holder.setTextOnly(R.id.recently_chat_user_name, item.title);
        if (item.type == "type_shop") {
            // This provider call runs every time a shop row is bound.
            Application.getInstance().getContentResolver().call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_set_httpUnreadSeller", null, null);
            holder.setVisible(R.id.iv_customer, false);
            MessageStats.setAvatarInitial(holder.getTextView(R.id.tv_shopname), item.title);
        }
        else {
            holder.setImageOrResource(R.id.iv_customer, item.iconRes, item.iconUrl);
            holder.setVisible(R.id.iv_customer, true);
            holder.setVisible(R.id.tv_shopname, false);
            holder.setVisible(R.id.recently_chat_message, true);
            holder.getTextView(R.id.recently_chat_message).setSingleLine(true);
        }
    }
}
