/*
 * Supplies a RecyclerView child drawing order that swaps neighbouring children in pairs, holding
 * the layout manager through a weak reference so this callback does not keep it reachable.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AlternatingIndexMapper implements RecyclerView.ChildDrawingOrderCallback {
    public WeakReference<RecyclerView.LayoutManager> managerRef;

    public AlternatingIndexMapper(RecyclerView.LayoutManager layoutManager) {
        this.managerRef = new WeakReference<>(layoutManager);
    }

    // Draws neighbouring children in swapped order; the pairing follows the parity of the first child's adapter position.
    @Override
    public int onGetChildDrawingOrder(int childCount, int index) {
        RecyclerView.LayoutManager layoutManager = this.managerRef.get();
        // Once the layout manager has been collected, children are drawn in plain index order.
        if (layoutManager != null) {
            // Example with five children: if the first child's adapter position is 4, indices 0..4
            // map to 0,2,1,4,3; if it is 3, they map to 1,0,3,2,4. In both cases adapter positions
            // 2k+1 and 2k+2 swap, and an unpaired last child keeps its own slot, so the result
            // stays a permutation of 0..childCount-1.
            boolean firstEven = layoutManager.getPosition(layoutManager.getChildAt(0)) % 2 == 0;
            if (firstEven) {
                if (index % 2 != 0) {
                    int next = index + 1;
                    return next < childCount ? next : index;
                }
            } else if (index % 2 == 0) {
                int next = index + 1;
                return next < childCount ? next : index;
            }
            if (!firstEven || index != 0) {
                return index - 1;
            }
        }
        return index;
    }
}
