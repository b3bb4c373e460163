/*
 * Static helpers for the message centre. They build and send click statistics for message list
 * entries, clear or mark per-section notice flags in preferences, and remove a message group from
 * the group store. They also fill list-row TextViews with a time, a content preview, an avatar
 * initial, an unread badge and a random brand tip. No state is kept except brandTips, which
 * setRandomBrandTip refills from resources on every call. The three report*Click methods set the
 * same StatisticModel fields and differ only in module name, module id and module index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.message.MessageGroup;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

/**
 * 消息事件 统计
 */
public class MessageStats {

    /**
     * Brand-tip array last loaded by setRandomBrandTip; null until that method first runs.
     */
    public static String[] brandTips;

    /**
     * IM 模块 统计
     */
    public static void reportImItemClick(int mPos, String mMsgId) {
        // The IM report sends module index "2", against "1" for the two module reports below. The
        // item index is 1-based, so position 0 is sent as "1".
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "messg";
        statisticModel.posValue = "messg";
        statisticModel.modelName = "IM";
        // String concatenation turns a null id into the text "null" instead of throwing.
        statisticModel.modelId = mMsgId + "";
        statisticModel.modelItemIndex = "" + (mPos + 1);
        statisticModel.modelIndex = "2";
        statisticModel.staticKey = StatisticContext.getStaticKey(mMsgId);
        statisticModel.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(statisticModel, 3);

    }

    /**
     * 消息模块 统计
     */
    public static void reportModuleItemClick(int mPos, String mMsgId) {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "messg";
        statisticModel.posValue = "messg";
        statisticModel.modelName = "module";
        statisticModel.modelId = mMsgId + "";
        statisticModel.modelItemIndex = "" + (mPos + 1);
        statisticModel.modelIndex = "1";
        statisticModel.staticKey = StatisticContext.getStaticKey(mMsgId);
        statisticModel.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(statisticModel, 3);
    }

    /**
     * regular_remind 模块 统计
     */
    public static void reportRegularRemindClick(int pos) {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "messg";
        statisticModel.posValue = "messg";
        statisticModel.modelName = "module";
        // A fixed module id; both modelId and the static key use this literal instead of a message
        // id.
        statisticModel.modelId = "regular_remind";
        statisticModel.modelItemIndex = "" + (pos + 1);
        statisticModel.modelIndex = "1";
        statisticModel.staticKey = StatisticContext.getStaticKey("regular_remind");
        statisticModel.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(statisticModel, 3);
    }

    /**
     * 按消息类型清空对应的标记
     */
    public static void reportNoticeTypeClick(String notice_type) {
        // Each known notice type resets its own preference flag to the empty string. Unknown types
        // match no branch and change nothing. A null type does not throw, because equals is called
        // on the literal.
        if ("expire_remind".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_couponexpire_notice_show", "");
        } else if ("activities".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_active_notice_show", "");

        } else if ("logistics".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_logistics_notice_show", "");

        } else if ("refundcomplain".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_refundcomplain_notice_show", "");

        } else if ("customerservice".equals(notice_type)) {
            // The customer-service type clears the entered-service flag, not a notice-shown flag
            // like the other types.
            PreferenceUtil.putString("msg_center_is_enter_servicemessage", "");


        } else if ("evaluateinvitation".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_evaluateinvitation", "");

        } else if ("system_notify".equals(notice_type)) {
            PreferenceUtil.putString("msg_center_system_notice_show", "");
        }
    }

    /**
     * 移除消息分组
     */
    public static void removeMessageGroup(String group_id) {
        try {
            // Any exception from the store is caught and printed. This includes a null group_id
            // reaching equals once the list has an entry.
            List<MessageGroup> groupList = MessageGroupDao.getInstance().getMessageGroups();
            if (!ListUtil.isEmpty(groupList)) {
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    MessageGroup messageGroup = groupList.get(i);
                    if (group_id.equals(messageGroup.group_id)) {
                        // Each match is written with 0 and then deleted. The loop does not stop at
                        // the first match, so every entry in the fetched list with this id is
                        // processed.
                        MessageGroupDao.getInstance().insertGroup(messageGroup, 0);
                        MessageGroupDao.getInstance().deleteGroup(group_id);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 值非空的 key 标记为进入过，值为"isEnter"
     */
    public static void reportUnenteredSections() {
        // A key whose stored value is non-empty, whether a notice flag or an earlier "isEnter", is
        // overwritten with "isEnter". Empty values stay empty, so running the pass again changes
        // nothing.
        for (String key : MessageCenterConfig.messageCenterKeys) {
            if (!StringUtil.isEmptyString(PreferenceUtil.getString(key))) {
                PreferenceUtil.putString(key, "isEnter");
            }
        }
    }

    public static void setRandomBrandTip(TextView tv_brand_tips) {
        // The array must be non-empty. Math.random() is in [0,1), so with 5 tips a draw of 0.63
        // gives index (int)3.15 = 3.
        brandTips = Application.getInstance().getResources().getStringArray(R.array.brand_tips);
        String string = brandTips[(int) (Math.random() * brandTips.length)];
        tv_brand_tips.setText(string);
    }

    /**
     * 显示时间：今天、昨天或日期，值为 -1 时不显示
     */
    public static void setRelativeDateText(Long lastActivityTime, TextView timeTv) {
        // Today and yesterday get a prefix plus the time of day. The -1 check comes after them, so
        // it blanks the text only when DateUtil rates -1 as neither. Any other value shows the
        // full date.
        if (DateUtil.isToday(lastActivityTime)) {
            timeTv.setText("今天" + DateUtil.formatTime(lastActivityTime));
        } else if (DateUtil.isYesterday(lastActivityTime)) {
            timeTv.setText("昨天" + DateUtil.formatTime(lastActivityTime));
        } else if (lastActivityTime == -1) {
            timeTv.setText("");
        } else {
            timeTv.setText(DateUtil.formatDate(lastActivityTime));
        }
    }


    /**
     * 解析消息
     */
    public static void setMessageText(Context context, String content, TextView contentText) {
        // Null content leaves whatever text the view already had.
        if (content != null) {
            // The image check comes first, so content starting with "[img" shows the picture
            // placeholder even if it also has an "[emo:" tag.
            if (content.startsWith("[img")) {
                contentText.setText("[图片]");
            } else if (content.contains("[emo:")) {
                // Only content with an emoticon tag goes through the parser, which returns styled
                // text; other text is set as-is.
                CharSequence charSequence = EmoticonParser.getInstance().
                        buildExpressionText(context, content);
                contentText.setText(charSequence);
            } else {
                contentText.setText(content);
            }
        }
    }

    /**
     * 普通消息头像首字母
     */
    public static void setAvatarInitial(TextView avatar, String sessionName) {
        avatar.setVisibility(View.VISIBLE);
        // Only the first char is shown, so "Alice" gives "A". An empty name gives an empty
        // initial.
        String initial = sessionName.isEmpty() ? "" : sessionName.substring(0, 1);
        avatar.setText(initial);
        avatar.setBackgroundResource(R.drawable.bg_usercenter_seller_icon);
    }

    /**
     * 未读消息数显示
     */
    public static void setUnreadBadge(TextView unreadCountText, int i) {
        if (!StringUtil.isEmptyString(i + "")) {
            // Positive counts show the badge, capped from 100 up: 99 shows "99" and 150 shows
            // "99+". Zero or a negative count hides the badge and clears its text.
            if (i > 0) {
                unreadCountText.setVisibility(View.VISIBLE);
                String hongdian = i > 99 ? "99+" : String.valueOf(i);
                unreadCountText.setText(hongdian);
            } else {
                unreadCountText.setVisibility(View.GONE);
                unreadCountText.setText("");
            }
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
    }

}
