/*
 * Builds one chat record's row as a single TextView whose text is the record's time, a newline,
 * and then its message, with only the time part shrunk and greyed by spans.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.im.model.resp.XmppMessageResp;

/** Makes the row of one chat record: its time (small, grey) above its text, on a white row. */
public class RecordsCallback {
    public Context context;

    public RecordsCallback(Context context) {
        this.context = context;
    }

    public View getView(XmppMessageResp.DataBean.ResultsBean record, View convertView) {
        // convertView is reused only when it is already a TextView. Otherwise a new one is made,
        // so every row returned is a TextView that the lines below fully restyle.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(ScreenUtil.dip2px(context, 16), ScreenUtil.dip2px(context, 12),
                ScreenUtil.dip2px(context, 16), ScreenUtil.dip2px(context, 12));
        row.setBackgroundColor(Color.WHITE);
        row.setTextColor(0xFF333333);
        SpannableString text = new SpannableString(record.getCreatetime() + "\n" + record.getMessage());
        // timeEnd spans just the time: a createtime of "10:05" gives 5, so the grey 12sp spans
        // cover indices 0 to 4 and leave the newline and message alone; String.valueOf renders the
        // value exactly as the concatenation above does, even when it is null.
        int timeEnd = String.valueOf(record.getCreatetime()).length();
        text.setSpan(new ForegroundColorSpan(0xFF999999), 0, timeEnd, 0);
        text.setSpan(new AbsoluteSizeSpan(12, true), 0, timeEnd, 0);
        row.setText(text);
        return row;
    }
}
