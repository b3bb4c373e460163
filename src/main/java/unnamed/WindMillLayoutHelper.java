package unnamed;

import android.view.View;

import com.fenlezo.zhe800.distribution.windmilllayoutmanager.WindMillLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collects the cards of the windmill around a focused one. */
public class WindMillLayoutHelper {

    /** The attached cards other than the one at position (all of them when includeFocused). */
    public static Collection<Item> collectItems(int offset, boolean includeFocused, WindMillLayoutManager layoutManager,
                                               int position, boolean reversed) {
        List<Item> items = new ArrayList<>();
        for (int i = 0, cnt = layoutManager.getChildCount(); i < cnt; i++) {
            View v = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(v);
            if (includeFocused || pos != position) {
                items.add(new Item(v, pos));
            }
        }
        return items;
    }
}
