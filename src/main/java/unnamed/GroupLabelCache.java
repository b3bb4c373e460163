/*
 * Keeps one static list of group labels shared by every caller, which callers replace, search by
 * urlName, mark as loaded or clear. Its contents last until setLabels or clearLabels runs again.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.GroupLabelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupLabelCache {
    public static List<GroupLabelBean> labels = new ArrayList<>();

    public GroupLabelCache() {
    }

    /**
     * The same list object is refilled rather than replaced, so code holding a reference to labels
     * sees the new entries.
     */
    public static void setLabels(List<GroupLabelBean> groupLabels) {
        if (labels != null) {
            labels.clear();
            labels.addAll(groupLabels);
        }

    }

    /**
     * Returns the matching bean's own posInItems, not its index in this list, which indexOfUrlName
     * gives; -1 means no match.
     */
    public static int getItemPosition(String urlName) {
        if (labels != null) {
            for(int i = 0; i < labels.size(); ++i) {
                GroupLabelBean bean = labels.get(i);
                // urlName must not be null; a bean whose urlName is null just never matches.
                if (urlName.equals(bean.urlName)) {
                    return bean.posInItems;
                }
            }
        }

        return -1;
    }

    public static GroupLabelBean findByUrlName(String urlName) {
        if (labels != null) {
            Iterator iterator = labels.iterator();

            while(iterator.hasNext()) {
                GroupLabelBean bean = (GroupLabelBean)iterator.next();
                if (urlName.equals(bean.urlName)) {
                    return bean;
                }
            }
        }

        return null;
    }

    public static int indexOfUrlName(String urlName) {
        if (labels != null) {
            for(int i = 0; i < labels.size(); ++i) {
                GroupLabelBean bean = labels.get(i);
                if (urlName.equals(bean.urlName)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void clearLabels() {
        if (labels != null) {
            labels.clear();
        }

    }

    /**
     * Unlike the lookups, this sets the flag on every bean with the name, not only the first; a
     * null or empty name changes nothing.
     */
    public static void setLoaded(String urlName, boolean isLoaded) {
        if (urlName != null && !"".equals(urlName)) {
            Iterator iterator = labels.iterator();

            while(iterator.hasNext()) {
                GroupLabelBean bean = (GroupLabelBean)iterator.next();
                if (urlName.equals(bean.urlName)) {
                    bean.isLoadedlabel = isLoaded;
                }
            }
        }

    }
}
