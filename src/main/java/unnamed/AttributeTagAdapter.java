/*
 * Backs a sectioned list of filter attributes: each AttributeTagModel is a section whose header
 * shows its name and an expand arrow, and whose children are its values. Per-section state is kept
 * in two places: expanded, keyed by section, and selectedMaps, which holds one SparseBooleanArray
 * per section keyed by value position. setModels must run before binding, because it rebuilds
 * selectedMaps to match models. The build methods turn the selections into a "nameId:valueId"
 * string or a BackAttriData list, and restoreSelection writes such a list back.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.models.AttributeTagModel;
import com.fenlezo.tao800.search.widget.attribute.BackAttriData;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.ArrayList;

/**
 * 筛选属性标签适配器
 */
public class AttributeTagAdapter extends SectionedAdapter<TitleViewHolder, DescViewHolder,
        RecyclerView.ViewHolder> {

    /**
     * Only the inflater and the expansion map are set up here; models and selectedMaps stay null
     * until setModels is called.
     */
    public AttributeTagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
//        inflater初始化
        expanded = new SparseBooleanArray();
    }

    /**
     * One map per section, in models order; a true value at key p means value p of that section is
     * selected.
     */
    public ArrayList<SparseBooleanArray> selectedMaps;
    /**
     * Maps a section index to its expanded flag; an absent key reads as false, so every section
     * starts collapsed.
     */
    public SparseBooleanArray expanded;
    public ArrayList<AttributeTagModel> models;
    public LayoutInflater inflater;


    /**
     * Empties each section's map but keeps the list, so the section count still matches models.
     */
    public void clearSelections() {
        for (int i = 0; i < selectedMaps.size(); i++) {
            selectedMaps.get(i).clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one "nameId:valueId," pair, trailing comma included, for each section that holds a
     * true entry; with no selection it returns an empty string. indexOfValue finds the first true
     * entry and keyAt turns it into the value position, because entries set to false by a second
     * tap stay in the map.
     */
    public String buildSelectedString() {
        String selectedStr = "";
        for (int i = 0; i < selectedMaps.size(); i++) {
            SparseBooleanArray selected = selectedMaps.get(i);
            int index = selected.indexOfValue(true);
            if (index > -1) {
                int position = selected.keyAt(index);
                String item = models.get(i).getName_id() + ":" + models.get(i).getValues()
                        .get(position).getValue_id() + ",";

                selectedStr += item;
            }
        }
        return selectedStr;
    }

    //选择数据
        public BackAttriData buildSelectedData() {
        // Same scan as buildSelectedString, but the section and position are kept with each pair,
        // which has no comma, so restoreSelection can later reselect the same cells.
        ArrayList<BackAttriData.ItemXY> selectedList = new ArrayList<>();
//        将选中的数据存储进去
        for (int i = 0; i < selectedMaps.size(); i++) {
            SparseBooleanArray selected = selectedMaps.get(i);
            int index = selected.indexOfValue(true);
            if (index > -1) {
//                位置
                int position = selected.keyAt(index);
                String tag_detail = models.get(i).getName_id() + ":" + models.get(i).getValues
                        ().get(position).getValue_id();
                selectedList.add(new BackAttriData.ItemXY(i, position, tag_detail));
            }
        }
        return new BackAttriData(selectedList);
    }


    //` 初始化 遍历
    public final void initSelections() {
        // Rebuilt from scratch, so earlier selections are dropped; one empty map per model keeps
        // selectedMaps.get(section) valid for every section.
        selectedMaps = new ArrayList<>();
//        选择的集合
        for (int i = 0; i < models.size(); i++) {
            selectedMaps.add(i, new SparseBooleanArray());
//        sparsearray 提供了一种键-值的数据格式，这里的键只能是整数
        }
    }

    public boolean hasSelection() {
        BackAttriData backAttriData = buildSelectedData();
        if (backAttriData.getSelectedAttribute() == null) return false;
        if (backAttriData.getSelectedAttribute().size() > 0) return true;
        return false;
    }


    @Override
    public int getSectionCount() {
        return isListEmpty(models) ? 0 : models.size();
    }

    @Override
    public int getChildCount(int section) {
        // A collapsed section shows at most three values and an expanded one shows all of them:
        // with five values that is 3 collapsed and 5 expanded, and with two values it is 2 either
        // way.
        if (isListEmpty(models.get(section).getValues())) return 0;
        int count = models.get(section).getValues().size();
        if (count >= 3 && !expanded.get(section)) {
            count = 3;

        }
        // 没有自分类数据
        return isListEmpty(models.get(section).getValues()) ? 0 : count;
    }


    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public TitleViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_attribute_title_item, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public DescViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_attribute_desc_item, parent, false);
        return new DescViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int
            position) {

    }


    @Override
    public void bindHeaderViewHolder(final TitleViewHolder holder, final int section) {
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this section's flag and rebinds everything, so getChildCount returns the
                // full or the capped count and the arrow is redrawn from the new flag.
                boolean isExpand = expanded.get(section);
                expanded.put(section, !isExpand);
                applyArrow(holder.open, isExpand);
                notifyDataSetChanged();
            }
        });
        holder.title.setText(models.get(section).getName());
        applyArrow(holder.open, expanded.get(section));
        // The arrow is hidden when fewer than three values are shown; with exactly three it still
        // shows.
        if (getChildCount(section) < 3) {
            holder.open.setVisibility(View.GONE);
//            不显示
        } else {
            holder.open.setVisibility(View.VISIBLE);
        }
    }


    // description
    @Override
    public void bindItemViewHolder(DescViewHolder holder, final int section, final int position) {
        holder.descText.setText(models.get(section).getValues().get(position).getValue());
        holder.descText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelected is the value before the tap. setSelected then clears the section and
                // stores the toggled value, so tapping another value moves the selection and
                // tapping the selected one stores false.
                boolean isSelected = selectedMaps.get(section).get(position);

                selectedMaps.get(section).put(position, !isSelected);

                applySelectedStyle((TextView) v, isSelected);
                setSelected(section, position, isSelected);
                notifyDataSetChanged();
        }
            });
        applySelectedStyle(holder.descText, selectedMaps.get(section).get(position));

    }


    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; the arrow sits on the right and points up when the section is expanded.
     */
    public final void applyArrow(TextView view, boolean isExpand) {
        if (isExpand) {
            Drawable upArrow = Application.getInstance().getResources().getDrawable(R.drawable
                    .tao_cat_section_up_arrow);
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow
                    .getMinimumHeight());
            view.setCompoundDrawables(null, null, upArrow, null);
        } else {
            Drawable downArrow = Application.getInstance().getResources().getDrawable(R.drawable
                    .tao_cat_section_down_arrow);
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow
                    .getMinimumHeight());
            view.setCompoundDrawables(null, null, downArrow, null);
        }
    }

    public final void applySelectedStyle(TextView view, boolean isSelected) {
        if (isSelected) {
            view.setTextColor(Application.getInstance().getResources().getColor(R.color.unified_red));
            view.setBackgroundResource(R.drawable.search_filter_clicked_frame_style);
        } else {
            view.setTextColor(Application.getInstance().getResources().getColor(R.color.search_filter_black));
            view.setBackgroundResource(R.drawable.search_filter_noclick_frame_style);
        }
    }

    /**
     * Keeps a single entry per section: clearing first drops the earlier choice, then the negated
     * flag is stored, so callers pass the old state.
     */
    public final void setSelected(int section, int position, boolean isSelected) {
        // 每个分组只保留一个选中项
        selectedMaps.get(section).clear();
        selectedMaps.get(section).put(position, !isSelected);
    }

    /**
     * Adds each saved cell without clearing the current selections and expands its section, so a
     * restored value beyond the first three is shown. Each saved section index must be below the
     * size of selectedMaps.
     */
    public void restoreSelection(BackAttriData backSelects) {
        if (backSelects == null) return;
//        为空 拿不到数据
        if (backSelects.getSelectedAttribute() == null) return;
        if (backSelects.getSelectedAttribute().size() < 1) return;
        ArrayList<BackAttriData.ItemXY> attributeList = backSelects.getSelectedAttribute();
        for (int i = 0; i < attributeList.size(); i++) {
            int section = attributeList.get(i).getSection();
            int position = attributeList.get(i).getPosition();
            selectedMaps.get(section).put(position, true);
            expanded.put(section, true);
        }
        notifyDataSetChanged();
    }



    public void setModels(ArrayList<AttributeTagModel> models) {
        this.models = models;

        // When isListEmpty reports the list empty, a new list replaces it; initSelections then
        // sizes selectedMaps to whatever list is kept.
        if (isListEmpty(this.models)) this.models = new ArrayList<AttributeTagModel>();
        initSelections();
        notifyDataSetChanged();

        // 设置models
    }

}
