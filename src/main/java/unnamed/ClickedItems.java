package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Zids of group-buy products that open their web page instead of the native detail. */
public class ClickedItems {
    public static final Map<String, Boolean> items = new HashMap<>();
    public static final Map<String, Boolean> zids = items;
    public static final Map<String, Boolean> zidMap = items;
}
