package unnamed;

/**
 * A deal or brand item that exposure statistics read; a brand also hands on its child deals.
 */
public interface StatisticItem extends DealInfo {
    default StatisticItem[] getChild() {
        return new StatisticItem[0];
    }
}
