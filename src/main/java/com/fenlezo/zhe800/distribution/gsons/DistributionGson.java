/*
 * Wraps a server reply that Gson parses from JSON: a result code, a message, the server time and a
 * list of Distribution records. It is passed between components by Parcel or by serialization.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR exposes
 * that constructor to the framework.
 */
package com.fenlezo.zhe800.distribution.gsons;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息Gson
 */

public class DistributionGson implements Serializable, Parcelable {


    @SerializedName("ret")
    public String ret;
    @SerializedName("msg")
    public String msg;
    @SerializedName("serverTime")
    public String serverTime;
    @SerializedName("data")
    public List<Distribution> data;


    public DistributionGson() {

    }
    public static DistributionGson objectFromData(String str) {

        return new Gson().fromJson(str, DistributionGson.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ret);
        dest.writeString(this.msg);
        dest.writeString(this.serverTime);
        // Parcel.writeValue checks for Parcelable before Serializable, so each Distribution is
        // flattened by its own writeToParcel.
        dest.writeList(this.data);
    }

    public DistributionGson(Parcel in) {
        this.ret = in.readString();
        this.msg = in.readString();
        this.serverTime = in.readString();
        // A null data list comes back as an empty list, because readList leaves the new list
        // untouched when the count is negative.
        this.data = new ArrayList<Distribution>();
        in.readList(this.data, Distribution.class.getClassLoader());
    }

    public static final Creator<DistributionGson> CREATOR = new Creator<DistributionGson>() {
        @Override
        public DistributionGson createFromParcel(Parcel source) {
            return new DistributionGson(source);
        }

        @Override
        public DistributionGson[] newArray(int size) {
            return new DistributionGson[size];
        }
    };
}
