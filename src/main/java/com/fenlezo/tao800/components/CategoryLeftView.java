/*
 * Shows categories as an expandable list. initCategoryList takes the groups from CategoryTable,
 * puts a synthetic 全部 entry first and builds a parallel list of children for each group, and
 * CategoryExpandAdapter renders both lists. Group and child clicks pass the chosen category and
 * its group's title image to an onCategorySelect listener and update the adapter's selection.
 * setSelectedGroup and setSelection let the host expand and scroll to the current choice. The
 * click handlers call the listener without a null check, so setOnCategorySelectListener must run
 * before the user can tap.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.CategoryExpandAdapter;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class CategoryLeftView extends RelativeLayout {
    
    private final static String TAG= CategoryLeftView.class.getSimpleName();
    
    private ExpandableListView mExpandableListView;
    /**
     * Holds one entry per group, at the same index as mCategoryGroupList. A null or empty entry
     * means the group has no children.
     */
    private ArrayList<List<Category>> mCategoryChildrenList;
    private List<Category> mCategoryGroupList;
    private CategoryExpandAdapter mAdapter; 
    private onCategorySelect mOnSelectedListener;

    public CategoryLeftView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CategoryLeftView (Context context) {
        super(context);
        init();
    }

    public CategoryLeftView (Context context,AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_category_left, this);
        // Both lists must exist before the adapter is created below, because the adapter is given
        // them.
        initCategoryList();
        mExpandableListView =  (ExpandableListView) findViewById(R.id.list_view);
        mAdapter = new CategoryExpandAdapter(getContext(), mCategoryGroupList, mCategoryChildrenList);
        mExpandableListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                
            }
        });
        
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group without children acts as a leaf: it reports itself to the listener and
                // becomes the selected group. Groups with children only change the selection
                // through child clicks.
                List<Category> childrenList = mCategoryChildrenList.get(groupPosition);
                if (childrenList==null || childrenList.size()<=0) {
                    Category categoryGroup = mCategoryGroupList.get(groupPosition);
                    mOnSelectedListener.onCategoryBack(categoryGroup,mAdapter.getCategoryTitleItemImage(categoryGroup));
                    mAdapter.resetSelectedChild();
                    mAdapter.setSelectedGroupId(groupPosition);
                    mAdapter.setSelectedChildId(-1);//untag第二级
                    mAdapter.setSelectedGroup(groupPosition);
                    mAdapter.setSelectedGroup(categoryGroup.urlName);
                    mAdapter.notifyDataSetChanged();
                }
                // Returning false lets ExpandableListView handle the click as usual and expand or
                // collapse the group, even after a selection was made.
                return false;
            }
        });
        
        mAdapter.setOnChildClickListener(new CategoryExpandAdapter.OnChildClickListener() {

            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                
                // Reports the tapped child when the group has children and the group itself
                // otherwise. In both cases the image comes from the group.
                Category categoryGroup = mCategoryGroupList.get(groupPosition);
                List<Category> childrenList = mCategoryChildrenList.get(groupPosition);
                if (childrenList!=null&&childrenList.size()>0) {
                    mOnSelectedListener.onCategoryBack(childrenList.get(childPosition),mAdapter.getCategoryTitleItemImage(categoryGroup));
                }else{
                    mOnSelectedListener.onCategoryBack(mCategoryGroupList.get(groupPosition),mAdapter.getCategoryTitleItemImage(categoryGroup));
                }
                
                mAdapter.setSelectedGroupId(groupPosition);
                mAdapter.setSelectedChildId(childPosition);
                mAdapter.notifyDataSetChanged();
            }
        });
        
    }

    public void setDefaultSelect(String urlName){
        mAdapter.setSelectedGroup(urlName);
    }

    private void initCategoryList() {
        // The 全部 entry is inserted at index 0 of the list the table returns, so group position 0
        // is always 全部 and every table category moves one position down.
        mCategoryGroupList = CategoryTable.getInstance().getCategoryList();
        
        //加上全部 分类
        Category categoryAll = new Category();
        categoryAll.name = "全部";
        // "-1" is the marker urlName for the 全部 entry. CategoryGridLayout also maps it to the
        // ic_m_all icon.
        categoryAll.urlName = "-1";
        mCategoryGroupList.add(0,categoryAll);
        
        mCategoryChildrenList = new ArrayList<List<Category>>();
        int categoryGroupSize = mCategoryGroupList.size();
        for (int i = 0; i < categoryGroupSize; i++) {
            // Calls equals on urlName, so a table category with a null urlName would throw
            // NullPointerException here. The 全部 entry is safe because it carries "-1".
            if (mCategoryGroupList.get(i).urlName.equals("taomuying")) {
                List<Category> list = new ArrayList<Category>();
                mCategoryChildrenList.add(list);
                continue;
            }
            
            List<Category> list = null;
            if (list != null && 0 < list.size()) {
                Category category = new Category();
                category.name = "全部" + mCategoryGroupList.get(i).name;
                category.urlName = mCategoryGroupList.get(i).urlName;
                category.parentUrlName = mCategoryGroupList.get(i).urlName;
                list.add(0, category);
            }
            // Every group other than "taomuying" gets a null entry here. The click handlers
            // therefore treat each of those groups as having no children.
            mCategoryChildrenList.add(list);
        }
    }

    
    
    public void setSelection(Category category){
        // Relies on the adapter already holding a valid selected group. A value of -1 would make
        // get throw IndexOutOfBoundsException.
        List<Category> childrenList = mCategoryChildrenList.get(mAdapter.getSelectedGroupId());
        if (childrenList!=null&&childrenList.size()>0) {
            // With children, scrolls to the selected child. Otherwise scrolls to the selected
            // group.
            mExpandableListView.setSelectedChild(mAdapter.getSelectedGroupId(), mAdapter.getSelectedChildId(), true);
        }else{
            mExpandableListView.setSelectedGroup(mAdapter.getSelectedGroupId());
        }
    }
    
    public void setOnCategorySelectListener(onCategorySelect onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }
    
    public int getCategoryTitleImage(Category category){
        return mAdapter.getCategoryTitleItemImage(category);
    }
    
    
    public void setSelectedGroup(Category category){

        // This runs only when nothing is selected yet. The category is located with indexOf, which
        // uses Category.equals, and an unknown category falls back to position 0, the 全部 entry.
        // The child selection is set to 0 either way.
        if(mAdapter.getSelectedGroupId()==-1){
           int index= mCategoryGroupList.indexOf(category);
            if(index>=0){
                mAdapter.setSelectedGroupId(index);
            }else{
                mAdapter.setSelectedGroupId(0);
            }
            mAdapter.setSelectedChildId(0);

        }
        // Expands the selected group and then collapses every other expanded group, so only the
        // selected one stays open.
        mExpandableListView.expandGroup(mAdapter.getSelectedGroupId());
        int groupSize = mAdapter.getGroupCount();
        for (int i = 0; i < groupSize; i++) {  
            if (mExpandableListView.isGroupExpanded(i) && i != mAdapter.getSelectedGroupId()) {  
                            mExpandableListView.collapseGroup(i);  
                        }  
        }  
        // Highlights by parent when parentUrlName is set and by the category's own urlName
        // otherwise. For example, a child whose parentUrlName is "taofushi" highlights the
        // taofushi group.
        if(!Tao800Util.isNull(category.parentUrlName))
            mAdapter.setSelectedGroup(category.parentUrlName);
        else
            mAdapter.setSelectedGroup(category.urlName);
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * The callback receives the chosen category and a drawable resource id taken from the
     * adapter's getCategoryTitleItemImage for its group.
     */
    public interface onCategorySelect{
    	public void onCategoryBack(Category category,int resId);
    }
}
