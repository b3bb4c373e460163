/*
 * Grid adapter mixing product and group cells, chosen by each ProductGroup's type: 1 for product,
 * 2 for group. getItemViewType reports that type, onCreateViewHolder inflates the matching layout
 * and onBindViewHolder binds the product or group into it. Clicks come back through onItemClick,
 * which maps them to the listener's product or group callback.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.model.ProductGroup;

import java.util.List;

/**
 * product adapter
 */
public class PintuanGridAdapter extends BaseGridAdapter<ProductGroup> implements OnItemClickListener, AdapterContract {
    public PintuanGridAdapter(Context context, List<ProductGroup> list, SparseArray<Integer> headerViewTypes) {
        super(context, list, headerViewTypes);
    }

    @Override
    public void setList(List list) {
        super.setList(list);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Header rows come first, so position 5 with 2 headers gives list index 3; positions
        // landing in headers or past the list are ignored.
        int index = position - getHeaderSize();
        if (index >= 0 && index < getCount()) {
            if (listener != null) {
                ProductGroup item = (ProductGroup) getList().get(index);
                // Items of any other type produce no callback.
                if (item.getType() == 1) {
                    listener.onProductClick(item.getProduct(), index);
                } else if (item.getType() == 2) {
                    listener.onGroupClick(item.getGroup());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1: product, 2: group
        ProductGroup productGroup = (ProductGroup) getList().get(position);
        if (productGroup.getType() == 1) {
            return 1;
        } else if (productGroup.getType() == 2) {
            return 2;
        }
        // Any other type yields -1, which onCreateViewHolder turns into a plain TextView holder.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductGroup productGroup = getItem(position);
        // A holder of neither class, such as that fallback, is left unbound.
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind(productGroup.getProduct());
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(productGroup.getGroup());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pintuan_item_grid_product, parent, false), this);
        } else if (viewType == 2) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pintuan_item_grid_group, parent, false), this);
        }
        return new ItemViewHolder2(new TextView(context));
    }
}
