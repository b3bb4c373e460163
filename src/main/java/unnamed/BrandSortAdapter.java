/*
 * Adapts a list of sort tags into toggle buttons and enforces a limit of five selected tags.
 * Selection is stored in two places that are kept in step: each item's isSelected flag, which
 * drives the view, and selectedItems, which holds the chosen items in the order they were picked.
 * A click updates both, notifies the listener with the live list, copies it into selectedBuffer
 * and redraws the views. setSortItems must be called before setSelectedItems, which walks
 * sortItems without a null check.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component.BrandDetailCategoryTextView;

import java.util.ArrayList;
import java.util.List;

public class BrandSortAdapter extends BaseAdapter {
    /**
     * Stays null until setSortItems is called; getCount reports 0 while it is null.
     */
    public List<BrandSortItem> sortItems = null;
    /**
     * The click handler caps this list at five, but setSelectedItems copies in whatever it is
     * given, without checking the size.
     */
    public List<BrandSortItem> selectedItems = new ArrayList<BrandSortItem>();

    /** 选中项目的副本 */
    public List<BrandSortItem> selectedBuffer = new ArrayList<BrandSortItem>();

    public Context context;
    public OnSelectionChangedListener listener;

    public BrandSortAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return sortItems != null ? sortItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sortItems != null ? sortItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused as it is; only a new one is inflated, with no parent.
            view = View.inflate(context, LayoutRes6.module_brand_sort_item, null);
        }

        BrandDetailCategoryTextView textView =
                (BrandDetailCategoryTextView) view.findViewById(ViewIds8.module_tv_sort_item);

        // The count suffix appears only when the count is non-zero. For example, name "Nike" with
        // count 12 shows "Nike(12)", and with count 0 shows "Nike".
        String count = "";
        if (sortItems.get(position).getCount() != 0) {
            count = "(" + sortItems.get(position).getCount() + ")";
        }

        String btnText = sortItems.get(position).getBg_tag_name() + count;
        textView.setText(btnText);
        textView.setSelected(sortItems.get(position).isSelected);

        // Longer labels get a smaller font: "Sneakers(12)" has 12 characters, which is more than
        // 8, so it is shown at 11sp; "Nike(12)" has 8 and stays at 13sp.
        if (btnText.length() > 8) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        // The listener is set again on every bind, so a recycled view always acts on the position
        // it currently shows.
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sortItems == null) {
                            return;
                        }
                        if (!sortItems.get(position).isSelected) {
                            // The limit is checked against selectedItems. With five already
                            // chosen, a sixth tap shows a toast and leaves the item unselected,
                            // but the listener is still called and the buffer refreshed with the
                            // unchanged list.
                            if (selectedItems.size() < 5) {
                                sortItems.get(position).isSelected = true;
                                // contains relies on BrandSortItem equality, so an item equal to
                                // one already in the list is not added a second time.
                                if (!selectedItems.contains(sortItems.get(position))) {
                                    selectedItems.add(sortItems.get(position));
                                }
                            } else {
                                Toast.makeText(context, "最多选5个哦", Toast.LENGTH_SHORT).show();
                                sortItems.get(position).isSelected = false;
                            }
                        } else {
                            sortItems.get(position).isSelected = false;
                            if (selectedItems.contains(sortItems.get(position))) {
                                selectedItems.remove(sortItems.get(position));
                            }
                        }
                        // The listener receives the adapter's own list, not a copy, so later
                        // clicks change the list it was given.
                        if (listener != null) {
                            listener.onSelectionChanged(selectedItems);
                        }
                        selectedBuffer.clear();
                        selectedBuffer.addAll(selectedItems);
                        notifyDataSetChanged();
                    }
                });

        return view;
    }

    public List<BrandSortItem> getSelectedItems() {
        return selectedItems;
    }

    public List<BrandSortItem> getSelectedBuffer() {
        return selectedBuffer;
    }

    /**
     * Clears the item flags and selectedItems and redraws, but doesn't notify the listener.
     */
    public void clearSelection() {
        if (sortItems != null) {
            for (int i = 0; i < sortItems.size(); i++) {
                sortItems.get(i).isSelected = false;
            }
        }

        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. Otherwise each sort item's flag is set by whether the new list
     * contains it by equality, so entries in the argument that match no sort item stay in
     * selectedItems without any view showing them.
     */
    public void setSelectedItems(List<BrandSortItem> selectedItems) {
        if (selectedItems == null) {
            return;
        }
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);

        for (int i = 0; i < sortItems.size(); i++) {
            BrandSortItem sortItem = sortItems.get(i);
            if (this.selectedItems.contains(sortItem)) {
                sortItem.isSelected = true;
            } else {
                sortItem.isSelected = false;
            }
        }

        this.selectedBuffer.clear();
        this.selectedBuffer.addAll(this.selectedItems);

        notifyDataSetChanged();
    }

    /**
     * Only stores the reference; it doesn't reset the selection or redraw, so callers must call
     * notifyDataSetChanged or setSelectedItems afterwards.
     */
    public void setSortItems(List<BrandSortItem> sortItems) {
        this.sortItems = sortItems;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<BrandSortItem> selectedItems);
    }
}
