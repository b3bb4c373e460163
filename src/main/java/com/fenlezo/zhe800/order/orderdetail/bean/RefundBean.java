/*
 * Carries one ordered product's ids and its after-sale info across Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same four values in the
 * same order: three strings, then operationInfo as a Serializable. CREATOR is what Parcel
 * unmarshalling calls to rebuild the object.
 */
package com.fenlezo.zhe800.order.orderdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the after-sale page needs of one ordered product: the order, product and SKU, and the
 * after-sale choices.
 */
public class RefundBean implements Parcelable {
    public String orderId;
    public String productId;
    public String skuNum;
    public OrderRefundInfo operationInfo;

    public RefundBean(String orderId, String productId, String skuNum, OrderRefundInfo operationInfo) {
        this.orderId = orderId;
        this.productId = productId;
        this.skuNum = skuNum;
        this.operationInfo = operationInfo;
    }

    protected RefundBean(Parcel in) {
        orderId = in.readString();
        productId = in.readString();
        skuNum = in.readString();
        // The cast holds only because writeToParcel stores an OrderRefundInfo here; if the read
        // order differs from the write order, values land in the wrong fields.
        operationInfo = (OrderRefundInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(productId);
        dest.writeString(skuNum);
        dest.writeSerializable(operationInfo);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<RefundBean> CREATOR = new Creator<RefundBean>() {
        @Override
        public RefundBean createFromParcel(Parcel in) {
            return new RefundBean(in);
        }

        @Override
        public RefundBean[] newArray(int size) {
            return new RefundBean[size];
        }
    };
}
