package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatadex.android.common.TreeValue;

/** Parcelable.Creator of {@link TreeValue}: rebuilds a value from the parcel its writeToParcel wrote. */
public class TreeValueCreator implements Parcelable.Creator<TreeValue> {

  @Override
  public TreeValue createFromParcel(Parcel source) {
    return new TreeValue(source);
  }

  @Override
  public TreeValue[] newArray(int size) {
    return new TreeValue[size];
  }
}
