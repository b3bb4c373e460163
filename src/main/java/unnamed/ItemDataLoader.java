package unnamed;

import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BaseCloneParse_0;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list answer into items: each object of its "objects" array goes through the prototype's
 * getSelfValue, has_next goes to the page state, and the items go to the callback.
 */
public class ItemDataLoader {

    public static List<DataItem> load(String json, int viewKey, PageState pageState, RequestParams3 callback,
                                      Object parent, long time) {
        List<DataItem> items = new ArrayList<DataItem>();
        JsonObjectWrapper root;
        try {
            root = new JsonObjectWrapper(json);
        } catch (Exception e) {
            e.printStackTrace();
            if (pageState != null) {
                pageState.hasNext = false;
            }
            if (callback != null) {
                callback.onError(viewKey, e);
            }
            return items;
        }
        Object prototype = pageState == null ? null : pageState.item;
        JsonArrayWrapper objects = root.optJSONArray("objects");
        if (prototype instanceof DataItem && objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                JsonObjectWrapper obj = objects.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                try {
                    // Items that fill themselves in (getSelfValue returning this) get a copy of
                    // the prototype each, so every object of the answer stays its own item.
                    DataItem target = prototype instanceof BaseCloneParse_0
                            ? (DataItem) ((BaseCloneParse_0) prototype).clone() : (DataItem) prototype;
                    DataItem item = target.getSelfValue(pageState, obj);
                    if (item != null) {
                        items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (prototype instanceof BaseAutoLoadCache_2) {
            ((BaseAutoLoadCache_2) prototype).loadSetting(pageState, parent, callback, root);
        } else if (pageState != null) {
            pageState.hasNext = root.has("has_next") ? root.getBoolean("has_next", false) : !items.isEmpty();
        }
        if (callback != null) {
            callback.onSuccess(viewKey, parent, items, root, time);
        }
        return items;
    }
}
