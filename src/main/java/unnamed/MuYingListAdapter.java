package unnamed;

import android.content.Context;

/** Deal list of the mother-and-baby category page; isCustomData is true while it shows the customised list. */
public class MuYingListAdapter extends DealAdapterApi {
    public boolean isCustomData;

    public MuYingListAdapter(Context context) {
        super(context);
    }
}
