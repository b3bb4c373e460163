/*
 * Binds a welcome row: it sets the time, then rebuilds the question list from the contact's
 * welQAs, one tappable TextView per question in list order.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.event.SendMsgEvent;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Welcome row listing the servicer's frequent questions (welQAs). Tapping a question posts a
 * SendMsgEvent, which the chat screen shows as the question sent and its answer received.
 */
public class QaHolder {
    public TextView timeView;
    public LinearLayout listLayout;

    public QaHolder(View itemView) {
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        listLayout = (LinearLayout) itemView.findViewById(R.id.ll_container);
    }

    public void bind(View itemView, Activity activity, MessageContact contact, long time) {
        timeView.setText(DateUtil.formatDisplayTime(time));
        // The list is cleared before the early returns, so a reused row never keeps the questions
        // of a contact bound earlier.
        listLayout.removeAllViews();
        // With no contact data or no list, the row shows only the time.
        if (contact == null || contact.data == null) {
            return;
        }
        List<ServerResp.DataBean.QA> qas = contact.data.getWelQAs();
        if (qas == null) {
            return;
        }
        for (final ServerResp.DataBean.QA qa : qas) {
            // Entries without question text are skipped; a null answer is sent as an empty string.
            if (qa == null || qa.getQuestion() == null) {
                continue;
            }
            TextView question = new TextView(activity);
            question.setText(qa.getQuestion());
            // qa is a fresh final variable on each pass, so each listener posts its own question.
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SendMsgEvent(qa.getQuestion(), qa.getAnswer() == null ? "" : qa.getAnswer()));
                }
            });
            listLayout.addView(question);
        }
    }
}
