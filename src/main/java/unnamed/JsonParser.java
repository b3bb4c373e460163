package unnamed;

import java.util.List;

/**
 * A JSON answer as a list of models (see JsonListParser).
 */
public class JsonParser {

    public static <T> List<T> parseList(String json, Class<T> cls, String key) {
        return JsonListParser.parseList(json, cls, key);
    }
}
