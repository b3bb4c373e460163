/*
 * Adapter over Gift rows that keeps a selected index and item and passes them, with the presenter,
 * to AddressItemBinder each time a row is bound.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class SelectableListAdapter extends SimpleBindingAdapter<Gift> {
    public int selectedIndex;
    public Gift selectedItem;
    public final CancelReasonPresenter listener;
    public SelectableListAdapter(Context context, int layoutId, List<Gift> datas,CancelReasonPresenter listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Gift bean, int itemIndex) {
        AddressItemBinder.bind(context,selectedIndex, viewHolder, bean,itemIndex,listener,selectedItem);
    }

    /**
     * Only stores the value. Rows pick it up on their next bind, so visible rows change only after
     * a refresh such as setItems.
     */
    public void setSelectedItem(Gift selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItems(List<Gift> gifts) {
        // Replaces the list, then notifies the adapter so every row is rebound with the current
        // selection.
        this.items = gifts;
        this.notifyDataSetChanged();
    }
}
