/*
 * Supplies a set of item types; the interface holds no state.
 */
package unnamed;

import java.util.Set;

public interface ItemProvider {
    Set<ItemType> getItems();
}
