/*
 * Supplies rows for a two-level category list: groups come from one list, and children from a
 * parallel list indexed by group position. Group rows show an icon looked up by the category's
 * urlName, an arrow only when the group has children, and a divider only when it is open with
 * children. Child rows are highlighted when they match selectedGroup and selectedChild, and taps
 * on them go to the ChildClickListener. The selection setters only store values, so the list shows
 * them once it builds its rows again, for example after notifyDataSetChanged.
 */
package unnamed;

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
import com.fenlezo.zhe800.common.models.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    public List<Category> groups;
    /**
     * Entry i holds the sub-categories of groups.get(i) and may be null or empty; it needs at
     * least as many entries as groups, because hasChildren and getChildrenCount call
     * get(groupPosition).
     */
    public ArrayList<List<Category>> children;
    public ChildClickListener listener;
    /**
     * An empty string means no group title is highlighted by urlName.
     */
    public String selectedUrlName = "";
    public Map<String, Integer> iconMap;
    public Map<String, Integer> titleIconMap;
    /**
     * -1 means nothing is selected; getChildView compares both values with the row's positions.
     */
    public int selectedGroup = -1, selectedChild = -1;
    /**
     * Maps a group position to 1 for the group recorded by setExpandedGroup.
     */
    public HashMap<Integer, Integer> expandedStates;

    public CategoryAdapter(Context context, List<Category> groups, ArrayList<List<Category>> children) {
        this.groups = groups;
        this.children = children;
        this.inflater = LayoutInflater.from(context);
        // The icon maps are filled before the list can request any row.
        initIconMap();
        initTitleIconMap();
        initExpandedStates();
    }

    /**
     * A null or empty child list both count as no children.
     */
    public final boolean hasChildren(int groupPosition) {
        return this.children.get(groupPosition) != null && this.children.get(groupPosition).size() > 0;
    }

    /**
     * A urlName missing from iconMap falls back to default_icon.
     */
    public final int getIcon(Category group) {
        if (iconMap.containsKey(group.urlName)) {
            return iconMap.get(group.urlName);
        }
        return R.drawable.default_icon;
    }

    /**
     * Same lookup as getIcon but on titleIconMap, with its own fallback drawable.
     */
    public int getTitleIcon(Category group) {
        if (titleIconMap.containsKey(group.urlName)) {
            return titleIconMap.get(group.urlName);
        }
        return R.drawable.ic_category_title_default;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getSelectedChild() {
        return selectedChild;
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Inflates and caches the views only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_expand_child, null);
            childHolder = new ChildHolder();
            childHolder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
            childHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ray_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        Category category = this.children.get(groupPosition).get(childPosition);
        childHolder.nameView.setText(category.name);
        // Both positions must match: with selectedGroup 2 and selectedChild 0, only the first
        // child of the third group is selected.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            // 选中
            childHolder.itemLayout.setSelected(true);
        } else {
            childHolder.itemLayout.setSelected(false);
        }

        // A new listener is set on each bind, so the captured positions always match the row now
        // shown; setListener must be called before any child is tapped.
        childHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildClick(groupPosition, childPosition);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list gives 0 instead of throwing.
        List<Category> childList = this.children.get(groupPosition);
        if (childList != null && childList.size() > 0) {
            return childList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupViewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_expand_group, null);
            groupViewHolder = new GroupHolder();
            groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_category_name);
            groupViewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_category);
            groupViewHolder.tagView = (ImageView) convertView.findViewById(R.id.img_tag);
            groupViewHolder.dividerView = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupHolder) convertView.getTag();
        }
        Category category = this.groups.get(groupPosition);
        groupViewHolder.titleView.setText(category.name);
        groupViewHolder.iconView.setImageResource(getIcon(category));

        // The arrow shows only for groups with children.
        if (hasChildren(groupPosition)) {
            groupViewHolder.tagView.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.tagView.setVisibility(View.GONE);
        }

        if (isExpanded) {
            //已经打开状态
            groupViewHolder.titleView.setSelected(true);
            if (hasChildren(groupPosition)) {
                groupViewHolder.tagView.setImageResource(R.drawable.ic_triangle_up_category);
                groupViewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.dividerView.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.titleView.setSelected(false);
            // A closed group with children shows the down arrow; its divider is hidden either way.
            if (hasChildren(groupPosition)) {
                groupViewHolder.tagView.setImageResource(R.drawable.ic_triangle_down_category);
            }
            groupViewHolder.dividerView.setVisibility(View.GONE);
        }
        // This overwrites the selected state set from isExpanded, so the title highlight ends up
        // depending only on whether category.urlName equals selectedUrlName.
        if (!TextUtils.isEmpty(selectedUrlName) && selectedUrlName.equals(category.urlName)) {
            groupViewHolder.titleView.setSelected(true);
        } else {
            groupViewHolder.titleView.setSelected(false);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void reset() {

    }

    public void refreshGroup(int groupPosition) {

    }

    /**
     * Rebuilt on each call; keys are urlName values, and any category not listed here gets the
     * default icon.
     */
    public final void initIconMap() {
        if (iconMap == null) {
            iconMap = new HashMap<>();
        }
        iconMap.clear();
        iconMap.put("-1", R.drawable.ic_category_all_nor);
        iconMap.put("taomeishi", R.drawable.ic_category_food_nor);
        iconMap.put("taomeizhuang", R.drawable.ic_category_cosmetics_nor);
        iconMap.put("taodianqi", R.drawable.ic_category_digital_nor);
        iconMap.put("taojujia", R.drawable.ic_category_home_nor);
        iconMap.put("taopeishi", R.drawable.ic_category_peishi_nor);
        iconMap.put("taomuying", R.drawable.ic_category_mother_nor);
        iconMap.put("taoqita", R.drawable.ic_category_sports_nor);
        iconMap.put("taofushi", R.drawable.ic_category_women_nor);
        iconMap.put("taoxiebao", R.drawable.ic_category_xiezi_nor);
        iconMap.put("taonanzhuang", R.drawable.ic_category_man_nor);
        iconMap.put("baoyou", R.drawable.ic_category_baoyou_nor);// 包邮
        iconMap.put("fengding", R.drawable.ic_category_20_nor);
        iconMap.put("taoold", R.drawable.ic_category_old_people_nor);// 老人
    }

    /**
     * Same keys as iconMap, pointing to the title drawables instead.
     */
    public final void initTitleIconMap() {
        if (titleIconMap == null) {
            titleIconMap = new HashMap<>();
        }
        titleIconMap.clear();
        titleIconMap.put("-1", R.drawable.ic_category_title_quanbu);
        titleIconMap.put("taomeishi", R.drawable.ic_category_title_meishi);
        titleIconMap.put("taomeizhuang", R.drawable.ic_category_title_huazhuangpin);
        titleIconMap.put("taodianqi", R.drawable.ic_category_title_shuma);
        titleIconMap.put("taojujia", R.drawable.ic_category_title_jiaju);
        titleIconMap.put("taopeishi", R.drawable.ic_category_title_peishi);
        titleIconMap.put("taomuying", R.drawable.ic_category_title_muying);
        titleIconMap.put("taoqita", R.drawable.ic_category_title_wenti);
        titleIconMap.put("taofushi", R.drawable.ic_category_title_nvzhuang);
        titleIconMap.put("taoxiebao", R.drawable.ic_category_title_xiebao);
        titleIconMap.put("taonanzhuang", R.drawable.ic_category_title_nanzhuang);
        titleIconMap.put("baoyou", R.drawable.ic_category_title_baoyou);// 包邮
        titleIconMap.put("fengding", R.drawable.ic_category_title_fengding);
        titleIconMap.put("taoold", R.drawable.ic_category_title_old_people);// 老人
    }

    /**
     * Keeps one map instance and empties it.
     */
    public final void initExpandedStates() {
        if (expandedStates == null) {
            expandedStates = new HashMap<>();
        }
        expandedStates.clear();
    }

    /**
     * Caches a group row's views, found once when the row is inflated.
     */
    public class GroupHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView tagView;
        public ImageView dividerView;
    }

    /**
     * Caches a child row's views, found once when the row is inflated.
     */
    public class ChildHolder {
        public TextView nameView;
        public RelativeLayout itemLayout;
    }

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the group and child positions of the tapped child row.
     */
    public interface ChildClickListener {

        public void onChildClick(int groupPosition, int childPosition);
    }

    public void setSelectedChild(int selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void setSelectedUrlName(String selectedUrlName) {
        this.selectedUrlName = selectedUrlName;
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    /** Records the group as the open one; the other groups count as closed. */
    public void setExpandedGroup(int groupPosition) {
        // Clearing first keeps at most one entry: setExpandedGroup(1) then setExpandedGroup(3)
        // leaves only {3=1}.
        initExpandedStates();
        expandedStates.put(groupPosition, 1);
    }
}
