/*
 * ListAdapter that also supplies a section view and a long section id for any given position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface ViewListAdapter extends ListAdapter {
    View getSectionView(int position, View convertView, ViewGroup parent);

    long getSectionId(int position);
}
