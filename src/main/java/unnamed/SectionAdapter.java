/*
 * ListAdapter extended with a section count, a per-section offset and a view for each section.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface SectionAdapter extends ListAdapter {
    int getSectionCount();

    int getSectionOffset(int section);

    View getSectionView(int section, View convertView, ViewGroup parent);
}
