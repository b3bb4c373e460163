package unnamed;

import android.util.SparseArray;
import android.view.View;

public class ViewStateCache {
    // View 对应的状态
    public final m3<View, df> viewStates = new m3<>();

    /**
     * All four tables are final and created once with the instance.
     */
    public final SparseArray<View> viewsById = new SparseArray<>();

    public final p3<View> indexToViewMap = new p3<>();

    public final m3<String, View> viewsByName = new m3<>();
}
