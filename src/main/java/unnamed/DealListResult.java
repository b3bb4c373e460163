package unnamed;

import java.util.List;

/**
 * One page of the add-on list: the deals, how many there are in all, and the list's title.
 */
public class DealListResult {
    public int total;
    public String title;
    public List<DealItem> deals;

    public static class DealItem extends BrandItem {
        public int goodsType;
        public String zid;
        public String categoryName;
    }
}
