package unnamed;

import java.util.Collections;
import java.util.Set;

/** Item provider that returns an empty set. */
public final class EmptyProvider implements ItemProvider {

  @Override public Set<ItemType> getItems() {
    // The returned set is shared and immutable, so callers cannot add to it.
    return Collections.emptySet();
  }
}
