/*
 * Binds receiving-address records to rows of a selection list, showing name, area, street address
 * and phone, and marking selected entries with an icon. Rows are recycled through a ViewHolder
 * kept in the view tag, so lookups happen only on first inflation.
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

public class AddressShowAdapter extends AbstractListAdapter<ReceiveAddressInfo> {
    public AddressShowAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layer_address_list_show, null);
            mViewHolder.mNameTv = (TextView) view.findViewById(R.id.tv_name);
            mViewHolder.mAreaTv = (TextView) view.findViewById(R.id.tv_area);
            mViewHolder.mPhoneTv = (TextView) view.findViewById(R.id.tv_phone);
            mViewHolder.mAddressTv = (TextView) view.findViewById(R.id.tv_address);
            mViewHolder.mSelectedIv = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The record is fetched once here for the text fields, while the selection check below
        // reads the list again at the same index.
        ReceiveAddressInfo info = mList.get(i);
        mViewHolder.mNameTv.setText(info.receiverName);
        // Province, city and county are concatenated with no separator, e.g. parts A, B and C
        // become ABC.
        mViewHolder.mAreaTv.setText(info.provinceName + info.cityName + info.countyName);
        mViewHolder.mAddressTv.setText(info.address);
        mViewHolder.mPhoneTv.setText(info.mobile);
        // The icon is hidden with INVISIBLE, so the row keeps the icon's space either way; both
        // branches are set because recycled rows keep their last visibility.
        if (mList.get(i).isSelected) {
            mViewHolder.mSelectedIv.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mSelectedIv.setVisibility(View.INVISIBLE);
        }


        return view;
    }


    class ViewHolder {
        private ImageView mSelectedIv;
        private TextView mNameTv;
        private TextView mAreaTv;
        private TextView mAddressTv;
        private TextView mPhoneTv;
    }
}
