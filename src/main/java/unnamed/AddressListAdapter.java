/*
 * Backs two kinds of list, chosen by the constructor and fixed in areaMode. Area rows are plain
 * TextViews built from areas; address rows are inflated from a layout and filled from addresses.
 * Count, item and view all branch on that flag, so a list set for the other mode is never shown.
 * Item ids are just positions. Neither setter calls notifyDataSetChanged, so the caller must
 * refresh the list after setting data.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddress;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists share this adapter. Built with (activity, selectable, fromWho, chosenId) it shows the
 * address book: name, phone, area and street; in picker mode the chosen address is marked,
 * otherwise the default one. Built with (activity) it shows area names (provinces, cities or
 * counties) with the selected one highlighted. Row clicks go to the list's item click listener.
 */
public class AddressListAdapter extends BaseAdapter {
    public final Activity activity;
    public final boolean selectable;
    public final int fromWho;
    public final String chosenAddressId;
    public List<ReceiveAddressInfo> addresses = new ArrayList<>();
    public final boolean areaMode;
    public List<ReceiveAddress> areas = new ArrayList<>();
    /**
     * Starts as "" rather than null so that equals in getView works when nothing is selected;
     * setSelectedId keeps it non-null.
     */
    public String selectedId = "";

    public AddressListAdapter(Activity activity) {
        this.activity = activity;
        this.selectable = false;
        this.fromWho = 0;
        this.chosenAddressId = null;
        this.areaMode = true;
    }

    public void setList(List<ReceiveAddress> areas) {
        // Null becomes an empty list so getCount never fails. The list passed in is kept as is,
        // not copied.
        this.areas = areas == null ? new ArrayList<ReceiveAddress>() : areas;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId == null ? "" : selectedId;
    }

    public AddressListAdapter(Activity activity, Boolean selectable, int fromWho, String chosenAddressId) {
        this.activity = activity;
        this.selectable = selectable != null && selectable;
        this.fromWho = fromWho;
        this.chosenAddressId = chosenAddressId;
        this.areaMode = false;
    }

    public void setAddresses(List addresses) {
        // Takes a raw List, so its elements are only cast to ReceiveAddressInfo when getView reads
        // them.
        this.addresses = addresses == null ? new ArrayList<ReceiveAddressInfo>() : addresses;
    }

    @Override
    public int getCount() {
        return areaMode ? areas.size() : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return areaMode ? areas.get(position) : addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (areaMode) {
            // A recycled row is reused only when it is a TextView, which only area rows are.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            // 12 dp of padding converted to pixels: at a density of 3.0 that is 36 px.
            int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ReceiveAddress area = areas.get(position);
            row.setText(area.name);
            // The selected area is red and the others dark grey. A selectedId of "" matches no
            // area whose id is non-empty.
            row.setTextColor(selectedId.equals(area.id) ? Color.RED : Color.DKGRAY);
            return row;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.address_list_adapter, parent, false);
        ReceiveAddressInfo address = addresses.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(address.receiverName);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(address.mobile);
        ((TextView) view.findViewById(R.id.tv_area)).setText(nz(address.provinceName) + nz(address.cityName) + nz(address.countyName));
        ((TextView) view.findViewById(R.id.tv_address)).setText(address.address);
        // In picker mode with a real chosen id (not null and not "-1"), the row whose id matches
        // is marked. Otherwise, including picker mode with "-1", the row with isDefault 1 is
        // marked. Example: picker mode, chosen "-1", and an address with isDefault 1 shows the
        // mark.
        boolean marked = selectable && chosenAddressId != null && !"-1".equals(chosenAddressId)
                ? chosenAddressId.equals(address.id) : address.isDefault == 1;
        // INVISIBLE keeps the icon's space, so marked and unmarked rows line up.
        view.findViewById(R.id.iv_default).setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Keeps a missing province, city or county name from printing "null" in the joined area text.
     */
    public static String nz(String s) {
        return s == null ? "" : s;
    }
}
