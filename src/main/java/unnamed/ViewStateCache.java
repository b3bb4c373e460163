/*
 * Groups four lookup tables of views for transitions: captured TransitionValues per view, and
 * views keyed by int id, by long key and by string name.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class ViewStateCache {
    // View 对应的状态
    public final ArrayMap<View, TransitionValues> viewStates = new ArrayMap<>();

    public final SparseArray<View> viewsById = new SparseArray<>();

    public final LongSparseArray<View> indexToViewMap = new LongSparseArray<>();

    public final ArrayMap<String, View> viewsByName = new ArrayMap<>();
}
