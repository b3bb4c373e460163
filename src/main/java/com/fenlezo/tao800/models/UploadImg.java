/*
 * A Parcelable holder for an uploaded image's URL, theme and description. writeToParcel writes
 * theme, URL and description in that order, and CREATOR reads them back in the same order. The two
 * must change together, or fields arrive swapped after unparceling.
 */
package com.fenlezo.tao800.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传图片的类
 */
public class UploadImg implements Parcelable {
	public String mImgUrl;
	public String mImgTheme;
	public String mImgDescription;
	public static final Parcelable.Creator<UploadImg> CREATOR = new Parcelable.Creator<UploadImg>() {

		@Override
		public UploadImg[] newArray(int size) {
			return new UploadImg[size];
		}

		@Override
		public UploadImg createFromParcel(Parcel source) {
			UploadImg mImage = new UploadImg();
			mImage.mImgTheme = source.readString();
			mImage.mImgUrl = source.readString();
			mImage.mImgDescription = source.readString();
			return mImage;
		}
	};

	@Override
	public int describeContents() {
		// None of the fields are file descriptors, so no special contents flag is reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(mImgTheme);
		parcel.writeString(mImgUrl);
		parcel.writeString(mImgDescription);

	}
}
