/*
 * RecyclerView adapter for a list of DistributionExpressItem rows. Each row is inflated from one
 * fixed layout, and all binding goes to the view holder, which is given the context, this adapter
 * and the position so it can read items and the tag. setItems only swaps the list reference, so a
 * refresh has to be requested separately.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DistributionExpressAdapter extends RecyclerView.Adapter<DistributionExpressViewHolder> {

    public final Context context;
    public List<DistributionExpressItem> items = new ArrayList<>();
    public String tag;

    public DistributionExpressAdapter(Context context) {
        this.context = context;
    }

    @Override public int getItemCount() {
        // A null list set through setItems counts as empty.
        return null == items ? 0 : items.size();
    }

    public DistributionExpressItem getItem(int position) {
        // Returns null when the list is null or the position is past the end.
        if (null != items && position <= items.size() - 1) {
            return items.get(position);
        }
        return null;
    }

    public String getTag() {
        return tag;
    }

    @Override public void onBindViewHolder(final DistributionExpressViewHolder holder, int position) {

        holder.bind(context, this, holder, position);

    }

    @Override public DistributionExpressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root gets no layout params from the RecyclerView.
        View view = View.inflate(context, LayoutIds.distribution_express_item_layout, null);
        return new DistributionExpressViewHolder(view);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setItems(List<DistributionExpressItem> items) {
        this.items = items;
    }
}
