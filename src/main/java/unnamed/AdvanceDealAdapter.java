package unnamed;

import android.content.Context;

/**
 * The forecast list's deals, in the deal grid's rows.
 */
public class AdvanceDealAdapter extends DealRecyclerAdapter {

    public AdvanceDealAdapter(Context context) {
        super(context);
    }
}
