package unnamed;

/** An item of a loaded list that parses an answer and builds its instances from its objects. */
public interface MessageValue {

    void parse(LoadContext loadContext, ImMessageStatus status, String json, long serverTimeMillis);

    MessageValue getSelfValue(LoadContext loadContext, JsonObjectWrapper json) throws Exception;
}
