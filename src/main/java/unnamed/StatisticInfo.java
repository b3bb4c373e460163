/*
 * Read-only view of one analytics record's name, indexes, visit type and key.
 */
package unnamed;

public interface StatisticInfo {
    String getModelName();

    String getModelIndex();

    String getModelItemIndex();

    String getVisitType();

    String getStaticKey();
}
