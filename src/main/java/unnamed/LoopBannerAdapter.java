package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter of a looping banner: with more than one item the pages repeat the items endlessly
 * (page p shows item p % size), with one item there is one page. Page views are made by createItem,
 * filled by bindItem and reused once they leave the pager.
 */
public abstract class LoopBannerAdapter<T, V extends View> extends PagerAdapter {
    private static final int LOOP_PAGES = 10000;

    private final List<T> data = new ArrayList<T>();
    private final LinkedList<V> recycled = new LinkedList<V>();

    public abstract V createItem();

    public abstract void bindItem(V itemView, int index);

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean isLoopEnabled() {
        return data.size() > 1;
    }

    /** Drops the reusable page views. */
    public void release() {
        recycled.clear();
    }

    @Override
    public int getCount() {
        return isLoopEnabled() ? data.size() * LOOP_PAGES : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V itemView = recycled.isEmpty() ? createItem() : recycled.removeFirst();
        bindItem(itemView, position % data.size());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        V itemView = (V) object;
        container.removeView(itemView);
        recycled.add(itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
