/*
 * Base RecyclerView adapter holding a list of items, display switches and many reporting strings
 * that list screens set. Content arrives through setList, setDeals, setData or addData. Only
 * setData, addData, addAll and clear call notifyDataSetChanged, so the other paths leave the
 * redraw to the caller. The item list is held by reference, so addData and the clear methods
 * change the caller's own list object. Most other members are setters that only store a value, and
 * several pairs of setters write one shared field.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

public abstract class BaseListAdapter extends BaseRecyclerAdapter {
    public String emptyText = "";
    public String errorText = "";
    public String sourcePage = "";
    public String channelId = "";
    public boolean showImage = true;
    public boolean clickable = true;
    public boolean showDivider = true;
    public boolean selectable = false;
    public boolean loading = false;
    public String moduleName = "";
    public Context context;
    public AdapterEventListener itemListener;
    public int columnCount = 0;

    /**
     * Raw List kept by reference; it stays null until a list is set or addData first adds rows,
     * and getItemCount reports zero rows while it is null.
     */
    public List items;
    public boolean flag;
    public ExposePageInfo exposePageInfo;
    public DealSelectListener exposeListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        int usableWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 18.0F));
        int itemWidth = usableWidth / 2;
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public List getList() {
        return items;
    }

    @Override
    public void setList(List list) {
        // Swaps the list without notifying, unlike setData; setDeals also comes through here.
        this.items = list;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void clearItems() {
        // Clears in place, emptying the list object the caller handed over, and is skipped when
        // ListUtil.isEmpty reports it empty; no redraw happens here.
        if (!ListUtil.isEmpty(items)) items.clear();
    }

    public ExposePageInfo getExposePageInfo() {
        return exposePageInfo;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setExposePageInfo(ExposePageInfo exposePageInfo) {
        // Null is replaced by a new ExposePageInfo, so after any call getExposePageInfo returns
        // non-null; before the first call it returns null.
        if (exposePageInfo == null) {
            this.exposePageInfo = new ExposePageInfo();
        } else {
            this.exposePageInfo = exposePageInfo;
        }
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setSourcePage(String sourcePage) {
        // A value that CommonUtils2.isEmptyOrNull rejects is ignored, so the previous value,
        // initially the empty string, stays.
        if(CommonUtils2.isEmptyOrNull(sourcePage)) return;
        this.sourcePage = sourcePage;
    }

    public void setModuleName2(String moduleName) {
        // Writes the same moduleName field as setModuleName, so whichever of the two is called
        // last wins.
        this.moduleName = moduleName;
    }

    public void setExposeListener(DealSelectListener exposeListener) {
        this.exposeListener = exposeListener;
    }

    public void setItemListener(AdapterEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    // ---- list content, as the list fragments set it ----

    /** Replaces the items with the given list (kept as given) and redraws. */
    public void setData(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /** Appends a page of items and redraws. */
    public void addData(List more) {
        // A null or empty page returns without a redraw. A null list is first replaced by a new
        // ArrayList, so items null plus a page of 20 gives 20 rows.
        if (more == null || more.isEmpty()) return;
        if (items == null) items = new java.util.ArrayList();
        items.addAll(more);
        notifyDataSetChanged();
    }

    /** Appends a page of items and redraws, as addData. */
    public void addAll(List more) {
        addData(more);
    }

    /** Whether the list ends with a footer row. */
    public boolean showFooter = true;

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public String posType = "";
    public String posValue = "";
    public void setPosType(String v) { posType = v; }
    public void setPosValue(String v) { posValue = v; }

    /** Empties the list in place. */
    public void clearData() {
        // Unlike clear, leaves notifyDataSetChanged to the caller.
        clearItems();
    }

    /** Empties the list in place and redraws. */
    public void clear() {
        clearItems();
        notifyDataSetChanged();
    }

    // ---- values the items report with clicks and exposures; each setter keeps its own value ----
    public String listPosition = "";
    public String tabIndex = "";
    public String sourceIndex = "";
    public String pageIndex = "";
    public String tagId = "";
    public String userRole = "";
    public String posId = "";
    public String listId = "";
    public String tabId = "";
    public String modelName = "";
    public String module = "";
    public String listType = "";
    public String pageName = "";
    public String pageId = "";
    public String listTag = "";
    public String tag = "";
    public String sourceType = "";

    public void setListPosition(String v) { listPosition = v; }
    public void setTabIndex(String v) { tabIndex = v; }
    public void setSourceIndex(String v) { sourceIndex = v; }
    public void setPageIndex(String v) { pageIndex = v; }
    public void setTagId(String v) { tagId = v; }
    public void setUserRole(String v) { userRole = v; }
    public void setPosId(String v) { posId = v; }
    public void setListId(String v) { listId = v; }
    public void setTabId(String v) { tabId = v; }
    public void setModelName(String v) { modelName = v; }
    public void setModule(String v) { module = v; }
    public void setModuleName(String v) { moduleName = v; }
    public void setListType(String v) { listType = v; }
    public void setPageName(String v) { pageName = v; }
    public void setPageId(String v) { pageId = v; }
    public void setListTag(String v) { listTag = v; }
    public void setTag(String v) { tag = v; }
    /**
     * Writes channelId, the same field as setChannelId, so the later call of either wins.
     */
    public void setChannel(String v) { channelId = v; }
    public String urlName = "";
    public String typeValue = "";
    public String valueId = "";
    public String pageType = "";
    public void setUrlName(String v) { urlName = v; }
    public void setTypeValue(String v) { typeValue = v; }
    public void setValueId(String v) { valueId = v; }
    public void setPageType(String v) { pageType = v; }

    /**
     * Goes through setList, so the RecyclerView is not notified of the new rows.
     */
    public void setDeals(List list) { setList(list); }

    /** Which interface the items came from; reported with each click. */
    public void setSourceType(String v) { sourceType = v; }

    /**
     * Writes the same sourceType field as setSourceType; the later call wins.
     */
    public void setInterfaceSourceType(String v) { sourceType = v; }

    /**
     * Same null handling as setExposePageInfo: null becomes a new ExposePageInfo.
     */
    public void setExposeInfo(ExposePageInfo info) {
        setExposePageInfo(info);
    }

    // ---- header/footer rows and item callbacks ----
    public boolean headerVisible;
    public boolean footerVisible;
    public OnDealDeleteListener dealDeleteListener;
    public OnDealListClickListener dealListClickListener;

    public void setHeaderVisible(boolean visible) { headerVisible = visible; }

    /**
     * What setShowHeader and setShowBanner ask is only kept: no adapter on this base reads it (their
     * rows come from their items alone), so it changes nothing shown.
     */
    public boolean showBanner = true;

    /**
     * Writes headerVisible, the same field as setHeaderVisible.
     */
    public void setShowHeader(boolean visible) { headerVisible = visible; }

    public void setShowBanner(boolean visible) { showBanner = visible; }

    public void setFooterVisible(boolean visible) { footerVisible = visible; }

    public void setOnDealDeleteListener(OnDealDeleteListener l) { dealDeleteListener = l; }

    public void setOnDealListClickListener(OnDealListClickListener l) { dealListClickListener = l; }

    /** Told when the user removes a deal from the list through its delete overlay. */
    public interface OnDealDeleteListener {
        void onDealDelete(com.fenlezo.tao800.share.models.Deal deal);
    }
}
