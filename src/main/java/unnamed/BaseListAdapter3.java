/*
 * Adapter base whose view type, view type count and header count all come from the ItemController
 * given to the constructor, while the rows come from the items list of BaseRecyclerAdapter2;
 * getItemViewType maps an adapter position to one list item and hands both to the controller.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public abstract class BaseListAdapter3<T> extends BaseRecyclerAdapter2<T> {

    public ItemController<T> typeSupplier;

    public BaseListAdapter3(Context context, List datas, ItemController<T> typeSupplier) {
        super(context, -1, datas);
        this.typeSupplier = typeSupplier;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is shifted past the headers and clamped into the item range: with 2 headers
        // and 5 items, position 1 gives index 0 and position 9 gives index 4.
        int index = position - getHeaderCount();
        if (index < 0) {
            index = 0;
        } else if (index >= items.size()) {
            index = items.size() - 1;
        }
        if (items != null && items.size() != 0) {
            typeSupplier.scrollTo(items.size());
            return typeSupplier.bindItem(position, items.get(index));
        } else {
            typeSupplier.scrollTo(2);
            return typeSupplier.bindItem(position, null);
        }
    }

    @Override
    public int getViewTypeCount() {
        return typeSupplier.getSelected();
    }

    @Override
    public int getHeaderCount() {
        return typeSupplier.getCount();
    }
}
