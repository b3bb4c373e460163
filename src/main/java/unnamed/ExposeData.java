/*
 * Plain holder for a page info object and page, tab and model strings.
 */
package unnamed;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;

public class ExposeData {

    public ExposePageInfo exposePageInfo;
    public String pageId = "";
    public String tabId = "";

    public String modelName = "";
}
