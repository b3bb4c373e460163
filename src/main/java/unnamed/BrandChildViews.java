/*
 * Public fields holding one row's views: two images, price, title and subtitle text, a container,
 * an arrow and a tag layout, with no logic.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BrandChildViews {
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView priceView;
    public TextView titleView;
    public TextView subtitleView;
    public RelativeLayout container;
    public ImageView arrowImage;
    public LinearLayout tagLayout;
}
