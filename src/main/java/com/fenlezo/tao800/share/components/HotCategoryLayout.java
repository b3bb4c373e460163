/*
 * Inflates a grid of hot child categories into this LinearLayout and fills it through an inner
 * adapter. Each cell shows a category name and a square icon sized from the screen width; tapping
 * a cell saves a tag preference, opens the second-level deal list for that category under the
 * outer category's name, and logs the click. The context must be an Activity, since the adapter
 * and computeItemWidth both cast it.
 */
package com.fenlezo.tao800.share.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.CommonUtils;
import unnamed.PrefUtil;
import unnamed.ImageLoader;
import unnamed.BaseListAdapter2;

/**
 * 热门分类商品——分类布局
 */
@Deprecated
public class HotCategoryLayout extends LinearLayout {
    public CategoryAdapter adapter;
    public Context context;
    public GridView gridView;
    /**
     * Parent category whose name every cell's click passes on; it must be set before any cell is
     * tapped.
     */
    public Category category;

    public HotCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotCategoryLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation must come before findViewById; callers then fill the cells through
     * adapter.setList.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_one_level_classification_hot_category, this);
        adapter = new CategoryAdapter(getContext());
        gridView = (GridView) findViewById(R.id.gv_hot_category);
        gridView.setAdapter(adapter);
    }

    public class CategoryAdapter extends BaseListAdapter2<Category> {
        public CategoryAdapter(Context context) {
            super(context);
            mContext = (Activity) context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder localHolder;
            // A recycled view without a ViewHolder tag is treated as new and inflated again.
            if ((convertView != null) && (convertView.getTag() != null)) {
                localHolder = (ViewHolder) convertView.getTag();
            } else {
                localHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.category_layout_grid_item, null);
                localHolder.nameView = (TextView) convertView.findViewById(R.id.child_category_name);
                localHolder.iconView = (ImageView) convertView.findViewById(R.id.child_category_icon);
                localHolder.baseView = (RelativeLayout) convertView.findViewById(R.id.child_category_base_view);
                // Icons are made square, with both sides taken from computeItemWidth.
                localHolder.iconView.getLayoutParams().width = computeItemWidth();
                localHolder.iconView.getLayoutParams().height = computeItemWidth();
                convertView.setTag(localHolder);
            }
            final Object item = getItem(position);
            if (item instanceof Category) {
                bindView(getItem(position), localHolder);
            }
            // The listener is replaced on every call because recycled rows move between positions;
            // it captures this position's item.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (item instanceof Category) {
                        Category category = (Category) item;
                        PrefUtil.saveString("jutag", "jutag2nd");
                        // special_tag "1" passes the stored mAge and mSex preferences, "2" passes
                        // the stored child_age and child_sex, and any other value opens the list
                        // without them.
                        if (category.special_tag.equals("1"))
                            SecondCategoryDealActivity.invoke(mContext, HotCategoryLayout.this.category.name,
                                    category, PrefUtil.getString("mAge"), PrefUtil.getString("mSex"));
                        else if (category.special_tag.equals("2"))
                            SecondCategoryDealActivity.invoke(mContext, HotCategoryLayout.this.category.name,
                                    category, PrefUtil.getString("child_age"), PrefUtil.getString("child_sex"));
                        else
                            SecondCategoryDealActivity.invoke(mContext, HotCategoryLayout.this.category.name,
                                    category);

                        // The logged position is 1-based.
                        AnalyticsLogger.logClick("jutag2nd", (position + 1) + "", category.urlName);
                    }

                }
            });
            return convertView;
        }

        public void bindView(Object item, ViewHolder holder) {
            Category category = (Category) item;
            holder.nameView.setText(category.name);
            if (!CommonUtils.isEmpty(category.pic))
                ImageLoader.loadImage(holder.iconView, category.pic);
        }

        public void setList(List<Category> hotCategoryList) {
            super.setList(hotCategoryList);
        }

        public void setList(Category[] secondcategories) {
            super.setList(secondcategories);
        }

        /**
         * Positions double as item ids.
         */
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
            public RelativeLayout baseView;
        }
    }

    /**
     * Loads the screen size on first use, then takes 3.6 fifths of the width split over three
     * columns, less 20 dp: for a width of 1080, 1080 / 5 * 3.6 = 777.6, truncated to 777, then 777
     * / 3 = 259, minus the pixel size of 20 dp.
     */
    public final int computeItemWidth() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setDisplay((Activity) context);
        }

        return (int) (ScreenUtil.WIDTH / 5 * 3.6) / 3 - ScreenUtil.dip2px(context, 20);

    }

}
