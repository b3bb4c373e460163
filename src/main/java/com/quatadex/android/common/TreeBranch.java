/*
 * Tree node holding a name and an ordered list of child items, rendered as a JSON-like object in a
 * pretty or a compact layout and carried across Parcels. Both renderers call each child's own
 * renderer, so output recurses through nested branches and values. Parcel writing and reading must
 * keep the same order: name first, then the list.
 */
package com.quatadex.android.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.TreeBranchCreator;

/**
 * Represents a list of key-values in the tree
 */

public class TreeBranch extends TreeItem {

  /**
   * Elements are cast to TreeItem when rendered, so anything else stored here fails with
   * ClassCastException.
   */
  public final List items = new ArrayList();

  public TreeBranch() {
  }

  @Override
  public String toPrettyString() {
    StringBuilder result = new StringBuilder();
    result.append("\"" + name + "\": ");
    result.append("{\n");
    for (int i = 0; i < items.size(); ++i) {
      TreeItem item = (TreeItem) items.get(i);
      result.append(item.toPrettyString());
      // A comma follows every item but the last, so two items give exactly one comma.
      if (i + 1 < items.size()) {
        result.append(",");
      }
      result.append("\n");
    }
    result.append("}");
    return result.toString();
  }

  @Override
  public String toCompactString() {
    StringBuilder result = new StringBuilder();
    result.append("\"" + name + "\":");
    result.append("{");
    for (int i = 0; i < items.size(); ++i) {
      TreeItem item = (TreeItem) items.get(i);
      result.append(item.toCompactString());
      if (i + 1 < items.size()) {
        result.append(",");
      }
    }
    result.append("}");
    return result.toString();
  }

  public static final Parcelable.Creator CREATOR = new TreeBranchCreator();

  public TreeBranch(Parcel source) {
    readFromParcel(source);
  }

  public final void readFromParcel(Parcel source) {
    this.name = source.readString();
    // readList appends into the existing list, which starts empty for a branch built from a
    // Parcel.
    source.readList(items, TreeItem.class.getClassLoader());
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    if (!(o instanceof TreeBranch)) {
      return false;
    }
    TreeBranch other = (TreeBranch) o;
    if (items.size() != other.items.size()) {
      return false;
    }
    // Sizes already match, so this only checks that each item has an equal in the other list, in
    // any order.
    Iterator it = items.iterator();
    while (it.hasNext()) {
      if (!other.items.contains(it.next())) {
        return false;
      }
    }
    return true;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeList(this.items);
  }
}
