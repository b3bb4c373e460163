package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** A node of a virtual view hierarchy, wrapping the platform node info handed to the framework. */
public class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    /** The wrapped platform node. */
    public AccessibilityNodeInfo getInfo() {
        return info;
    }
}
