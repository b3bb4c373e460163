package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.im.model.resp.XmppMessageResp;

/** Makes the row of one chat record: its time and its text. */
public class RecordsCallback {
    public Context context;

    public RecordsCallback(Context context) {
        this.context = context;
    }

    public View getView(XmppMessageResp.DataBean.ResultsBean record, View convertView) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(record.getCreatetime() + "\n" + record.getMessage());
        return row;
    }
}
