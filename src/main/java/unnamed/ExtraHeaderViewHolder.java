package unnamed;

import android.view.View;

/**
 * A row that shows an ad view handed over by the adapter.
 */
public class ExtraHeaderViewHolder extends AdViewRowHolder {

    public ExtraHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
