package unnamed;

import java.util.List;

/**
 * A page-list listener that is also told about a page shown from the cache.
 */
public class ListResponse extends ListRequestListener {
    public void onCacheLoad(List pageList) {
    }
}
