/*
 * Binds deal records to grid or list item views in a recycler, copying settings held by the base
 * adapter onto each item before it builds its view. Whether a row is a grid or a list item is
 * fixed when its holder is created, and the view type is not consulted.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.list.items.AbstractItem;
import com.fenlezo.zhe800.list.items.GridItem;
import com.fenlezo.zhe800.list.items.ListItem;

public class DealListAdapter extends BaseListAdapter {

    public DealListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every element of items must be a Deal, or the cast fails.
        Deal deal = (Deal) items.get(position);
        DealViewHolder dealHolder = (DealViewHolder) holder;
        dealHolder.item.setDeal(deal);
        dealHolder.item.setPageType(columnCount);
        dealHolder.item.setIsGrid(showImage);
        dealHolder.item.setIsShowDealStatus(showDivider);
        dealHolder.item.setOnClickDeletedViewListener(exposeListener);
        dealHolder.item.setmSourceType(emptyText);
        dealHolder.item.setmSourceTypeId(errorText);
        dealHolder.item.setModuleName(sourcePage);
        dealHolder.item.setPRefer(channelId);
        dealHolder.item.setmExposePageInfo(exposePageInfo);
        // setView and setClickListeners run after every setter, so anything they read is current
        // for this position.
        dealHolder.item.setView(position);
        dealHolder.item.setClickListeners();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AbstractItem item;

        // When clickable is set, showImage is refreshed from the stored mode_status value, with 0
        // meaning grid. Existing holders keep their type, while setIsGrid at bind time uses the
        // current flag.
        if (clickable)
            showImage = PrefsStore.getInt("mode_status") == 0;

        if (showImage)
            item = new GridItem(context);
        else
            item = new ListItem(context);

        return new DealViewHolder(item, showImage);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {

        public AbstractItem item;

        public DealViewHolder(View itemView, boolean isGrid) {
            super(itemView);
            if (isGrid) {
                item = (GridItem) itemView;
            } else {
                item = (ListItem) itemView;
            }
        }
    }
}
