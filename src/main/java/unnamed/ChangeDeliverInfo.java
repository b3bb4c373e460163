/*
 * Reads a state code, prompt text and link from a JSON wrapper into plain fields. A null wrapper
 * or an absent key leaves the field null. Any exception while reading is printed, and the fields
 * not yet read stay unset.
 */
package unnamed;

public class ChangeDeliverInfo {

    public String stateCode;
    public String copyWriter; //提示文案
    public String url; //跳转链接

    public ChangeDeliverInfo(JsonObjectWrapper jsobj) {
        if (jsobj == null) {
            return;
        }
        try {
            // The has checks keep a field null when its key is absent, instead of storing whatever
            // optString gives for a missing key.
            if (jsobj.has("stateCode")) {
                this.stateCode = jsobj.optString("stateCode");
            }

            if (jsobj.has("copyWriter")) {
                this.copyWriter = jsobj.optString("copyWriter");
            }

            if (jsobj.has("url")) {
                this.url = jsobj.optString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCopyWriter() {
        return this.copyWriter;
    }

    public String getStateCode() {
        return this.stateCode;
    }

    @Override
    public String toString() {
        return "ChangeDeliverInfo{" +
                "stateCode='" + stateCode + '\'' +
                ", copyWriter='" + copyWriter + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
