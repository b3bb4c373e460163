/*
 * Builds one fragment per category and passes it its position and category. Both scroll callbacks
 * route to animateTitleBar, which forwards to the title listener if one is set. reset and
 * getItemId let a new category list replace every page.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment;
import com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.List;

/**
 * Pages of the Taobao tab, one per tag: the first the selected deals (TaoSelectedFragment), every
 * other the tag's deals (TaoNomalFragment). A page's list scrolling slides the host's title bar.
 */
public class TaoTagPagerAdapter extends BasePagerAdapter {

    public List<TaoCategory.Category> categories;

    public TitleAnimationListener titleListener;

    /** Bumped by reset so that the pages of a new tag list get new ids and are built anew. */
    public int generation = 0;

    public TaoTagPagerAdapter(FragmentManager fm, List<TaoCategory.Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("tao_position", position);
        arguments.putSerializable("tao_tag", categories.get(position));
        // Both scroll events drive the same animation.
        ScrollCallback scrollCallback = new ScrollCallback() {
            @Override
            public void onScrollDirectionChanged(boolean enter) {
                animateTitleBar(enter);
            }

            @Override
            public void onScrollChanged(boolean enter) {
                animateTitleBar(enter);
            }
        };
        Fragment fragment;
        // Position 0 is always the selected-deals page, whatever the category there.
        if (position == 0) {
            TaoSelectedFragment selected = new TaoSelectedFragment();
            selected.setScrollCallback(scrollCallback);
            fragment = selected;
        } else {
            TaoNomalFragment normal = new TaoNomalFragment();
            normal.setScrollCallback(scrollCallback);
            fragment = normal;
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void animateTitleBar(boolean enter) {
        // With no listener, scrolling changes nothing.
        if (titleListener != null) {
            titleListener.animateTitleBar(enter);
        }
    }

    @Override
    public long getItemId(int position) {
        // Generation 2 at position 3 gives id 20003; ids stay distinct across generations while a
        // list has fewer than 10000 tags.
        return generation * 10000L + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so each data change rebuilds all pages rather than keeping
        // old ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCategory_name();
    }

    public void setTitleListener(TitleAnimationListener titleListener) {
        this.titleListener = titleListener;
    }

    public void reset() {
        // Only bumps the counter; pages change once the pager is told of a data change.
        generation++;
    }
}
