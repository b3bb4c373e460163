package unnamed;


public interface ItemParser {

    /** Parses a list answer for the page state and hands the items to the callback. */
    void parse(PageState pageState, RequestParams3 callback, String json, long time);


}
