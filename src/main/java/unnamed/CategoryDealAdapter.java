package unnamed;

import android.content.Context;

/**
 * The deal list of a second-level category. customMode is set while the list shows the deals
 * picked for the user's saved babies instead of the plain category list.
 */
public class CategoryDealAdapter extends DealRecyclerAdapter {
    public boolean customMode;

    public CategoryDealAdapter(Context context) {
        super(context);
    }

    public boolean isCustomMode() {
        return customMode;
    }
}
