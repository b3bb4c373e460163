package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A list adapter that can also group its rows into sections with their own header views. */
public interface ListAdapterContract {
    View getSectionView(int position, View convertView, ViewGroup parent);

    int getSectionCount();

    /** The position of the first row of the section. */
    int getSectionOffset(int section);
}
