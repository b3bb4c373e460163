/*
 * Pager adapter that shows one icon item view per category. Each created view is kept in a map
 * keyed by the category's urlName, so a page is built once and reused whenever the pager
 * instantiates it again. startItem and stopItem toggle the white background of a page that is
 * already built. destroyItem only detaches the view from the container, and the map keeps it.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.category.components.SecondCategoryIconViewpagerItemView;
import com.fenlezo.zhe800.common.models.Category;

import java.util.HashMap;
import java.util.List;

public class CategoryIconPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Category> categories;
    /**
     * Views by category urlName; two categories with the same urlName share one view.
     */
    public HashMap<String,SecondCategoryIconViewpagerItemView> items;
    public CategoryIconPagerAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        items = new HashMap<>();
    }

    public void startItem(int position) {
        // Does nothing for a page that has not been instantiated yet.
        if(items.containsKey(categories.get(position).urlName)) {
            items.get(categories.get(position).urlName).hideWhiteBackground();
        }
    }

    public void stopItem(int position) {
        if(items.containsKey(categories.get(position).urlName)) {
            items.get(categories.get(position).urlName).showWhiteBackground();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the container; the map keeps it, so a later instantiateItem
        // re-adds the same view.
        container.removeView(items.get(categories.get(position).urlName));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(!items.containsKey(categories.get(position).urlName)) {
            SecondCategoryIconViewpagerItemView itemView = new SecondCategoryIconViewpagerItemView(context, categories.get(position));
            // The first page is built without its white background, the same state that startItem
            // sets.
            if(position == 0)
                itemView.hideWhiteBackground();
            items.put(categories.get(position).urlName, itemView);
        }
        container.addView(items.get(categories.get(position).urlName));
        // Returns the view itself as the page key, which isViewFromObject then matches by
        // identity.
        return items.get(categories.get(position).urlName);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
