package unnamed;

import android.content.Context;

/**
 * Deal list of the customised baby category page. needsReload is set when the page asks for the
 * list of the chosen babies again.
 */
public class DealListAdapter extends DealAdapterApi {
    public boolean needsReload;

    public DealListAdapter(Context context) {
        super(context);
    }
}
