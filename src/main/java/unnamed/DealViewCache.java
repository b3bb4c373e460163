/*
 * Public holder for the views and subtitle of one deal row, filled in by callers.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DealViewCache {
    public ImageView iconView;     // 图片
    public TextView titleView;   // 标题
    public View containerView;

    public String subtitle;
    public ImageView cornerView;
}
