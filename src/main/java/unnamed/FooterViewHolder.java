package unnamed;

import android.view.View;

/**
 * The last row of the user centre list; it shows the footer (ad) view handed over by the adapter.
 */
public class FooterViewHolder extends AdViewRowHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
