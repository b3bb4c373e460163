package unnamed;

import java.util.List;

/**
 * One page of parsed list items with the answer's status and code. It is the parser's page
 * (AppConfig2's ListResult) itself, so dataList is this list. status is the answer's login state
 * (1 signed in, 0 not), -1 when the answer gives none.
 */
public class BeanWrapper extends ListResult {
    public List<Object> dataList = this;
    public int status = -1;
    public int code = -1;
}
