package unnamed;

import com.fenlezo.zhe800.common.models.Category;

import java.util.List;

/**
 * The categories the category screens show, read from the category table (CategoryDao): the top
 * level, the children of one category, one category by url name, and display names.
 */
public class CategoryManager {

    private static final CategoryManager INSTANCE = new CategoryManager();

    public static CategoryManager getInstance() {
        return INSTANCE;
    }

    /** Top-level categories; an empty list when the table has none. */
    public List<Category> getParentCategories() {
        return CategoryDao.getInstance().getTopLevelCategories();
    }

    public List<Category> getAllCategories() {
        return getParentCategories();
    }

    public List<Category> getCategoryList() {
        return getParentCategories();
    }

    public List<Category> getCategories() {
        return getParentCategories();
    }

    /** Children of a category; null when it has none. */
    public List<Category> getChildCategories(String urlName) {
        return CategoryDao.getInstance().getChildren(urlName);
    }

    public List<Category> getChildren(String urlName) {
        return getChildCategories(urlName);
    }

    public Category getCategoryByUrlName(String urlName) {
        return CategoryDao.getInstance().findByUrlName(urlName);
    }

    public Category getCategory(String urlName) {
        return getCategoryByUrlName(urlName);
    }

    /** The category's picture, "" when it is unknown. */
    public String getPic(String urlName) {
        Category category = getCategoryByUrlName(urlName);
        return category == null || category.pic == null ? "" : category.pic;
    }

    /** Display name of a category, including the free-shipping and price-cap channels. */
    public String getCategoryName(String urlName) {
        return CategoryDao.getInstance().getCategoryName(urlName);
    }

    public String getTitle(String urlName) {
        return getCategoryName(urlName);
    }

    public String getCategoryTitle(String urlName) {
        return getCategoryName(urlName);
    }
}
