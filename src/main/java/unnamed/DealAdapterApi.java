package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.items.AbsItem;
import com.fenlezo.zhe800.list.items.GridDealItem;
import com.fenlezo.zhe800.list.items.ListDealItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Deal list adapter of the home and category lists: each SimpleDeal as a GridDealItem or a
 * ListDealItem after the mode the list's float tools set (setShowImage: true for the two-column
 * grid, false for one column), with the list's report values. Positions marked fake (filler deals) keep their cell but show nothing.
 */
public class DealAdapterApi extends BaseListAdapter {
    public static final int TYPE_GRID = 0;
    public static final int TYPE_LIST = 1;

    public final Set<Integer> fakePositions = new HashSet<>();

    public DealAdapterApi(Context context) {
        super(context);
    }

    public void addFakePosition(int position) {
        fakePositions.add(position);
    }

    @Override
    public void clear() {
        fakePositions.clear();
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowImage() ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsItem item = viewType == TYPE_GRID ? new GridDealItem(context) : new ListDealItem(context);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbsItem item = (AbsItem) holder.itemView;
        if (fakePositions.contains(position)) {
            item.setVisibility(View.INVISIBLE);
            return;
        }
        item.setVisibility(View.VISIBLE);
        item.setSimpleDeal((SimpleDeal) items.get(position));
        item.setIsGrid(holder.getItemViewType() == TYPE_GRID);
        item.setIsDeleteDeal(selectable);
        item.setModuleName(moduleName);
        item.setmSourceType(sourceType);
        item.setmExposePageInfo(exposePageInfo);
        item.setOnListClickedListener(dealListClickListener == null ? itemListener : new AdapterEventListener() {
            @Override
            public void onListClicked() {
                dealListClickListener.onClick();  // the home list's deal tap
            }
        });
        item.setView(position);
        item.bindClickListener();
    }
}
