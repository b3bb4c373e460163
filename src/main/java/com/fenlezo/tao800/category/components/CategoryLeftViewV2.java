/*
 * Left-hand category grid with a "more" entry. init inflates the layout, wires the "more" view to
 * onClick and the grid to onItemClick, and gives the grid a CategoryGridAdapter.
 * setCategoryGroupList replaces categoryList and hands it to the adapter. Item taps and
 * setSelection both index into that same list by grid position, so the list and the adapter must
 * stay in step.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryGridAdapter;
import unnamed.ListUtil;
import unnamed.StringUtil;

public class CategoryLeftViewV2 extends LinearLayout implements
        AdapterView.OnItemClickListener,
        View.OnClickListener {

    public View moreView;
    /**
     * Starts empty, so taps and setSelection do nothing until data is set.
     */
    public List<Category> categoryList = new ArrayList<>();
    public GridView gridView;
    public CategoryGridAdapter adapter;
    public CategorySelectListener categorySelectListener;
    /**
     * Set through setOnClickMoreListerner. onClick calls it with no null check, so it must be set
     * before "more" can be tapped.
     */
    public MoreClickListener moreClickListener;

    public CategoryLeftViewV2(Context context) {
        super(context);
        init();
    }

    public CategoryLeftViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left_v2, this);
        // The "more" view sends its clicks to this class's onClick, which compares the id against
        // more_category.
        moreView = findViewById(R.id.more_category);
        moreView.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.category_left_grid);
        gridView.setOnItemClickListener(this);
        LinearLayout morecategoryLayout = (LinearLayout) findViewById(R.id.more_category_layout);
        adapter = new CategoryGridAdapter(getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_category:
                moreClickListener.onMoreClick();
                break;

            default:
                break;
        }
    }

    public interface CategorySelectListener {
        void onCategorySelected(Category mCategory);
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored when no listener is set, when the list is empty, or when
        // StringUtil.isEmptyObject treats the entry at that position as empty.
        if (categorySelectListener != null) {
            if (!ListUtil.isEmpty(categoryList)
                    && !StringUtil.isEmptyObject(categoryList.get(position))) {
                categorySelectListener.onCategorySelected(categoryList.get(position));
            }
        }
    }

    /**
     * set Data
     */
    public void setCategoryGroupList(List<Category> categoryGroupList) {
        // && binds tighter than ||, so the list is replaced by a new empty one when it is null or
        // when its first element is null. For example, [null, a] becomes empty, but [a, null] is
        // kept as is.
        this.categoryList = categoryGroupList;
        if (categoryGroupList == null
                || categoryGroupList.size() > 0 && this.categoryList.get(0) == null) {
            this.categoryList = new ArrayList<>();
        }
        // The adapter is handed the same list that onItemClick and setSelection read, then told to
        // redraw.
        adapter.setList(this.categoryList);
        adapter.notifyDataSetChanged();
    }

    public void setOnCategorySelectListener(CategorySelectListener listener) {
        categorySelectListener = listener;
    }

    public void setOnClickMoreListerner(MoreClickListener listerner) {
        moreClickListener = listerner;
    }

    /**
     * Colours each visible item: red when its name equals category.name, the unchecked colour
     * otherwise. Grid children exist only for visible rows, so position i maps to child i minus
     * firstVisiblePosition. With the first visible position at 4, item 6 is child 2. Items before
     * or after the visible range get a null child and are skipped.
     */
    public void setSelection(Category category) {
        int size = categoryList.size();
        for (int i = 0; i < size; i++) {
            if (gridView != null && gridView.getChildAt(i - gridView.getFirstVisiblePosition()) != null) {
                TextView categoryNameView = (TextView) gridView.getChildAt(i - gridView.getFirstVisiblePosition()).findViewById(R.id.category_change_grid_item_name);

                if (categoryList.get(i).name.equals(category.name)) {
                    categoryNameView.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
                } else {
                    categoryNameView.setTextColor(getResources().getColor(R.color.category_left_view_unchecked_tv));
                }
            }

        }
    }
}
