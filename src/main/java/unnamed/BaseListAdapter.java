package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.List;

public abstract class BaseListAdapter extends BaseRecyclerAdapter {
    /**
     * Text fields start as empty strings, and setters other than setSourcePage store null as
     * given.
     */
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
    /**
     * Stays 0 until setColumnCount is called, and no bound is checked.
     */
    public int columnCount = 0;

    public List items;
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
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public List getList() {
        return items;
    }

    @Override
    public void setList(List list) {
        // Keeps the caller's list itself, not a copy, so clearItems empties the caller's list too.
        this.items = list;
    }

    public void clearItems() {
        // Clears in place, and is skipped when ListUtil.isEmpty(items) is true.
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
        // A null argument installs a fresh ExposePageInfo, so after any call to this setter
        // getExposePageInfo never returns null.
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
        // Values for which CommonUtils2.isEmptyOrNull is true are ignored, and the previous
        // sourcePage, initially "", is kept.
        if(CommonUtils2.isEmptyOrNull(sourcePage)) return;
        this.sourcePage = sourcePage;
    }

    public void setModuleName2(String moduleName) {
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
}
