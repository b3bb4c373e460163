package unnamed;

import java.util.List;

/** An adapter whose items the exposure tracker can read. */
public interface ListProvider {
    List getList();
}
