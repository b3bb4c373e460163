/*
 * Serves a fixed list of prebuilt page views to a ViewPager. The page view itself is the key
 * object that instantiateItem returns, so isViewFromObject compares identity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the emoji panel: one prepared view (an emoji grid) per page.
 */
public class EmojiPagerAdapter extends PagerAdapter {
    public final List<View> pages;

    public EmojiPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, and addView throws otherwise. A page still attached to
        // an earlier container is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only removed from the container; the list keeps it for the next
        // instantiateItem.
        container.removeView((View) object);
    }
}
