package unnamed;

import java.util.List;

/**
 * One page of parsed list items with the answer's status and code. It is the parser's page
 * (AppConfig2's ListResult) itself, so dataList is this list.
 */
public class BeanWrapper extends ListResult {
    public List<Object> dataList = this;
    public int status;
    public int code;
}
