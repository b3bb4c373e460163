/*
 * Holds the display settings of one toast as public fields: text, colours, sizes, spacing, icon,
 * button, animation, queue priority and creation time. It also moves them through an Android
 * Parcel. The no-arg constructor fills in defaults. writeToParcel and the Parcel constructor copy
 * all forty fields in one fixed order, and CREATOR connects that constructor to the Parcelable
 * machinery.
 */
package com.fenlezo.zhe800.im.view.supertoast;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import unnamed.ColorUtils;
import unnamed.DensityUtil;

public class Style implements Parcelable {
    /**
     * Parcelable needs this to rebuild instances. createFromParcel delegates to Style(Parcel), and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        public Style createFromParcel(Parcel in) {
            return new Style(in);
        }

        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
    public int animationIn;
    /** Handed to the display listener when the toast is hidden. */
    public Parcelable token;
    /** Queue order: lower levels are shown first. */
    public int priorityLevel;
    /** Creation time; orders toasts of equal priority. */
    public long timestamp = System.currentTimeMillis();
    public int animationOut;
    public Parcelable background;
    public int backgroundColor;
    public boolean bold;
    public int borderColor;
    public int buttonColor;
    public int buttonLines;
    public int buttonTextColor;
    public int buttonTextSize;
    public String buttonText;
    public long dismissDelay;
    public boolean dismissOnTap;
    public int duration;
    public boolean fadeEnabled;
    public int gravity;
    public int height;
    public int heightDp;
    public int iconSize;
    public Parcelable iconDrawable;
    public String iconName;
    public boolean italic;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int maxLines;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public String tag;
    public String text;
    public int textColor;
    public int textSize;
    public int width;
    public int strokeWidth;

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract. Style(Parcel) reads the same fields with the same types in
     * the same sequence, so adding or moving a field means changing both; otherwise every later
     * read is shifted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.duration);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingRight);
        dest.writeInt(this.gravity);
        dest.writeInt(this.paddingBottom);
        dest.writeInt(this.heightDp);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.iconName);
        // Parcelable fields are written with flags 0 and may be null; a null is written as a
        // marker and read back as null.
        dest.writeParcelable(this.iconDrawable, 0);
        dest.writeInt(this.strokeWidth);
        dest.writeLong(this.dismissDelay);
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (this.dismissOnTap ? 1 : 0));
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeInt(this.maxLines);
        dest.writeInt(this.marginTop);
        dest.writeInt(this.marginRight);
        dest.writeInt(this.marginBottom);
        dest.writeByte((byte) (this.bold ? 1 : 0));
        dest.writeByte((byte) (this.italic ? 1 : 0));
        dest.writeString(this.buttonText);
        dest.writeInt(this.buttonLines);
        dest.writeInt(this.buttonColor);
        dest.writeInt(this.buttonTextSize);
        dest.writeInt(this.buttonTextColor);
        dest.writeInt(this.iconSize);
        dest.writeString(this.tag);
        dest.writeParcelable(this.background, 0);
        dest.writeInt(this.animationIn);
        dest.writeInt(this.animationOut);
        dest.writeByte((byte) (this.fadeEnabled ? 1 : 0));
        dest.writeInt(this.borderColor);
        dest.writeInt(this.priorityLevel);
        dest.writeParcelable(this.token, 0);
        dest.writeLong(this.timestamp);
    }


    /**
     * Fields not set here, such as dismissDelay, the paddings, marginTop, priorityLevel, text and
     * token, keep Java defaults: 0, false or null.
     */
    public Style() {
        this.duration = 2750;
        // Colours are parsed from hex strings written without a leading '#'.
        this.backgroundColor = ColorUtils.parseHexColor("9E9E9E");
        this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Stores the int returned by DensityUtil.dpToPx(64) at construction. Parceling copies that
        // number as is rather than computing it again.
        this.heightDp = DensityUtil.dpToPx(64);
        this.width = -2;
        this.height = -2;
        this.strokeWidth=2;
        this.marginLeft = 0;

        this.textColor = ColorUtils.parseHexColor("FFFFFF");
        this.textSize =14;
        this.maxLines = 1;

        this.buttonLines = 1;
        this.buttonColor = ColorUtils.parseHexColor("FFFFFF");
        this.buttonTextSize = 12;
        this.buttonTextColor = ColorUtils.parseHexColor("FFFFFF");

        this.borderColor = ColorUtils.parseHexColor("FFFFFF");
        this.fadeEnabled = true;
    }

    /**
     * Must mirror writeToParcel step for step. The timestamp field initializer runs before this
     * body and is then overwritten by the value that was written.
     */
    public Style(Parcel in) {
        this.text = in.readString();
        this.duration = in.readInt();
        this.backgroundColor = in.readInt();
        this.paddingLeft = in.readInt();
        this.paddingTop = in.readInt();
        this.paddingRight = in.readInt();
        this.gravity = in.readInt();
        this.paddingBottom = in.readInt();
        this.heightDp = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.iconName = in.readString();
        // Nested Parcelables are loaded with Style's class loader, so their classes must be
        // reachable from it.
        this.iconDrawable = in.readParcelable(Style.class.getClassLoader());
        this.strokeWidth = in.readInt();
        this.dismissDelay = in.readLong();
        this.dismissOnTap = in.readByte() != 0;
        this.marginLeft = in.readInt();
        this.textColor = in.readInt();
        this.textSize = in.readInt();
        this.maxLines = in.readInt();
        this.marginTop = in.readInt();
        this.marginRight = in.readInt();
        this.marginBottom = in.readInt();
        this.bold = in.readByte() != 0;
        this.italic = in.readByte() != 0;
        this.buttonText = in.readString();
        this.buttonLines = in.readInt();
        this.buttonColor = in.readInt();
        this.buttonTextSize = in.readInt();
        this.buttonTextColor = in.readInt();
        this.iconSize = in.readInt();
        this.tag = in.readString();
        this.background = in.readParcelable(Style.class.getClassLoader());
        this.animationIn = in.readInt();
        this.animationOut = in.readInt();
        this.fadeEnabled = in.readByte() != 0;
        this.borderColor = in.readInt();
        this.priorityLevel = in.readInt();
        this.token = in.readParcelable(Style.class.getClassLoader());
        // Replacing the initializer's current time means a rebuilt copy keeps the sender's
        // creation time, and so keeps its place among toasts of equal priority.
        this.timestamp = in.readLong();
    }
}
