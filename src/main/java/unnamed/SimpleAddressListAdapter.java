/*
 * Binds each ReceiveAddressInfo to an address_list_adapter row: receiver name, mobile, an area
 * line joined from province, city and county, the street address, and a mark icon. With fromWho 0,
 * a tap opens the edit-address screen for that address with request code 132. With any other
 * fromWho, the tap hands the address to the activity's returnAndFinish.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.address.SimpleAddressListActivity;
import com.fenlezo.zhe800.address.SimpleEditAddressActivity;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The address book's rows. A tap edits the address (address book mode, fromWho 0) or hands it
 * back as the chosen one; the chosen and the default address are marked.
 */
public class SimpleAddressListAdapter extends BaseAdapter {
    public final SimpleAddressListActivity activity;
    public final boolean editable;
    public final int fromWho;
    public final String chosenAddressId;
    public List<ReceiveAddressInfo> list = new ArrayList<>();

    public SimpleAddressListAdapter(SimpleAddressListActivity activity, boolean editable, int fromWho, String chosenAddressId) {
        this.activity = activity;
        this.editable = editable;
        this.fromWho = fromWho;
        this.chosenAddressId = chosenAddressId;
    }

    /**
     * A null list becomes empty so getCount stays valid; the caller must notify afterwards to
     * redraw.
     */
    public void setList(List<ReceiveAddressInfo> list) {
        this.list = list == null ? new ArrayList<ReceiveAddressInfo>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReceiveAddressInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field below is rewritten on each bind, so
        // nothing from the old address remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.address_list_adapter, parent, false);
        final ReceiveAddressInfo address = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(address.receiverName);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(address.mobile);
        ((TextView) view.findViewById(R.id.tv_area)).setText(nullToEmpty(address.provinceName) + nullToEmpty(address.cityName) + nullToEmpty(address.countyName));
        ((TextView) view.findViewById(R.id.tv_address)).setText(address.address);
        // A real chosen id, meaning neither null nor "-1", marks only that address; otherwise the
        // default address, with isDefault 1, is marked. INVISIBLE keeps the icon's space so the
        // rows line up.
        boolean marked = chosenAddressId != null && !"-1".equals(chosenAddressId)
                ? chosenAddressId.equals(address.id) : address.isDefault == 1;
        view.findViewById(R.id.iv_default).setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromWho == 0) {
                    Intent intent = new Intent(activity, SimpleEditAddressActivity.class);
                    intent.putExtra("style", 1);
                    intent.putExtra("address", address);
                    // Sends the current list size along with the address; 132 is both the
                    // requestCode extra and the code for startActivityForResult, so the result can
                    // be matched to this edit.
                    intent.putExtra("currListSize", getCount());
                    intent.putExtra("requestCode", 132);
                    activity.startActivityForResult(intent, 132);
                } else {
                    activity.returnAndFinish(address);
                }
            }
        });
        return view;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
