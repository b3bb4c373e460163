package unnamed;

import java.io.Serializable;

/**
 * Settings and cursor of a loaded list (used by the chat lists): the url and its parameters, the
 * page and its size, the item prototype that parses answers, and how the list shows the items.
 */
public class LoadContext<T> implements Serializable {

    /** How the end of the list is read from an answer (1: has_next, 3: isLastPage ...). */
    public int loadMode;
    public int pageIndex;
    public int pageSize;
    public boolean preLoad;
    public boolean cacheEnabled;
    public boolean refreshOnStart;
    public String url;
    public T item;
    public transient Object params;

    public boolean hasNext = true;
    public boolean loading;
    /** How the list view arranges the rows. */
    public int listMode;
    /** New rows come in at the bottom, as in a chat. */
    public boolean stackFromBottom;
    public boolean showFooter = true;

    /** A list that is filled locally, not loaded from a url. */
    public LoadContext(T item, boolean refreshOnStart) {
        this.item = item;
        this.refreshOnStart = refreshOnStart;
        this.pageIndex = 1;
    }

    public LoadContext(int loadMode, int pageIndex, int pageSize, boolean preLoad, boolean cacheEnabled,
                       boolean refreshOnStart, String url, T item, Object params) {
        this.loadMode = loadMode;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.preLoad = preLoad;
        this.cacheEnabled = cacheEnabled;
        this.refreshOnStart = refreshOnStart;
        this.url = url;
        this.item = item;
        this.params = params;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public T getItem() {
        return item;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
