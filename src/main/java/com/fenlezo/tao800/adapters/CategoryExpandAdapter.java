/*
 * Feeds an ExpandableListView with category groups and optional child lists. Each group is drawn
 * with an icon looked up by its urlName, plus an arrow when it has children. Children come only
 * from the constructor that takes an ArrayList of lists; the other constructors leave it null, so
 * every group reports zero children. Selection lives in plain fields set by callers: a group name
 * is highlighted when its urlName matches, and a child row when the selected group and child
 * values match its positions. Child clicks are forwarded to an OnChildClickListener, which must be
 * set before any child row is clicked.
 */
package com.fenlezo.tao800.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryExpandAdapter extends BaseExpandableListAdapter {

    private static final String TAG = CategoryExpandAdapter.class.getSimpleName();

    // 所有的分类类别名称列表
    private List<Category> mCategoryGroupList;
    // 所有的分类子类别名称列表
    private ArrayList<List<Category>> mCategoryChildrenList;
    private List<Category> mCategoryMuYingChildList;
    private List<Category> mCategoryNvZhuangChildList;
    private LayoutInflater mLayoutInflater;
    // 选中的二级分类索引
    private int mSelectedMuYingChildPosition = -1;
    /**
     * setSelectedMuYingChild and setSelectedNvZhuangChild each reset the other position to -1.
     * Through these setters, at most one of the two is ever non-negative.
     */
    private int mSelectedNvZhuangChildPostion = -1;
    // 选中的一级分类索引
    private int mSelectedGroupPosition = -1;
    // 选中的一级分类urlName
    private String mSelectedGroupUrlName = "";
    // 传入的选中GroupId
    private int mSelectedGroupId = -1;
    // 传入的选中ChildId
    private int mSelectedChildId = -1;

    private OnChildClickListener mOnChildClickListener;
    /**
     * Both maps are keyed by CategoryUrlName strings and hold drawable ids. The title map serves
     * getCategoryTitleItemImage, and the list map supplies the group icons.
     */
    private Map<String, Integer> mCategoryTitleImageMap;
    private Map<String, Integer> mCategoryListImageMap;

    private HashMap<Integer, Integer> mChildInGroupPositionMap;

    /**
     * This is the only constructor that sets the child lists. categoryChildrenList is indexed by
     * group position, so it needs an entry, which may be null or empty, for every group. The icon
     * maps are filled here before any view is bound.
     */
    public CategoryExpandAdapter(Context context, List<Category> categoryList,
            ArrayList<List<Category>> categoryChildrenList) {
        super();
        this.mCategoryGroupList = categoryList;
        this.mCategoryChildrenList = categoryChildrenList;
        mLayoutInflater = LayoutInflater.from(context);
        initCategoryListImageMap();
        initCategoryTitleImageMap();
        initChildInGroupPositionMap();
    }

    /**
     * This constructor leaves mCategoryChildrenList null. getChildrenCount and getGroupView then
     * treat every group as having no children, so getChild and getChildView are not reached.
     */
    public CategoryExpandAdapter(Context context, List<Category> categoryList,
            List<Category> categoryMuYingChildList) {
        super();
        this.mCategoryGroupList = categoryList;
        this.mCategoryMuYingChildList = categoryMuYingChildList;
        mLayoutInflater = LayoutInflater.from(context);
        initCategoryListImageMap();
        initCategoryTitleImageMap();
        initChildInGroupPositionMap();
    }

    /**
     * Chains to the constructor that leaves the child lists null, so groups have no children here
     * as well.
     */
    public CategoryExpandAdapter(Context context, List<Category> categoryList,
            List<Category> categoryMuYingChildList, List<Category> categoryNvZhuangChildList) {
        this(context, categoryList, categoryMuYingChildList);
        this.mCategoryNvZhuangChildList = categoryNvZhuangChildList;
    }

    /**
     * Returns the position given to setSelectedGroup(int), or -1 before that is called.
     */
    public int getParentSelect() {
        return mSelectedGroupPosition;
    }

    @Override
    public int getGroupCount() {
        return mCategoryGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty entry counts as 0, so that group draws no arrow. An entry of 5
        // categories gives 5. An index past the end of the outer list makes get throw.
        if (mCategoryChildrenList == null) {
            return 0;
        }
        List<Category> childList = mCategoryChildrenList.get(groupPosition);
        return (childList != null && childList.size() > 0) ? childList.size()
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategoryGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for groups where getChildrenCount returned more than 0, which needs the
        // child lists to be set.
        return mCategoryChildrenList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and shift whenever the lists change, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // Any non-null convertView is assumed to carry the GroupViewHolder set below.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_expand_group,
                    null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupNameTv = (TextView) convertView
                    .findViewById(R.id.tv_category_name);
            groupViewHolder.groupImageIv = (ImageView) convertView
                    .findViewById(R.id.img_category);
            groupViewHolder.groupIndicatorIv = (ImageView) convertView
                    .findViewById(R.id.img_tag);
            groupViewHolder.groupLineIv = (ImageView) convertView
                    .findViewById(R.id.line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        Category category = mCategoryGroupList.get(groupPosition);
        groupViewHolder.groupNameTv.setText(category.name);
        groupViewHolder.groupImageIv
                .setImageResource(getCategoryListItemImage(category));

        // The arrow shows only for groups with children. The expansion state below chooses its up
        // or down image.
        if (containsSecondLevelMenu(groupPosition)) {
            groupViewHolder.groupIndicatorIv.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.groupIndicatorIv.setVisibility(View.GONE);
        }

        // When expanded, the line under the group shows only if the group has children; a
        // collapsed group never shows it. The name's selected state set in this block is
        // overwritten by the urlName check that follows.
        if (isExpanded) {
            groupViewHolder.groupNameTv.setSelected(true);
            if (containsSecondLevelMenu(groupPosition)) {
                groupViewHolder.groupIndicatorIv
                        .setImageResource(R.drawable.ic_triangle_up_category);
                groupViewHolder.groupLineIv.setVisibility(View.VISIBLE);// 如果展开的时候，显示
            } else {
                groupViewHolder.groupLineIv.setVisibility(View.GONE);// 没有二级菜单就不显示
            }
        } else {
            groupViewHolder.groupNameTv.setSelected(false);
            if (containsSecondLevelMenu(groupPosition)) {
                groupViewHolder.groupIndicatorIv
                        .setImageResource(R.drawable.ic_triangle_down_category);
            }
            groupViewHolder.groupLineIv.setVisibility(View.GONE);
        }

        // This check runs last, so a group name is highlighted exactly when its urlName equals the
        // value given to setSelectedGroup(String). An empty value highlights no group.
        if (!TextUtils.isEmpty(mSelectedGroupUrlName) && mSelectedGroupUrlName.equals(category.urlName)) {
            groupViewHolder.groupNameTv.setSelected(true);
        } else {
            groupViewHolder.groupNameTv.setSelected(false);
        }

        return convertView;
    }

    /**
     * Applies the same test as getChildrenCount: false with no child lists, with a null entry, or
     * with an empty one.
     */
    private boolean containsSecondLevelMenu(int groupPosition) {
        return mCategoryChildrenList != null
                && mCategoryChildrenList.get(groupPosition) != null
                && mCategoryChildrenList.get(groupPosition).size() > 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_expand_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.childNameTv = (TextView) convertView.findViewById(R.id.tv_category_name);
            childViewHolder.childContentRl = (RelativeLayout) convertView.findViewById(R.id.ray_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        Category category = mCategoryChildrenList.get(groupPosition).get(
                childPosition);
        childViewHolder.childNameTv.setText(category.name);

        // The values set by setSelectedGroupId and setSelectedChildId are compared with positions.
        // For example, 2 and 0 highlight the first child of the third group.
        if (groupPosition == mSelectedGroupId && childPosition == mSelectedChildId) {
            childViewHolder.childContentRl.setSelected(true);
        } else {
            childViewHolder.childContentRl.setSelected(false);
        }

        // The click is handled on the inner RelativeLayout and forwards the captured positions.
        // The listener must already be set.
        childViewHolder.childContentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChildClickListener.onChildClick(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnChildClickListener(OnChildClickListener mOnChildClickListener) {
        this.mOnChildClickListener = mOnChildClickListener;
    }

    /**
     * This value is compared with Category.urlName in getGroupView to choose which group name is
     * highlighted.
     */
    public void setSelectedGroup(String selectedGroupUrlName) {
        this.mSelectedGroupUrlName = selectedGroupUrlName;
    }

    public void setSelectedGroup(int selectedGroupPosition) {
        this.mSelectedGroupPosition = selectedGroupPosition;
    }

    public void resetSelectedChild() {
        this.mSelectedMuYingChildPosition = -1;
        this.mSelectedNvZhuangChildPostion = -1;
    }

    /**
     * Setting one child selection clears the other one, and resetSelectedChild clears both to -1.
     */
    public void setSelectedMuYingChild(int selectedChildPosition) {
        this.mSelectedMuYingChildPosition = selectedChildPosition;
        this.mSelectedNvZhuangChildPostion = -1;
    }

    public void setSelectedNvZhuangChild(int selectedChildPosition) {
        this.mSelectedNvZhuangChildPostion = selectedChildPosition;
        this.mSelectedMuYingChildPosition = -1;
    }

    public void setSelectedGroupId(int mSelectedGroupId) {
        this.mSelectedGroupId = mSelectedGroupId;
    }

    public void setSelectedChildId(int mSelectedChildId) {
        this.mSelectedChildId = mSelectedChildId;
    }

    public int getSelectedGroupId() {
        return mSelectedGroupId;
    }

    public int getSelectedChildId() {
        return mSelectedChildId;
    }

    /**
     * Creates the map on the first call and empties it on each call; every constructor calls it
     * once.
     */
    private void initChildInGroupPositionMap() {
        if (mChildInGroupPositionMap == null) {
            mChildInGroupPositionMap = new HashMap<Integer, Integer>();
        }
        mChildInGroupPositionMap.clear();
    }

    /**
     * urlName values recognised by both icon maps. A category whose urlName is not listed here
     * gets the default icons.
     */
    public static class CategoryUrlName {
        public static final String ALL = "-1";
        public static final String MEI_SHI = "taomeishi";
        public static final String HUA_ZHUANG_PIN = "taomeizhuang";
        public static final String DIAN_QI = "taodianqi";
        public static final String JU_JIA = "taojujia";
        public static final String PEI_SHI = "taopeishi";
        public static final String MU_YING = "taomuying";
        public static final String WEN_TI = "taoqita";
        public static final String NV_ZHUANG = "taofushi";
        public static final String XIE_BAO = "taoxiebao";
        public static final String NAN_ZHUANG = "taonanzhuang";
        public static final String BAO_YOU = "baoyou";
        public static final String FENG_DING = "fengding";
        public static final String ZHONG_LAO_NIAN = "taoold";
    }

    private class GroupViewHolder {
        private TextView groupNameTv;
        private ImageView groupImageIv;
        private ImageView groupIndicatorIv;
        private ImageView groupLineIv;
    }

    class ChildViewHolder {
        private TextView childNameTv;
        private RelativeLayout childContentRl;
    }

    /**
     * Returns the title drawable for the category's urlName. A null or unmapped urlName gives
     * ic_category_title_default.
     */
    public int getCategoryTitleItemImage(Category category) {
        if (mCategoryTitleImageMap.containsKey(category.urlName)) {
            return mCategoryTitleImageMap.get(category.urlName);
        } else {
            return R.drawable.ic_category_title_default;
        }
    }

    /**
     * Clears the map and then refills it, so repeated calls always leave the same fourteen
     * entries.
     */
    private void initCategoryTitleImageMap() {
        if (mCategoryTitleImageMap == null) {
            mCategoryTitleImageMap = new HashMap<String, Integer>();
        }
        mCategoryTitleImageMap.clear();
        mCategoryTitleImageMap.put(CategoryUrlName.ALL, R.drawable.ic_category_title_quanbu);
        mCategoryTitleImageMap.put(CategoryUrlName.MEI_SHI, R.drawable.ic_category_title_meishi);
        mCategoryTitleImageMap.put(CategoryUrlName.HUA_ZHUANG_PIN, R.drawable.ic_category_title_huazhuangpin);
        mCategoryTitleImageMap.put(CategoryUrlName.DIAN_QI, R.drawable.ic_category_title_shuma);
        mCategoryTitleImageMap.put(CategoryUrlName.JU_JIA, R.drawable.ic_category_title_jiaju);
        mCategoryTitleImageMap.put(CategoryUrlName.PEI_SHI , R.drawable.ic_category_title_peishi);
        mCategoryTitleImageMap.put(CategoryUrlName.MU_YING , R.drawable.ic_category_title_muying);
        mCategoryTitleImageMap.put(CategoryUrlName.WEN_TI , R.drawable.ic_category_title_wenti);
        mCategoryTitleImageMap.put(CategoryUrlName.NV_ZHUANG  , R.drawable.ic_category_title_nvzhuang);
        mCategoryTitleImageMap.put(CategoryUrlName.XIE_BAO , R.drawable.ic_category_title_xiebao);
        mCategoryTitleImageMap.put(CategoryUrlName.NAN_ZHUANG , R.drawable.ic_category_title_nanzhuang);
        mCategoryTitleImageMap.put(CategoryUrlName.BAO_YOU , R.drawable.ic_category_title_baoyou);
        mCategoryTitleImageMap.put(CategoryUrlName.FENG_DING , R.drawable.ic_category_title_fengding);
        mCategoryTitleImageMap.put(CategoryUrlName.ZHONG_LAO_NIAN , R.drawable.ic_category_title_old_people);
    }

    /**
     * For example, "taomuying" gives ic_category_mother_nor, and any urlName not in the map gives
     * ic_category_default_nor.
     */
    private int getCategoryListItemImage(Category category) {
        if (mCategoryListImageMap.containsKey(category.urlName)) {
            return mCategoryListImageMap.get(category.urlName);
        } else {
            return R.drawable.ic_category_default_nor;
        }
    }

    /**
     * Holds the same fourteen keys as the title map, mapped to the icons used in group rows.
     */
    private void initCategoryListImageMap() {
        if (mCategoryListImageMap == null) {
            mCategoryListImageMap = new HashMap<String, Integer>();
        }
        mCategoryListImageMap.clear();
        mCategoryListImageMap.put(CategoryUrlName.ALL, R.drawable.ic_category_all_nor);
        mCategoryListImageMap.put(CategoryUrlName.MEI_SHI, R.drawable.ic_category_food_nor);
        mCategoryListImageMap.put(CategoryUrlName.HUA_ZHUANG_PIN, R.drawable.ic_category_cosmetics_nor);
        mCategoryListImageMap.put(CategoryUrlName.DIAN_QI, R.drawable.ic_category_digital_nor);
        mCategoryListImageMap.put(CategoryUrlName.JU_JIA, R.drawable.ic_category_home_nor);
        mCategoryListImageMap.put(CategoryUrlName.PEI_SHI, R.drawable.ic_category_peishi_nor);
        mCategoryListImageMap.put(CategoryUrlName.MU_YING, R.drawable.ic_category_mother_nor);
        mCategoryListImageMap.put(CategoryUrlName.WEN_TI, R.drawable.ic_category_sports_nor);
        mCategoryListImageMap.put(CategoryUrlName.NV_ZHUANG, R.drawable.ic_category_women_nor);
        mCategoryListImageMap.put(CategoryUrlName.XIE_BAO, R.drawable.ic_category_xiezi_nor);
        mCategoryListImageMap.put(CategoryUrlName.NAN_ZHUANG, R.drawable.ic_category_man_nor);
        mCategoryListImageMap.put(CategoryUrlName.BAO_YOU, R.drawable.ic_category_baoyou_nor);
        mCategoryListImageMap.put(CategoryUrlName.FENG_DING, R.drawable.ic_category_20_nor);
        mCategoryListImageMap.put(CategoryUrlName.ZHONG_LAO_NIAN , R.drawable.ic_category_old_people_nor);
    }

    /**
     * Called with the group and child positions of the tapped child row.
     */
    public interface OnChildClickListener {
        public void onChildClick(int groupPosition, int childPosition);
    }
}
