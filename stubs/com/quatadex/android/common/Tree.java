// Stand-in for the quatadex common library (com.quatadex.android.common), whose classes the tree lacks: a root holding TreeItems, printed as a JSON-like object.
package com.quatadex.android.common;

import java.util.ArrayList;
import java.util.List;

public class Tree {
    public final List<TreeItem> items = new ArrayList<>();

    public String toPrettyString() {
        StringBuilder result = new StringBuilder("{\n");
        for (int i = 0; i < items.size(); ++i) {
            result.append(items.get(i).toPrettyString());
            if (i + 1 < items.size()) {
                result.append(",");
            }
            result.append("\n");
        }
        return result.append("}").toString();
    }

    public String toCompactString() {
        StringBuilder result = new StringBuilder("{");
        for (int i = 0; i < items.size(); ++i) {
            result.append(items.get(i).toCompactString());
            if (i + 1 < items.size()) {
                result.append(",");
            }
        }
        return result.append("}").toString();
    }
}
