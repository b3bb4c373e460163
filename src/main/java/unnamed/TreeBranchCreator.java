package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.quatadex.android.common.TreeBranch;

/** Parcelable.Creator of {@link TreeBranch}: rebuilds a branch from the parcel its writeToParcel wrote. */
public class TreeBranchCreator implements Parcelable.Creator<TreeBranch> {

  @Override
  public TreeBranch createFromParcel(Parcel source) {
    return new TreeBranch(source);
  }

  @Override
  public TreeBranch[] newArray(int size) {
    return new TreeBranch[size];
  }
}
