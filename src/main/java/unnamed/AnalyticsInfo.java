/*
 * Holds the user and client facts of an analytics report and writes them out through
 * JsonObjectWrapper as one JSON object string, each field under a lower-case key.
 */
package unnamed;

/**
 * The user and client facts every analytics report carries.
 */
public class AnalyticsInfo {
    /**
     * The String fields start as empty strings, so toJsonString never hands put a null for a field
     * nobody set.
     */
    public String userId = "";
    public boolean isLogin;
    public String startinfo = "";
    public String source = "";
    public int age;
    public String platform = "";
    public String userrole = "";
    public String school = "";
    public String version = "";
    public String usertype = "";
    public String child = "";
    public String clientid = "";

    public String toJsonString() {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("userid", userId);
        // The login flag goes out as the string "1" or "0", while age is passed as a number, 0
        // when unset.
        json.put("islogin", isLogin ? "1" : "0");
        json.put("startinfo", startinfo);
        json.put("source", source);
        json.put("age", age);
        json.put("platform", platform);
        json.put("userrole", userrole);
        json.put("school", school);
        json.put("version", version);
        json.put("usertype", usertype);
        json.put("child", child);
        json.put("clientid", clientid);
        return json.toString();
    }
}
