/*
 * Reads payTime and payState from a JSON object, each only when its key is present. A null object
 * leaves the defaults, null and 0; an exception is printed and swallowed, keeping whatever was
 * already read.
 */
package unnamed;

public class PayInfo {
    public String payTime;
    public int payState;

    public PayInfo(JsonObject2 jsonObject2) {
        if (jsonObject2 == null) return;
        try {
            if (jsonObject2.has("payTime")) payTime = jsonObject2.optString("payTime");
            if (jsonObject2.has("payState")) payState = jsonObject2.optInt("payState");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "payTime='" + payTime + '\'' +
                ", payState=" + payState +
                '}';
    }
}
