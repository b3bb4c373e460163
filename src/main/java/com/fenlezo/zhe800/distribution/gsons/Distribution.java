/*
 * Models one shipment record that Gson parses from JSON, with nested button entries. It can travel
 * between Android components either by Java serialization or by Parcel. Gson fills the public
 * fields through their SerializedName keys. writeToParcel and the Parcel constructor flatten and
 * rebuild the same fields, and CREATOR hands that constructor to the framework. The static fields
 * at the end hold one shared current response and identifiers that belong to no instance.
 */
package com.fenlezo.zhe800.distribution.gsons;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExpressDetail;

/**
 * 物流实体类
 */

public class Distribution implements Serializable, Parcelable {


    @SerializedName("orderId")
    public String orderId;
    /**
     * This list goes through Parcel.writeList and readList, so each element must be a value
     * Parcel.writeValue accepts.
     */
    @SerializedName("express_detail")
    public List<ExpressDetail> express;
    @SerializedName("buttons")
    public List<Buttons> buttons;
    @SerializedName("productName")
    public String productName;
    @SerializedName("imagesUrl")
    public String imagesUrl;
    @SerializedName("expressNo")
    public String expressNo;
    @SerializedName("expressId")
    public String expressId;
    @SerializedName("expressName")
    public String expressName;
    @SerializedName("expressDnfTel")
    public String expressDnfTel;
    @SerializedName("receiverAddress")
    public String receiverAddress;
    @SerializedName("wayBillFlag")
    public String wayBillFlag;


    public Distribution() {

    }

    /**
     * Builds a new Gson on each call. JSON keys map to fields through the SerializedName
     * annotations, and keys missing from the input leave their fields null. Malformed JSON makes
     * Gson throw a JsonSyntaxException.
     */
    public static Distribution objectFromData(String str) {

        return new Gson().fromJson(str, Distribution.class);
    }


    /**
     * Holds one action entry from the "buttons" array. It parcels its own four strings, so the
     * outer class's writeList can carry it.
     */
    public static class Buttons implements Serializable, Parcelable {

        public static Buttons objectFromData(String str) {

            return new Gson().fromJson(str, Buttons.class);
        }

        @SerializedName("stateCode")
        public String stateCode;
        @SerializedName("copyWriter")
        public String copyWriter;
        @SerializedName("copyWriterRemark")
        public String copyWriterRemark;
        @SerializedName("url")
        public String url;

        public Buttons() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The writes must come in the same order as the reads in the Parcel constructor below,
         * because a Parcel holds values by position, not by name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stateCode);
            dest.writeString(this.copyWriter);
            dest.writeString(this.copyWriterRemark);
            dest.writeString(this.url);
        }

        public Buttons(Parcel in) {
            this.stateCode = in.readString();
            this.copyWriter = in.readString();
            this.copyWriterRemark = in.readString();
            this.url = in.readString();
        }

        public static final Creator<Buttons> CREATOR = new Creator<Buttons>() {
            @Override
            public Buttons createFromParcel(Parcel source) {
                return new Buttons(source);
            }

            @Override
            public Buttons[] newArray(int size) {
                return new Buttons[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nine strings are written first and the two lists last, and the Parcel constructor reads
     * them in this exact order. A new field must go in at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.productName);
        dest.writeString(this.imagesUrl);
        dest.writeString(this.expressNo);
        dest.writeString(this.expressId);
        dest.writeString(this.expressName);
        dest.writeString(this.expressDnfTel);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.wayBillFlag);
        dest.writeList(this.express);
        dest.writeList(this.buttons);
    }

    public Distribution(Parcel in) {
        this.orderId = in.readString();
        this.productName = in.readString();
        this.imagesUrl = in.readString();
        this.expressNo = in.readString();
        this.expressId = in.readString();
        this.expressName = in.readString();
        this.expressDnfTel = in.readString();
        this.receiverAddress = in.readString();
        this.wayBillFlag = in.readString();
        // Each list is created empty before readList fills it. A list that was null when written
        // comes back empty, not null, because readList adds nothing for a negative count. The
        // class loader lets Parcel find the element classes.
        this.express = new ArrayList<ExpressDetail>();
        in.readList(this.express, ExpressDetail.class.getClassLoader());
        this.buttons = new ArrayList<Buttons>();
        in.readList(this.buttons, Buttons.class.getClassLoader());
    }

    public static final Creator<Distribution> CREATOR = new Creator<Distribution>() {
        @Override
        public Distribution createFromParcel(Parcel source) {
            return new Distribution(source);
        }

        @Override
        public Distribution[] newArray(int size) {
            return new Distribution[size];
        }
    };
    /**
     * These are static, so one value is shared across the whole process. Nothing in this class
     * sets or clears them, and currentServerTime starts as an empty string rather than null.
     */
    public static DistributionGson currentGson;
    public static String currentOrderId;
    public static String currentExpressId;
    public static String currentServerTime = "";
}
