package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of list models as parsed from an answer, with its paging facts. It is itself the list
 * of models, so parsers that build a plain list can build one of these instead.
 */
public class ListResult extends ArrayList<Object> {
    /** Total number of models the server reports; the page size when it reports none. */
    public int count;
    public boolean hasMore;
    public List extra = new ArrayList();
    public String exposeVersion = "";
}
