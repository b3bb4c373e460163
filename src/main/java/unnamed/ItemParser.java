package unnamed;


public interface ItemParser {


}
