package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of parsed list items with the answer's status and code.
 */
public class BeanWrapper {
    public List<Object> dataList = new ArrayList<Object>();
    public int status;
    public int code;
    public String exposeVersion = "";
}
