/*
 * UploadImg holds an image's theme, URL and description and moves them between Android components
 * as a Parcelable. writeToParcel and CREATOR must handle the three strings in the same order.
 */
package com.fenlezo.zhe800.framework.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImg implements Parcelable {

	public String mImgTheme;

	public String mImgUrl;

	public String mImgDescription;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order theme, URL, description must match the reads in createFromParcel, or the
		// fields come back swapped.
		dest.writeString(mImgTheme);
		dest.writeString(mImgUrl);
		dest.writeString(mImgDescription);
	}

    /**
     * Rebuilds an UploadImg by reading the three strings in the same order they were written.
     */
    public static final Creator<UploadImg> CREATOR = new Creator<UploadImg>() {

        @Override
        public UploadImg createFromParcel(Parcel source) {
            UploadImg ui = new UploadImg();
            ui.mImgTheme = source.readString();
            ui.mImgUrl = source.readString();
            ui.mImgDescription = source.readString();
            return ui;
        }

        @Override
        public UploadImg[] newArray(int size) {
            return new UploadImg[size];
        }
    };

}
