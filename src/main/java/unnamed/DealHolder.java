package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row offering the deal the chat was opened for: its image, title, price and the "send link"
 * button.
 */
public class DealHolder {
    public ImageView dealImage;
    public TextView detailText;
    public TextView moneyText;
    public TextView sendLinkText;
}
