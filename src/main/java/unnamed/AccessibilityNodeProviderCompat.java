/*
 * Bridges the platform accessibility node provider to overridable methods on this class. The
 * no-argument constructor builds an Api19Provider on SDK 19 and up, an Api16Provider on 16 to 18,
 * and leaves provider null below 16. That platform object calls back into createNode,
 * findNodesByText, performAction and, on 19 and up, findFocus. Those methods return null or false
 * here, so a subclass overrides them, and each NodeInfo result is unwrapped with getInfo before
 * the platform sees it.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeProviderCompat {
    public final Object provider;

    /**
     * Adds focus lookup to the delegating provider; on 16 to 18 findFocus is not forwarded, so the
     * base AccessibilityNodeProvider version applies there.
     */
    public static class Api19Provider extends Api16Provider {
        public Api19Provider(AccessibilityNodeProviderCompat accessibilityNodeProviderCompat) {
            super(accessibilityNodeProviderCompat);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfo node = this.compat.findFocus(focus);
            if (node == null) {
                return null;
            }
            return node.getInfo();
        }
    }

    public static class Api16Provider extends AccessibilityNodeProvider {
        public final AccessibilityNodeProviderCompat compat;

        public Api16Provider(AccessibilityNodeProviderCompat accessibilityNodeProviderCompat) {
            this.compat = accessibilityNodeProviderCompat;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfo createNode = this.compat.createNode(virtualViewId);
            if (createNode == null) {
                return null;
            }
            return createNode.getInfo();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<NodeInfo> findNodesByText = this.compat.findNodesByText(text, virtualViewId);
            if (findNodesByText == null) {
                return null;
            }
            // A null result passes through as null; otherwise a new list is built with each
            // NodeInfo unwrapped in the same order, so an empty result gives an empty list.
            ArrayList arrayList = new ArrayList();
            int size = findNodesByText.size();
            for (int index = 0; index < size; index++) {
                arrayList.add(findNodesByText.get(index).getInfo());
            }
            return arrayList;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.compat.performAction(virtualViewId, action, arguments);
        }
    }

    public AccessibilityNodeProviderCompat(Object provider) {
        this.provider = provider;
    }

    public NodeInfo createNode(int virtualViewId) {
        return null;
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    public List<NodeInfo> findNodesByText(String text, int virtualViewId) {
        return null;
    }

    public Object getProvider() {
        return this.provider;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * Passes this to the chosen provider, so the platform object and this wrapper stay paired for
     * as long as the provider is held.
     */
    public AccessibilityNodeProviderCompat() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 19) {
            this.provider = new Api19Provider(this);
        } else if (sdk >= 16) {
            this.provider = new Api16Provider(this);
        } else {
            this.provider = null;
        }
    }
}
