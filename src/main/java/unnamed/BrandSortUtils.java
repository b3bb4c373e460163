/*
 * Works on the sizes of the brand detail sort dialog, where each category tag id maps to its own
 * list of size items. filterByGroup merges the lists of the given categories into one list without
 * equal items, keeping the first copy met. syncSelection uses that merged list so that a size
 * chosen under any category ends up chosen under every category holding an equal item. Null
 * arguments give an empty result and no change.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Size filters of the brand detail sort dialog: sizes are kept per category tag id.
 */
public class BrandSortUtils {

    /** The sizes of the given categories, each size once, in category order. */
    public static List<BrandSortItem> filterByGroup(List<BrandSortItem> categories, Map<String, List<BrandSortItem>> sizesByCategory) {
        List<BrandSortItem> sizes = new ArrayList<>();
        if (categories == null || sizesByCategory == null) {
            return sizes;
        }
        for (BrandSortItem category : categories) {
            // Categories without an entry in the map are skipped.
            List<BrandSortItem> group = sizesByCategory.get(category.getBg_tag_id());
            if (group == null) {
                continue;
            }
            for (BrandSortItem size : group) {
                // Equality decides duplicates, so a size found under two categories appears once,
                // at its first position.
                if (!sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        }
        return sizes;
    }

    /** A size selected under one of the categories is marked selected under all of them. */
    public static void syncSelection(List<BrandSortItem> categories, Map<String, List<BrandSortItem>> sizesByCategory) {
        List<BrandSortItem> sizes = filterByGroup(categories, sizesByCategory);
        for (BrandSortItem size : sizes) {
            for (BrandSortItem category : categories) {
                List<BrandSortItem> group = sizesByCategory.get(category.getBg_tag_id());
                if (group == null) {
                    continue;
                }
                for (BrandSortItem other : group) {
                    // First pass: any selected equal item anywhere makes the merged size selected.
                    if (other.equals(size) && other.isSelected) {
                        size.isSelected = true;
                    }
                }
            }
            // Unselected sizes are left as they are; selection is only spread, never cleared.
            if (!size.isSelected) {
                continue;
            }
            for (BrandSortItem category : categories) {
                List<BrandSortItem> group = sizesByCategory.get(category.getBg_tag_id());
                if (group == null) {
                    continue;
                }
                for (BrandSortItem other : group) {
                    // Second pass marks every equal item in every group, so all copies agree.
                    if (other.equals(size)) {
                        other.isSelected = true;
                    }
                }
            }
        }
    }
}
