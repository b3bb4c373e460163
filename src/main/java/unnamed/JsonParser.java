/*
 * Parses a list response once, turns each object of its items array into a model through the
 * prototype held in the load context, sets the paging state, and reports either the error or the
 * items with the root to the status callback.
 */
package unnamed;

import java.util.List;

/**
 * A JSON answer as a list of models (see JsonListParser).
 */
public class JsonParser {

    /**
     * Turns a list answer into items: each object of the array named by itemsKey ("objects" when
     * null) goes through the prototype's getSelfValue, the prototype reads whether more follows,
     * and the items go to the status callback.
     */
    public static List<MessageValue> parse(String json, int viewKey, LoadContext loadContext, ImMessageStatus status,
                                           Object itemsKey, long time) {
        // This list is returned even on failure, so callers get an empty list, never null.
        List<MessageValue> items = new java.util.ArrayList<MessageValue>();
        JsonObject2 root;
        try {
            root = new JsonObject2(json);
        } catch (Exception e) {
            e.printStackTrace();
            // On unparsable text paging is switched off and only the error callback runs;
            // onCallBackData is not called.
            if (loadContext != null) {
                loadContext.hasNext = false;
            }
            if (status != null) {
                status.onCallBackErr(viewKey, e);
            }
            return items;
        }
        Object prototype = loadContext == null ? null : loadContext.item;
        // A null or non-String itemsKey falls back to "objects"; a missing or non-array value
        // leaves objects null.
        JsonArrayWrapper objects = root.optJSONArray(itemsKey instanceof String ? (String) itemsKey : "objects");
        if (prototype instanceof MessageValue && objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                JsonObjectWrapper obj = objects.optJSONObject(i);
                // Elements that are not objects are skipped.
                if (obj == null) {
                    continue;
                }
                try {
                    // A failing element is logged and dropped while the rest are kept; a null
                    // result is dropped too.
                    MessageValue item = ((MessageValue) prototype).getSelfValue(loadContext, obj);
                    if (item != null) {
                        items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This prototype type reads the paging settings from the root itself, so hasNext is not
        // set here.
        if (prototype instanceof com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2) {
            ((com.fenlezo.zhe800.dataFaceLoadView.faceDomain.abstractDomain.BaseAutoLoadCache_2) prototype)
                    .loadSettingByJson(loadContext, items, status, root);
        } else if (loadContext != null) {
            // A missing or non-boolean has_next stops paging.
            loadContext.hasNext = root.getBoolean("has_next", false);
        }
        if (status != null) {
            // Runs even when items is empty.
            status.onCallBackData(viewKey, itemsKey, items, root, time);
        }
        return items;
    }

    public static <T> List<T> parseList(String json, Class<T> cls, String key) {
        return JsonListParser.parseList(json, cls, key);
    }
}
