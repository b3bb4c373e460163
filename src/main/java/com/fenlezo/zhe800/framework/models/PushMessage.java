/*
 * Carries a push message's twelve string fields across Android Parcel boundaries, for example
 * inside an Intent extra. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR is what the platform uses to rebuild instances. Adding or
 * moving a field therefore means changing both lists in step.
 */
package com.fenlezo.zhe800.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message as shown in a notification and handed to the screen it opens.
 */
public class PushMessage implements Parcelable {

    /**
     * The only private field, reached through getId and setId.
     */
    private String id;
    public String pchannel;
    public String title;
    public String message;
    public String data;
    public String type;
    public String imageUrl;
    public String bannerId;
    public String categoryName;
    public String parentUrlName;
    public String imageTopicUrl;
    public String msgCenterId;

    public PushMessage() {
    }

    /**
     * Each read must match the write at the same position, or the values shift into the wrong
     * fields; a null string written by writeString reads back as null.
     */
    protected PushMessage(Parcel in) {
        id = in.readString();
        pchannel = in.readString();
        title = in.readString();
        message = in.readString();
        data = in.readString();
        type = in.readString();
        imageUrl = in.readString();
        bannerId = in.readString();
        categoryName = in.readString();
        parentUrlName = in.readString();
        imageTopicUrl = in.readString();
        msgCenterId = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pchannel);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(data);
        dest.writeString(type);
        dest.writeString(imageUrl);
        dest.writeString(bannerId);
        dest.writeString(categoryName);
        dest.writeString(parentUrlName);
        dest.writeString(imageTopicUrl);
        dest.writeString(msgCenterId);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
