package unnamed;


public interface StatisticPage {


}
