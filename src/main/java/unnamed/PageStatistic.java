package unnamed;


public interface PageStatistic {


}
