package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.im.activitys.IMChatActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;

/**
 * A received text bubble: message text and time. bind fills it as the servicer's request for an
 * evaluation (the "comments" text of the servicer's settings); tapping it opens the evaluation.
 */
public class AskCommentHolder {
    public TextView messageView;
    public TextView timeView;
    public LinearLayout imageLayout;

    public AskCommentHolder(View itemView) {
        messageView = (TextView) itemView.findViewById(ViewIds12.tv_chat_item_left_receive_message);
        timeView = (TextView) itemView.findViewById(ViewIds12.tv_chat_item_left_receive_time);
        imageLayout = (LinearLayout) itemView.findViewById(ViewIds12.ly_chat_item_left_receive);
    }

    /** The text part of the bubble (hidden when the message is shown as images and text). */
    public View getMessageLayout() {
        return messageView;
    }

    /** Holds the mixed image/text rendering of a message. */
    public LinearLayout getImageLayout() {
        return imageLayout;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public void bind(View itemView, final Activity activity, MessageContact contact, long time) {
        timeView.setText(DateUtil.formatDisplayTime(time));
        String comments = null;
        if (contact != null && contact.data != null && contact.data.getUserInfo() != null) {
            comments = contact.data.getUserInfo().getComments();
        }
        if (!TextUtils.isEmpty(comments)) {
            messageView.setText(comments);
        }
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof IMChatActivity) {
                    ((IMChatActivity) activity).showEvaluationDialog();
                }
            }
        });
    }
}
