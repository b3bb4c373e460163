package unnamed;

import com.fenlezo.zhe800.common.models.Category;

import java.util.Observable;

/**
 * The filter of the category screens (sort, price range, platform or deal type, promotion only)
 * for one category tab. The activity posts each change; every deal-list fragment observes it and
 * reloads when the category is its own. Absent values are kept as "".
 */
public class FilterObservable extends Observable {

    private static final FilterObservable INSTANCE = new FilterObservable();

    private Category category;
    private String sortId = "";
    private String minPrice = "";
    private String maxPrice = "";
    private String platformId = "";
    private boolean selectCuXiao;

    public static FilterObservable getInstance() {
        return INSTANCE;
    }

    /** A filter change on the category's tab; the promotion-only choice stays as it was. */
    public void notifyFilterChanged(Category category, String sortId, String minPrice, String maxPrice, String platformId) {
        this.category = category;
        this.sortId = orEmpty(sortId);
        this.minPrice = orEmpty(minPrice);
        this.maxPrice = orEmpty(maxPrice);
        this.platformId = orEmpty(platformId);
        setChanged();
        notifyObservers();
    }

    /** A tab was selected: its whole filter, the promotion-only choice included. */
    public void notifyTabSelected(Category category, String sortId, String minPrice, String maxPrice, String platformId, boolean selectCuXiao) {
        this.selectCuXiao = selectCuXiao;
        notifyFilterChanged(category, sortId, minPrice, maxPrice, platformId);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public Category getCategory() {
        return category;
    }

    public String getSortId() {
        return sortId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getPlatformId() {
        return platformId;
    }

    public boolean isSelectCuXiao() {
        return selectCuXiao;
    }
}
