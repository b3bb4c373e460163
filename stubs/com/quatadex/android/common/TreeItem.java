// Stand-in for the quatadex common library (com.quatadex.android.common), whose classes the tree lacks: a named node of a Tree, printed as JSON-like text; two items are equal when their names are.
package com.quatadex.android.common;

import android.os.Parcelable;

public abstract class TreeItem implements Parcelable {
    public String name;

    public abstract String toPrettyString();

    public abstract String toCompactString();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TreeItem)) {
            return false;
        }
        String other = ((TreeItem) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
