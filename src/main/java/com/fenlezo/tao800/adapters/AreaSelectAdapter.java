package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.models.ReceiveAddress;

/**
 * One level of the address area picker (provinces, cities or districts): each row shows
 * an area's name, and the row whose id was set by setAddressId is shown selected.
 */
public class AreaSelectAdapter extends AbstractListAdapter<ReceiveAddress> {
    private String mAddressId;

    public AreaSelectAdapter(Activity context) {
        super(context);
    }

    public void setAddressId(String addressId) {
        mAddressId = addressId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        ReceiveAddress area = mList.get(position);
        ((TextView) view).setText(area.name);
        view.setActivated(area.id != null && area.id.equals(mAddressId));
        return view;
    }
}
