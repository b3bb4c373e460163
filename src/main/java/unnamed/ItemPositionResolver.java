/*
 * Abstract and generic over the list element type, declaring two final position lookups.
 */
package unnamed;

import java.util.List;

public abstract class ItemPositionResolver<T> {
    public final int findPosition(List<T> list, int i) {
        throw null;
    }

    public final int getPositionType(int i) {
        throw null;
    }
}
