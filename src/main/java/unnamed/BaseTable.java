package unnamed;


public class BaseTable {

}
