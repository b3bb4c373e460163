/*
 * Adapts a list of SimpleDeal rows to RecyclerView views: getItemViewType picks a type per row,
 * onCreateViewHolder builds a view for that type, and onBindViewHolder fills the view by testing
 * its class. The display mode is read from isGridMode at each call, so a change of showImage or
 * supportedItem shows only on rows created or bound afterwards. Tracking values from the aliased
 * setters are pushed into each deal cell on bind. kuJiaPosition, noResult and hasData shape cell
 * positions and source types.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.category.components.BaoYouEmptyItemView;
import com.fenlezo.tao800.category.components.BaoYouRecommendHeaderView;
import com.fenlezo.tao800.search.widget.SearchGridDealItem;
import com.fenlezo.tao800.search.widget.SearchKuJiaLine;
import com.fenlezo.tao800.search.widget.SearchListDealItem;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.items.AbsItem;
import com.fenlezo.zhe800.list.items.GridDealItemV2;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The deal list of the search result and category screens. Rows are SimpleDeals shown as grid
 * cells (showImage, the grid mode the float tools switch) or list rows; search lists (a keyword
 * is set) use the search cells. Placeholder deals take a full row by view_type: 10 the line
 * between real and loosely matched results (the line tip), 11 the free-shipping empty item,
 * 12 the recommendation header with the deal's title.
 * <p>
 * Tracking: the model name is the statistic info's modelname when the caller set it, else the
 * one given to the model-name setters; the source type goes to every cell.
 */
public class DealRecyclerAdapter extends BaseListAdapter {

    /**
     * 1 and 2 are the real-deal types chosen by mode; 10 to 12 match SimpleDeal.view_type values
     * and are returned unchanged.
     */
    private static final int TYPE_GRID = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_LINE = 10;
    private static final int TYPE_EMPTY = 11;
    private static final int TYPE_RECOMMEND_HEADER = 12;

    /**
     * Only its modelname is read here, as an override of modelName; the cells receive the base
     * class's exposePageInfo, not this object.
     */
    private final ExposePageInfo statisticInfo = new ExposePageInfo();
    private String modelName = "deallist";
    private String listName = "";
    private String sourceType = "";
    private String interfaceSourceType = "";
    private String keyword;
    private String lineTip;
    /**
     * Row index of the line between real and loosely matched results; -1 means no line, and then
     * positions are not shifted.
     */
    private int kuJiaPosition = -1;
    private boolean hasData = true;
    private boolean noResult;
    private boolean supportedItem = true;
    private Fragment fragment;

    public DealRecyclerAdapter(Context context) {
        super(context);
        // Starts with an empty list so getItemCount and clear work before any data arrives.
        items = new ArrayList();
    }

    // ---- data ----

    @Override
    public void setList(List list) {
        // A null list becomes an empty one, so the other methods never meet a null items field.
        items = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public void setDataList(List list) {
        setList(list);
    }

    public void setDeals(List list) {
        setList(list);
    }

    public void addData(List list) {
        if (list == null) return;
        // Appends without notifying; the caller must notify the RecyclerView of the new rows
        // itself.
        items.addAll(list);
    }

    /**
     * Resets the line position and the empty-search flag with the rows, but keeps hasData, keyword
     * and the tracking names.
     */
    public void clear() {
        items.clear();
        kuJiaPosition = -1;
        noResult = false;
    }

    public void clearData() {
        clear();
    }

    // ---- list state ----

    public void setKuJiaPosition(int position) {
        kuJiaPosition = position;
    }

    public void markKuJiaPosition(int position) {
        kuJiaPosition = position;
    }

    public void setLineTip(String json) {
        lineTip = json;
    }

    public void setLineTipJson(String json) {
        lineTip = json;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setHasResult(boolean hasResult) {
        this.hasData = hasResult;
    }

    /** The search found nothing: the deals shown from now on are recommendations. */
    public void onNoResult() {
        noResult = true;
    }

    public void showEmpty() {
        onNoResult();
    }

    public void showNoDataItem() {
        onNoResult();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchKey(String keyword) {
        this.keyword = keyword;
    }

    /** A list that does not support the list mode always shows the grid. */
    public void setSupportedItem(boolean supported) {
        supportedItem = supported;
    }

    public void setIsSupportedItem(boolean supported) {
        supportedItem = supported;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** True in the grid mode. */
    public boolean isGridMode() {
        // When supportedItem is false the result is true whatever showImage says.
        return showImage || !supportedItem;
    }

    public boolean isFooterEnabled() {
        return isGridMode();
    }

    public boolean getFooterView() {
        return isGridMode();
    }

    public boolean getLoadingFooter() {
        return isGridMode();
    }

    public boolean getDataList() {
        return isGridMode();
    }

    // ---- tracking ----

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setInterfaceSourceType(String type) {
        interfaceSourceType = type == null ? "" : type;
    }

    /** Source type of one row for exposure: recommendations after an empty search, else the request's. */
    public String getItemSourceType(int position) {
        // The position is ignored: every row gets "recommend" once the search was empty or hasData
        // was cleared, otherwise interfaceSourceType, which is never null.
        if (noResult || !hasData) return "recommend";
        return interfaceSourceType;
    }

    public ExposePageInfo getStatisticInfo() {
        return statisticInfo;
    }

    public ExposePageInfo getPositionInfo() {
        return statisticInfo;
    }

    public ExposePageInfo getModelInfo() {
        return statisticInfo;
    }

    public ExposePageInfo getStatisticModel() {
        return statisticInfo;
    }

    public void setModuleName(String name) {
        modelName = name;
    }

    public void setDealListName(String name) {
        modelName = name;
    }

    public void setListName(String name) {
        modelName = name;
    }

    public void setExposeModelName(String name) {
        modelName = name;
    }

    public void setPageName(String name) {
        modelName = name;
    }

    public void setPageType(String name) {
        listName = name;
    }

    public void setExposeModule(String name) {
        listName = name;
    }

    public void setListTag(String name) {
        listName = name;
    }

    public void setTrackName(String name) {
        listName = name;
    }

    public void setExposeListName(String name) {
        listName = name;
    }

    public void setExposeInfo(ExposePageInfo info) {
        setExposePageInfo(info);
    }

    private String effectiveModelName() {
        // A null or empty statisticInfo.modelname falls back to modelName; for example modelname
        // "search" wins over "deallist", while "" gives "deallist".
        return statisticInfo.modelname == null || statisticInfo.modelname.isEmpty() ? modelName : statisticInfo.modelname;
    }

    // ---- rows ----

    @Override
    public int getItemViewType(int position) {
        // Only SimpleDeal rows can be placeholders; any other object, or a SimpleDeal with another
        // view_type, becomes a grid or list cell.
        Object item = items.get(position);
        if (item instanceof SimpleDeal) {
            int viewType = ((SimpleDeal) item).view_type;
            if (viewType == TYPE_LINE || viewType == TYPE_EMPTY || viewType == TYPE_RECOMMEND_HEADER) {
                return viewType;
            }
        }
        return isGridMode() ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any non-null keyword, even an empty string, selects the search cells.
        boolean search = keyword != null;
        switch (viewType) {
            case TYPE_LINE:
                view = new SearchKuJiaLine(context);
                break;
            case TYPE_EMPTY:
                view = new BaoYouEmptyItemView(context);
                break;
            case TYPE_RECOMMEND_HEADER:
                view = new BaoYouRecommendHeaderView(context);
                break;
            case TYPE_LIST:
                view = search ? new SearchListDealItem(context) : new ListDealItemV2(context);
                break;
            // TYPE_GRID and any unknown type share this branch, so they both get a grid cell.
            default:
                view = search ? new SearchGridDealItem(context) : new GridDealItemV2(context);
                break;
        }
        // Every row is full width, including grid cells; how many appear per line is left to the
        // layout manager.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Every row must be a SimpleDeal, because this cast runs before the view class is checked.
        SimpleDeal deal = (SimpleDeal) items.get(position);
        if (view instanceof SearchKuJiaLine) {
            ((SearchKuJiaLine) view).setData(lineTip);
        } else if (view instanceof BaoYouRecommendHeaderView) {
            ((BaoYouRecommendHeaderView) view).setText(deal.title);
        } else if (view instanceof AbsItem) {
            AbsItem cell = (AbsItem) view;
            // The mode is set on every bind, since a recycled cell may have been bound under the
            // other mode.
            cell.setIsGrid(isGridMode());
            cell.setSimpleDeal(deal);
            cell.setModuleName(effectiveModelName());
            cell.setNewSourcetype(sourceType);
            cell.setPRefer(listName);
            // The base class's exposePageInfo field is passed here, not the statisticInfo object.
            cell.setmExposePageInfo(exposePageInfo);
            cell.bindClickListener();
            // cells after the line count from the row before it
            cell.setView(kuJiaPosition >= 0 && position > kuJiaPosition ? position - 1 : position);
        }
    }

    /**
     * A bare holder: views are configured in onBindViewHolder through holder.itemView, so it needs
     * no fields.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
