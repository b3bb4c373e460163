package unnamed;

import android.content.Context;

/** Deal list of the children's category page; isCustomized is true while the list follows the chosen age and sex. */
public class ErTongDealAdapter extends DealAdapterApi {
    public boolean isCustomized;

    public ErTongDealAdapter(Context context) {
        super(context);
    }
}
