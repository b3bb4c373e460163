package unnamed;

/** An item of a paged list that builds its instances from the objects of an answer. */
public interface DataItem {

    DataItem getSelfValue(PageState pageState, JsonObjectWrapper json) throws Exception;
}
