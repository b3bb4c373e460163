/*
 * Wraps one label string and returns it unchanged from toString.
 */
package unnamed;

/**
 * 标签的Holder
 */

public class LabelHolder<Parm> {
    public String label;//标签名称

    public LabelHolder(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
