package unnamed;


/** A page that reports page views: its name, position type and module for the statistics. */
public interface StatisticPage {

    String getObjectName();

    String getPosType();

    boolean delayPV();

    String getModelName();

    String getModelIndex();
}
