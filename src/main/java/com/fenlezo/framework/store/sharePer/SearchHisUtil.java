/*
 * Keeps a search history of at most MAX distinct keys, newest first, persisted in preferences
 * under one key. The list holds the order and the set mirrors it for duplicate checks, so both
 * must change together. getDBList loads them lazily once, and the other methods rely on that load.
 */
package com.fenlezo.framework.store.sharePer;

import com.fenlezo.tao800.staticKey.PreferencesKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchHisUtil {
    static List<String> list;
    static HashSet<String> set;
    static final int MAX = 10;

    /**
     * Return history list directly
     */
    public static List<String> getDBList() {
        // Loads only on the first call. Later calls return the same live list object, so callers
        // see every later add or clear.
        if (list == null) {
            Object oo = PreferencesUtils.paserObject(PreferencesKeys.SearchAllString);
            if (oo != null) {
                list = (ArrayList<String>) oo;
            }
            if (list == null) {
                list = new ArrayList<String>();
            }

            set = new HashSet<String>();
            for (String key:list) set.add(key);
        }
        return list;
    }


    /**
     * Add a new key to the front of the history, keeping at most MAX entries
     */
    public static void addToList(String newKey) {
        if (set == null) getDBList();
        // A key already present is ignored rather than moved to the front. When an 11th key is
        // added, the oldest entry is dropped from both the list and the set before the list is
        // saved.
        if (set != null && !set.contains(newKey)) {
            list.add(0, newKey);
            set.add(newKey);

            if (list.size() > MAX) {
                set.remove(list.remove(list.size()-1));
            }
            PreferencesUtils.storeObject(list, PreferencesKeys.SearchAllString);
        }
    }


    public static void clearHistory() {
        PreferencesUtils.remove(PreferencesKeys.SearchAllString);
        // The cached objects are emptied but not set to null, so getDBList keeps returning the
        // empty in-memory list instead of reloading.
        if (list != null) list.clear();
        if (set != null) set.clear();
    }
}
