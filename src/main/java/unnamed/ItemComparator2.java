/*
 * Declares item-equality and same-key checks over gb2 values, plus a vb2 matcher, with one shared
 * instance from ModelFactory.provider.
 */
package unnamed;

public interface ItemComparator2 {
    ItemComparator2 instance = ModelFactory.provider.get();

    boolean isEqualItem(gb2 f2, gb2 f1);

    interface Matcher2 {
        boolean matches(vb2 candidate, vb2 f);
    }

    boolean isSameKey(gb2 a, gb2 b);
}
