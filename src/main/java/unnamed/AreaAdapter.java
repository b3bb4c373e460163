/*
 * Adapter for one list of ReceiveAddress entries, each drawn as a single padded TextView showing
 * the entry's name. The entry whose id equals selectedId is drawn red and the rest dark grey.
 * Callers fill the list with setList and mark the chosen entry with setSelectedId.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.zhe800.address.models.ReceiveAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the area picker (provinces, cities or counties); the selected area is red.
 */
public class AreaAdapter extends BaseAdapter {
    public final Context context;
    public List<ReceiveAddress> list = new ArrayList<>();
    public String selectedId = "";

    public AreaAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ReceiveAddress> list) {
        // A null list is stored as an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<ReceiveAddress>() : list;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        // Null is stored as "", so the equals call in getView never runs on null; nothing is
        // redrawn here, so the new colour shows once notifyDataSetChanged runs.
        this.selectedId = selectedId == null ? "" : selectedId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReceiveAddress getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp converted to pixels, e.g. density 2.0 gives 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        ReceiveAddress area = list.get(position);
        view.setText(area.name);
        view.setTextColor(selectedId.equals(area.id) ? Color.RED : Color.DKGRAY);
        return view;
    }
}
