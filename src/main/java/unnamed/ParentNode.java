/*
 * A DealInfo that also exposes its children as a DealInfo array.
 */
package unnamed;

public interface ParentNode extends DealInfo {
    DealInfo[] getChild();
}
