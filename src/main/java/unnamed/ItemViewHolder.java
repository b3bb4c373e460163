/*
 * Plain holder for the icon, text and badge views of one list item row, with no behavior.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    public ImageView icon;
    public TextView titleText, subtitleText;
    public TextView priceText, originText;
    public ImageView badgeIcon;
}
