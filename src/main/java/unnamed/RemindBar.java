package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * The countdown row above a brand's deals: days, hours, minutes and seconds left while the sale
 * runs, a plain text when the time left comes as one piece, and, for a sale still to come, the
 * start time (beginTime / tv_beginTime, filled by the page).
 */
public class RemindBar {

    private final View view;
    private final TextView day;
    private final TextView hour;
    private final TextView min;
    private final TextView sec;
    private final TextView timeText;
    private final View timeRow;

    public RemindBar(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.brandgroupheadviewtwo, null);
        day = (TextView) view.findViewById(R.id.day);
        hour = (TextView) view.findViewById(R.id.hour);
        min = (TextView) view.findViewById(R.id.min);
        sec = (TextView) view.findViewById(R.id.sen);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        timeRow = view.findViewById(R.id.ll_time);
    }

    public View getView() {
        return view;
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    /** Shows the countdown row instead of the start time. */
    public void showRemind() {
        findView(R.id.ll_remind_ll).setVisibility(View.VISIBLE);
        findView(R.id.beginTime).setVisibility(View.GONE);
    }

    /**
     * Four or more parts are read as days, hours, minutes and seconds; a single part is shown as
     * text in place of the digits, whose row it hides.
     */
    public void setCountdown(String[] parts) {
        if (parts == null) {
            return;
        }
        if (parts.length >= 4) {
            day.setText(parts[0]);
            hour.setText(parts[1]);
            min.setText(parts[2]);
            sec.setText(parts[3]);
            findView(R.id.ll_remind_ll).setVisibility(View.VISIBLE);
            timeRow.setVisibility(View.GONE);
        } else if (parts.length == 1) {
            timeText.setText(parts[0]);
            findView(R.id.ll_remind_ll).setVisibility(View.GONE);
            timeRow.setVisibility(View.VISIBLE);
        }
    }
}
