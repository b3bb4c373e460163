/*
 * Tree leaf holding a name and one value, rendered as a JSON-like name-value pair and carried
 * across Parcels. formatValue picks a format by runtime type: quoted and escaped strings,
 * bracketed lists for arrays and collections, nested trees through their own renderers, and
 * toString for anything else. Parcel writing and reading keep the same name-then-value order.
 */
package com.quatadex.android.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import unnamed.TreeValueCreator;

/**
 * Represents a simple value in the tree
 */

public final class TreeValue extends TreeItem {

  public Object value = null;

  public String toPrettyString() {
    String result = "\"" + name + "\": ";
    result = result + formatValue(value, false);
    return result;
  }

  public String toCompactString() {
    String result = "\"" + name + "\":";
    result = result + formatValue(value, true);
    return result;
  }

  public final String formatValue(Object v, boolean isCompact) {
    if (v == null) {
      return "null";
    }

    if (v instanceof String) {
      final String s = v.toString();
      // Backslashes are escaped first so the backslashes added for quotes and newlines are not
      // doubled again; for example a"b becomes "a\"b".
      return "\""
          + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
          + "\"";
    } else if (v.getClass().isArray() || v instanceof Collection) {
      boolean isArray = v.getClass().isArray();
      Collection values = isArray ? new ArrayList() : (Collection) v;
      if (isArray) {
        // Arrays of any component type, primitives included, are boxed one element at a time
        // through java.lang.reflect.Array into a list.
        for (int j = 0; j < Array.getLength(v); ++j) {
          values.add(Array.get(v, j));
        }
      }
      StringBuilder result = new StringBuilder();

      result.append("[");
      if (!isCompact) {
        result.append("\n");
      }
      Iterator values2 = values.iterator();
      // The loop counts with size() but reads from the iterator, so each element is formatted
      // once, in iteration order.
      for (int i = 0; i < values.size(); ++i) {
        result.append(formatValue(values2.next(), isCompact));
        if (i + 1 < values.size()) {
          result.append(",");
        }
        if (!isCompact) {
          result.append("\n");
        }
      }
      result.append("]");
      return result.toString();
    } else if (v instanceof Tree) {
      Tree value = (Tree) v;
      return isCompact ? value.toCompactString() : value.toPrettyString();
    } else {
      String result = v.toString();
      if (isCompact) {
        result = result.trim();
      }
      return result;
    }
  }

  public static final Parcelable.Creator CREATOR = new TreeValueCreator();

  public TreeValue(Parcel source) {
    readFromParcel(source);
  }

  public void readFromParcel(Parcel source) {
    this.name = source.readString();
    this.value = source.readValue(TreeValue.class.getClassLoader());
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    if (!(o instanceof TreeValue)) {
      return false;
    }
    TreeValue other = (TreeValue) o;
    // The same reference, including both being null, counts as equal here.
    if (this.value == other.value) {
      return true;
    }
    // Here other.value is non-null, so its own equals decides the comparison against null.
    if (this.value == null) {
      return other.value.equals(this.value);
    } else {
      return this.value.equals(other.value);
    }
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeValue(this.value);
  }
}
