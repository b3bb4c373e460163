package unnamed;

import android.content.Context;

/** Deal list of a customised category page; isCustomized is true while the list follows the user's age and sex choice. */
public class ClassificationRecyclerAdapter extends DealAdapterApi {
    public boolean isCustomized;

    public ClassificationRecyclerAdapter(Context context) {
        super(context);
    }
}
