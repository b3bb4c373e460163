package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel for a list of H5 share items: each item carries its own channel and content
 * (single mode of ShareDialog2).
 */
public class ShareListDialog extends ShareDialog2 {

    public ShareListDialog(Context context, List<? extends ShareInfo2> items, int[] channels) {
        super(context, new ArrayList<ShareInfo2>(items), channels);
    }
}
