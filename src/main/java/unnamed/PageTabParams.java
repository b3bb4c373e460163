/*
 * Puts page and tab ids under the pageid and tabid keys and returns the wrapper's string form.
 */
package unnamed;

public class PageTabParams {

    public static String buildPageTabJson(String pageId, String tabId) {
        JsonObjectWrapper jobj = new JsonObjectWrapper();
        jobj.put("pageid", pageId);
        jobj.put("tabid", tabId);
        return jobj.toString();
    }


}
