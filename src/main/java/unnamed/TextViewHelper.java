package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Text helpers for list screens: the tip shown under a loading indicator. */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    public static void applyLoadingTip(Context context, TextView tip) {
        if (tip != null) {
            tip.setText("正在加载…");
        }
    }
}
