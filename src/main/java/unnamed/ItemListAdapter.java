package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.share.AbstractItem;
import com.fenlezo.tao800.share.GridItem;
import com.fenlezo.tao800.share.ListItem;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Deal list adapter of the home feed: each deal as a GridItem or a ListItem after the list mode
 * stored in "mode_status" (0 grid, 1 list), with the feed's tracking names, its exposure settings
 * and, when enabled, the long-press delete overlay.
 */
public class ItemListAdapter extends BaseListAdapter {
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LIST = 1;

    private List dataList = new ArrayList();
    private ExposePageInfo exposePageInfo;
    private OnDeletedViewClickListener onDeletedViewClickListener;
    private boolean deleteEnabled;
    private String moduleName = "";
    private String referPrefix = "";
    private String sourceType = "";
    public String userRole = "";

    public ItemListAdapter(Context context) {
        super(context);
    }

    public void setData(List data) {
        dataList = data == null ? new ArrayList() : data;
    }

    public List getDataList() {
        return dataList;
    }

    /** The exposure settings of the list (isNeedExpose, position type and value…). */
    public ExposePageInfo getConfig() {
        return exposePageInfo;
    }

    public void setExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setOnDeletedViewClickListener(OnDeletedViewClickListener listener) {
        this.onDeletedViewClickListener = listener;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /** The list's tracking name ("homedlst"). */
    public void setListKey(String listKey) {
        this.moduleName = listKey;
    }

    public void setModelName(String modelName) {
        this.moduleName = modelName;
    }

    /** The prefix of the deals' refer tags ("deallist_||||"). */
    public void setDealPrefix(String prefix) {
        this.referPrefix = prefix;
    }

    public void setExposeKey(String key) {
        this.referPrefix = key;
    }

    /** The source the deal pages are opened from ("0" for the home feed). */
    public void setModuleIndex(String index) {
        this.sourceType = index;
    }

    public void setPageIndex(String index) {
        this.sourceType = index;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return PreferenceUtil.getInt("mode_status") == 0 ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractItem item = viewType == TYPE_GRID ? new GridItem(context) : new ListItem(context);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractItem item = (AbstractItem) holder.itemView;
        item.setDeal((Deal) dataList.get(position));
        item.setIsGrid(holder.getItemViewType() == TYPE_GRID);
        item.setIsDeleteDeal(deleteEnabled);
        item.setOnClickDeletedViewListener(onDeletedViewClickListener);
        item.setModuleName(moduleName);
        item.setPRefer(referPrefix);
        item.setmSourceType(sourceType);
        item.setmExposePageInfo(exposePageInfo);
        item.setView(position);
        item.bindClickListener();
    }
}
