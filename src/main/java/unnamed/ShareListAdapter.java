/*
 * Shows a list of plain strings, one per row, using the platform's one-line list row layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One text row per option of a pick-a-source dialog.
 */
public class ShareListAdapter extends BaseListAdapter2<String> {

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled one; otherwise the recycled row's text1
        // is overwritten with this position's string.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
