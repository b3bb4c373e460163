/*
 * Shows the top-level categories in an expandable list, with a "全部" entry placed first, and
 * reports taps to a CategorySelectListener. The view inflates its layout, builds the parallel
 * lists categories and subCategories, and hands both to the adapter. The click handlers and
 * setters update the adapter's selection state (group, child, url name) and then call
 * notifyDataSetChanged. Indexes line up across both lists, so subCategories.get(i) belongs to
 * categories.get(i). A listener must be set before the user taps, since the click handlers call it
 * directly.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.CategoryDao;
import unnamed.CommonUtils2;

/**
 * 左侧可展开的类目列表
 */
@Deprecated
public class CategoryLeftView extends RelativeLayout {
    public ExpandableListView listView;
    /**
     * 左侧Adapter
     */
    public CategoryAdapter adapter;
    public CategorySelectListener selectListener;

    public List<Category> categories;
    /**
     * Same length and order as categories; each slot holds an empty list for a category whose
     * special_tag is "1", otherwise null.
     */
    public ArrayList<List<Category>> subCategories;

    public CategoryLeftView(Context context) {
        super(context);
        initView();
    }

    public CategoryLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left, this);
        loadCategories();
        listView = (ExpandableListView) findViewById(R.id.list_view);
        adapter = new CategoryAdapter(getContext(), categories, subCategories);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        // Both branches return false, which leaves the list's own expand and collapse handling in
        // place.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                List<Category> children = getSubCategories().get(groupPosition);
                // A group with sub-items is only toggled open here; selection waits for a child
                // tap.
                if (children != null && children.size() > 0) {
                    return false;
                }
                // For a leaf group, the adapter state is cleared, then this group is marked
                // selected and expanded with no child (-1), and its urlName becomes the
                // highlighted one.
                Category c = categories.get(groupPosition);
                getSelectListener().select(c, adapter.getTitleIcon(c));
                adapter.reset();
                adapter.setSelectedGroup(groupPosition);
                adapter.setSelectedChild(-1);
                adapter.setExpandedGroup(groupPosition);
                adapter.setSelectedUrlName(c.urlName);
                adapter.notifyDataSetChanged();

                return false;
            }
        });
        adapter.setListener(new CategoryAdapter.ChildClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                // The local categories below shadows the field; the title icon always comes from
                // the group's category, even when a child is reported.
                Category category = categories.get(groupPosition);
                List<Category> categories = getSubCategories().get(groupPosition);
                if (categories != null && categories.size() > 0) {
                    getSelectListener().select(categories.get(childPosition), adapter.getTitleIcon(category));
                } else {
                    getSelectListener().select(getCategories().get(groupPosition), adapter.getTitleIcon(category));
                }
                // Unlike a group click, adapter.reset is not called here, so only the group and
                // child indexes change.
                adapter.setSelectedGroup(groupPosition);
                adapter.setSelectedChild(childPosition);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 获取类目数据和需要有子列表的数据
     */
    public final void loadCategories() {
        // The "全部" entry with urlName "-1" is inserted at index 0 of the list that
        // getTopLevelCategories returned, so every top-level category moves down one index.
        categories = CategoryDao.getInstance().getTopLevelCategories();
        Category category = new Category();
        category.name = "全部";
        category.urlName = "-1";
        categories.add(0, category);
        subCategories = new ArrayList<List<Category>>();
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            Category temp = categories.get(i);
            // Each category gets exactly one slot, either a list or null, so the indexes stay
            // aligned with categories.
            if (temp.special_tag.equals("1")) {
                List<Category> as = new ArrayList<Category>();
                subCategories.add(as);
            } else {
                subCategories.add(null);
            }

        }

    }

    public void setDefaultSelect(String defaultSelect) {
        // Only stores the url name; the list is not redrawn until the adapter is next notified.
        adapter.setSelectedUrlName(defaultSelect);
    }

    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.selectListener = listener;
    }

    private List<Category> getCategories() {
        return categories;
    }

    private ArrayList<List<Category>> getSubCategories() {
        return subCategories;
    }

    private CategorySelectListener getSelectListener() {
        return selectListener;
    }

    //设置默认选中项
    public void setSelectedGroup(Category category) {
        // A group is picked only when none is selected yet (-1): the category's index via indexOf,
        // or 0 (the "全部" entry) when it is not in the list. The child is then reset to 0.
        if (adapter.getSelectedGroup() == -1) {
            int group = categories.indexOf(category);
            if (group >= 0) {
                adapter.setSelectedGroup(group);
            } else {
                adapter.setSelectedGroup(0);
            }
            adapter.setSelectedChild(0);
        }

        // The chosen group is expanded, then every other expanded group is collapsed, so one group
        // stays open.
        listView.expandGroup(adapter.getSelectedGroup());
        for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
            if (listView.isGroupExpanded(i) && i != adapter.getSelectedGroup()) {
                listView.collapseGroup(i);
            }
        }
        String urlName;
        // A category with a parentUrlName highlights its parent; for example, a child whose
        // parentUrlName is "a" sets "a". Otherwise the category's own urlName is used.
        if (CommonUtils2.isEmptyOrNull(category.parentUrlName)) {
            urlName = category.urlName;
        } else {
            urlName = category.parentUrlName;
        }
        adapter.setSelectedUrlName(urlName);
        adapter.notifyDataSetChanged();
    }

    public void setSelection(Category category) {
        // Scrolls to the selected child when its group has a non-empty child list, otherwise to
        // the group row.
        if (null != subCategories.get(adapter.getSelectedGroup()) && subCategories.get(adapter.getSelectedGroup()).size() > 0) {
            listView.setSelectedChild(adapter.getSelectedGroup(), adapter.getSelectedChild(), true);
        } else {
            listView.setSelectedGroup(adapter.getSelectedGroup());
        }

    }

    public interface CategorySelectListener {
        void select(Category category, int selectedImageResId);
    }
}
