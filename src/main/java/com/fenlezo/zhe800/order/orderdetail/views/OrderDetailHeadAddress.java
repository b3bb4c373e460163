/*
 * Header block of the order detail page that shows the delivery receiver, phone and full address,
 * plus a notice about changing delivery. setData copies the order's delivery info into a
 * ReceiveAddressInfo kept in addressInfo and into the text views. It then shows, hides and enables
 * the notice according to the order's change-delivery info. The views are looked up in initViews,
 * which the base class constructor calls.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;

import unnamed.ChangeDeliverInfo;
import unnamed.DeliverInfo;
import unnamed.OrderDetail;
import unnamed.RLayout;
import unnamed.StringUtil;
import unnamed.ViewResourceIds;

public class OrderDetailHeadAddress extends OrderDetailHeadBaseView implements View.OnClickListener {
    /**
     * Rebuilt on each setData that has delivery info, and still null if none was ever given.
     */
    public ReceiveAddressInfo addressInfo;
    /**
     * These view fields are assigned from the base constructor through initViews. An initializer
     * here would run afterwards and wipe them.
     */
    public TextView addressText;
    public TextView errorText;
    public ImageView locationImage;
    public TextView nameText;
    public TextView numberText;

    public OrderDetailHeadAddress(Context context) {
        super(context);
    }

    public OrderDetailHeadAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void fillAddressInfo(DeliverInfo deliverInfo) {
        this.addressInfo = new ReceiveAddressInfo();
        // Numeric ids are turned into strings by concatenation.
        this.addressInfo.id = deliverInfo.getAddressId() + "";
        this.addressInfo.receiverName = deliverInfo.getReceiverName();
        this.addressInfo.mobile = deliverInfo.getReceiverMobile();
        this.addressInfo.postCode = deliverInfo.getPostCode();
        this.addressInfo.provinceId = deliverInfo.getProvinceId() + "";
        this.addressInfo.provinceName = deliverInfo.getProvinceName();
        this.addressInfo.cityId = deliverInfo.getCityId() + "";
        this.addressInfo.cityName = deliverInfo.getCityName();
        this.addressInfo.countyId = deliverInfo.getCountyId() + "";
        this.addressInfo.countyName = deliverInfo.getCountyName();
        this.addressInfo.address = deliverInfo.getReceiverAddress();
        this.addressInfo.isSelected = true;
    }

    public String formatAddress(DeliverInfo info) {
        try {
            // Parts are joined with no separator and empty ones are skipped. For example, province
            // A, an empty city, county C and street D give "ACD".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(info.getProvinceName())) {
                buffer.append(info.getProvinceName());
            }
            if (!TextUtils.isEmpty(info.getCityName())) {
                buffer.append(info.getCityName());
            }
            if (!TextUtils.isEmpty(info.getCountyName())) {
                buffer.append(info.getCountyName());
            }
            if (!TextUtils.isEmpty(info.getReceiverAddress())) {
                buffer.append(info.getReceiverAddress());
            }
            return buffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void initViews() {
        inflate(getContext(), RLayout.order_detail_headview_addr, this);
        this.locationImage = (ImageView) findViewById(ViewResourceIds.delevery_addr_location);
        this.nameText = (TextView) findViewById(ViewResourceIds.delevery_addr_name);
        this.numberText = (TextView) findViewById(ViewResourceIds.delevery_addr_number);
        this.addressText = (TextView) findViewById(ViewResourceIds.delevery_addr_address);
        this.errorText = (TextView) findViewById(ViewResourceIds.delevery_addr_error);
        this.errorText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void setAddressTag(Object tag) {
        this.errorText.setTag(tag);
    }

    public void setAddressText(String text) {
        this.addressText.setText(text);
    }

    @Override
    public void setData(OrderDetail orderDetail) {
        DeliverInfo deliverInfo = orderDetail.getDeliverInfo();
        // Without delivery info, the name, phone and address keep whatever they showed before.
        if (deliverInfo != null) {
            fillAddressInfo(deliverInfo);
            setNameText(deliverInfo.getReceiverName());
            setNumberText(deliverInfo.getReceiverMobile());
            setAddressText(formatAddress(deliverInfo));
        }
        ChangeDeliverInfo changeInfo = orderDetail.getChangeDeliverInfo();
        // The notice is shown only when change info exists with non-empty copy text. Otherwise it
        // is hidden.
        if (changeInfo != null && !StringUtil.isEmptyString(changeInfo.getCopyWriter())) {
            setErrorText(changeInfo.getCopyWriter());
            this.errorText.setVisibility(View.VISIBLE);
            // The allow code makes the notice clickable and the not-allow code makes it
            // unclickable. Any other code leaves the previous clickable state.
            if (!TextUtils.isEmpty(changeInfo.getStateCode()) && "order_allow_change_deliver".equals(changeInfo.getStateCode())) {
                this.errorText.setClickable(true);
            } else if (!TextUtils.isEmpty(changeInfo.getStateCode()) && "order_not_allow_change_deliver".equals(changeInfo.getStateCode())) {
                this.errorText.setClickable(false);
            }
        } else {
            this.errorText.setVisibility(View.GONE);
        }
    }

    public void setErrorText(String text) {
        // Anti-aliasing is turned on for the text's paint before each update.
        this.errorText.getPaint().setAntiAlias(true);
        this.errorText.setText(text);
    }

    public void setLocationImage(int resId) {
        this.locationImage.setImageResource(resId);
    }

    public void setNameText(String text) {
        this.nameText.setText(text);
    }

    public void setNumberText(String text) {
        this.numberText.setText(text);
    }
}
