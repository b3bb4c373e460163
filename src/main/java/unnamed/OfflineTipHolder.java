package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * Tip row shown when the other side is offline; an empty tip hides the row's text.
 */
public class OfflineTipHolder {
    public Context context;
    public TextView tipText;

    public OfflineTipHolder(View itemView, Context context) {
        this.context = context;
        tipText = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void bind(String tip) {
        if (TextUtils.isEmpty(tip)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tip);
        }
    }
}
