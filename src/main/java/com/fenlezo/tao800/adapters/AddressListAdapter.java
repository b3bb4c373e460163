/*
 * Binds receiving-address records to list rows, showing name, phone, a combined area line, the
 * street address and a default marker. Rows are recycled through a ViewHolder stored as the view
 * tag, so the findViewById lookups run only when a row is first inflated.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.ReceiveAddressInfo;

public class AddressListAdapter extends AbstractListAdapter<ReceiveAddressInfo> {


    public AddressListAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            mViewHolder = new ViewHolder();
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.address_list_adapter, null);
            mViewHolder.mNameTv = (TextView) view.findViewById(R.id.tv_name);
            mViewHolder.mPhoneTv = (TextView) view.findViewById(R.id.tv_phone);
            mViewHolder.mAreaTv = (TextView) view.findViewById(R.id.tv_area);
            mViewHolder.mAddressTv = (TextView) view.findViewById(R.id.tv_address);
            mViewHolder.mDefaultIv = (ImageView) view.findViewById(R.id.iv_default);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.mNameTv.setText(mList.get(i).receiverName);
        mViewHolder.mPhoneTv.setText(mList.get(i).mobile);
        // Province, city and county are joined with no separator, e.g. parts A, B and C show as
        // ABC.
        mViewHolder.mAreaTv.setText(mList.get(i).provinceName + mList.get(i).cityName + mList.get(i).countyName);
        mViewHolder.mAddressTv.setText(mList.get(i).address);
        // Only isDefault equal to 1 shows the marker, and GONE removes its space otherwise; both
        // branches are set because a recycled row would otherwise keep the previous item's marker.
        if (mList.get(i).isDefault == 1) {
            mViewHolder.mDefaultIv.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mDefaultIv.setVisibility(View.GONE);
        }

        return view;
    }


    class ViewHolder {
        private TextView mNameTv;
        private TextView mPhoneTv;
        private TextView mAreaTv;
        private TextView mAddressTv;
        private ImageView mDefaultIv;

    }
}
