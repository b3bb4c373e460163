/*
 * Looks up options of a selector row by saved id with a linear scan. A null row or an id with no
 * option gives -1 from the index lookups and an empty string from nameOf.
 */
package unnamed;

import java.util.List;

/** Finds the option of a saved id in a selector row; -1 when the row has no such option. */
public class SelectIndexUtil {

    public static int sexIndex(int sexId, List<? extends SelectItem> sexInfos) {
        return indexOf(sexInfos, sexId);
    }

    public static int ageIndex(List<? extends SelectItem> ageInfos, int ageId) {
        return indexOf(ageInfos, ageId);
    }

    public static String nameOf(List<? extends SelectItem> infos, int id) {
        if (infos != null) {
            for (SelectItem item : infos) {
                if (item.getIndex() == id) {
                    return item.getName();
                }
            }
        }
        return "";
    }

    /**
     * Returns the matching option's getIndex, which equals the id searched for, so a hit gives
     * back the id itself: id 3 among options 1 to 5 gives 3.
     */
    private static int indexOf(List<? extends SelectItem> infos, int id) {
        if (infos != null) {
            for (SelectItem item : infos) {
                if (item.getIndex() == id) {
                    return item.getIndex();
                }
            }
        }
        return -1;
    }
}
