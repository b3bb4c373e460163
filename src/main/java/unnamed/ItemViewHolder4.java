/*
 * Three public view fields, one image and two text views, with no logic.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder4 {

    public ImageView imageView;

    public TextView titleView;

    public TextView detailView;

}
