/*
 * Left-side category panel: it inflates a grid of categories plus a "more" button and reports taps
 * to two listener interfaces set by the caller. setCategoryGroupList must run before setSelection,
 * because both setSelection and onItemClick read the list it stores. A tap on a grid item goes
 * through onItemClick to onCategorySelect with the Category at that position. A tap on the more
 * view goes through onClick to onClickMoreCategory, and initShowMoreCategoryButton keeps the
 * bottom layout's visibility and the adapter's flag in step.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.CategoryChangeAdapter;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class CategoryLeftViewV2 extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View mLearnMoreCategory;
    private LinearLayout mBottomMoreButtonLayout;
    private GridView mCategoryGridView;
    private List<Category> mCategoryGroupList;
    private CategoryChangeAdapter mAdapter;

    private onCategorySelect mOnSelectedListener;
    private onClickMoreCategory mOnClickMoreCategory;


    public CategoryLeftViewV2(Context context) {
        super(context);
        init();
    }

    public CategoryLeftViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Hands the same list reference to the adapter, so the indexes used in onItemClick and
     * setSelection match the grid rows.
     */
    public void setCategoryGroupList(List<Category> list) {
        mCategoryGroupList = list;
        mAdapter.setList(mCategoryGroupList);
        mAdapter.notifyDataSetChanged();
    }

    private void init() {
        // Inflates into this view itself; the adapter stays empty until setCategoryGroupList is
        // called.
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left_v2, this);
        mLearnMoreCategory = (View) findViewById(R.id.more_category);
        mLearnMoreCategory.setOnClickListener(this);
        mCategoryGridView = (GridView) findViewById(R.id.category_left_grid);
        mCategoryGridView.setOnItemClickListener(this);
        mBottomMoreButtonLayout = (LinearLayout) findViewById(R.id.more_category_layout);
        mAdapter = new CategoryChangeAdapter(getContext());
        mCategoryGridView.setAdapter(mAdapter);
    }

    /**
     * Shows or removes the bottom more-button layout, then passes the same flag to the adapter and
     * refreshes it so the grid agrees.
     */
    public void initShowMoreCategoryButton(boolean isShow) {
        if (isShow)
            mBottomMoreButtonLayout.setVisibility(VISIBLE);
        else
            mBottomMoreButtonLayout.setVisibility(GONE);
        mAdapter.initShowMoreCategoryButton(isShow);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by category.name rather than by reference, and recolors only rows that are currently
     * laid out.
     */
    public void setSelection(Category category) {
        int tempLength = mCategoryGroupList.size();
        for (int i = 0; i < tempLength; i++) {
            // GridView only has children for visible rows, so item i is child i minus the first
            // visible position. For example, with first visible 4, item 6 is child 2; off-screen
            // items give null and are skipped.
            if (mCategoryGridView != null && mCategoryGridView.getChildAt(i - mCategoryGridView.getFirstVisiblePosition()) != null) {
                TextView tw = (TextView) mCategoryGridView.getChildAt(i - mCategoryGridView.getFirstVisiblePosition()).findViewById(R.id.category_change_grid_item_name);
                if (mCategoryGroupList.get(i).name.equals(category.name))
                    tw.setTextColor(getResources().getColor(R.color.app_title_text_select_red));
                else
                    tw.setTextColor(getResources().getColor(R.color.category_left_view_unchecked_tv));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> tParent, View tV, int tPos, long tId) {
        // Taps are ignored until a selection listener is set.
        if (mOnSelectedListener == null)
            return;
        // Both the list and the tapped entry are checked with Tao800Util.isEmpty before the
        // listener is called.
        if (Tao800Util.isEmpty(mCategoryGroupList) == false) {
            if (Tao800Util.isEmpty(mCategoryGroupList.get(tPos)) == false)
                mOnSelectedListener.onCategoryBack(mCategoryGroupList.get(tPos));
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.more_category:
                mOnClickMoreCategory.onClickMoreCategory();
                break;
        }
    }

    public void setOnCategorySelectListener(onCategorySelect tListener) {
        mOnSelectedListener = tListener;
    }

    public void setOnClickMoreListerner(onClickMoreCategory tOnClickMoreListerner) {
        mOnClickMoreCategory = tOnClickMoreListerner;
    }

    public interface onCategorySelect {
        void onCategoryBack(Category tGroup);
    }

    public interface onClickMoreCategory {
        void onClickMoreCategory();
    }
}
