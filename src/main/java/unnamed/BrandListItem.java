/*
 * A brand list entry that exposes its child items and fixed tracking metadata through the
 * ParentNode interface. Its string fields start empty rather than null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BrandListItem implements ParentNode{
    public String iconUrl="";
    public String itemId="";
    public String itemName="";
    public List<BrandItem2> children = new ArrayList<>();
    public int index=0;
    public boolean selected=false;
    public int itemType;
    public String staticKey = "";
    public int depth = 1;

    @Override
    public DealInfo[] getChild() {
        // Copies children into a fresh array on each call. A null list yields an empty array, not
        // null.
        DealInfo[] dis = new DealInfo[this.children == null ? 0 : this.children.size()];
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                dis[i] = this.children.get(i);
            }
        }
        return dis;
    }

    @Override
    public String getItemIndex() {
        // The index is rendered as text, so 3 becomes "3".
        return index+"";
    }

    @Override
    public String getStaticKey() {
        return staticKey;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getId() {
        return this.itemId;
    }

    /**
     * Deal type, IaID and Zid are always null for brand entries. Only the id, index, static key
     * and the fixed model name carry values.
     */
    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    @Override
    public String getModelName() {
        return "brandlist";
    }

    @Override
    public String getZid() {
        return null;
    }
}
