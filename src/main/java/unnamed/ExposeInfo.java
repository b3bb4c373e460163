/*
 * Holds one exposure record for a list item and serialises it by hand into a JSON-style string.
 * The argument constructor copies the caller's values, adds one to the count and maps the raw
 * source type through convertSourceType. The no-argument constructor instead stamps the current
 * time. Fields stay public so callers can fill zid, skid, iaid and regionId before calling
 * toString.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.Date;

public class ExposeInfo {
    public String id;
    public int count;
    public long timestamp;
    public String posType;
    public String posValue;
    public String refer;
    public String listVersion;
    public String sourceType;
    public String zid = "";
    public String skid = "";
    public String iaid = "";
    public String regionId = "";

    public ExposeInfo(String listVersion, String posType, String posValue, String refer, String id, int count, String sourceTypeInfo) {
        this.listVersion = listVersion;
        this.posType = posType;
        this.posValue = posValue;
        this.refer = refer;
        // The stored count is one higher than the count passed in, e.g. 0 becomes 1.
        this.count = count + 1;
        this.id = id;
        this.sourceType = convertSourceType(sourceTypeInfo);
    }

    /**
     * Maps "0" to "1" and "1" to "2", keeps "3", "5" and "6", and returns an empty string for
     * anything else, including null or "2".
     */
    public String convertSourceType(String sourceType) {
        String retS = "";
        if ("0".equals(sourceType)) {
            retS = "1";
        } else if ("1".equals(sourceType)) {
            retS = "2";
        } else if ("3".equals(sourceType)) {
            retS = "3";
        } else if ("5".equals(sourceType)) {
            retS = "5";
        } else if ("6".equals(sourceType)) {
            retS = "6";
        }
        return retS;
    }

    public ExposeInfo() {
        timestamp = new Date().getTime();
    }


    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    @Override
    public String toString() {
        String encodeSkid = "";
        String encodeIaid = "";
        // Only skid and iaid are URL-encoded as UTF-8; if encoding throws, whichever value has not
        // finished encoding stays empty.
        try {
            encodeSkid = URLEncoder.encode(skid, "UTF-8");
            encodeIaid = URLEncoder.encode(iaid, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "n" is written as a bare number and every other value is quoted; a null id, posType,
        // posValue, refer or listVersion becomes an empty string.
        return "{" +
                "\"id\":\"" + emptyIfNull(id) + "\"" +
                ",\"n\":" + count +
                ",\"time\":\"" + timestamp + "\"" +
                ",\"pos_type\":\"" + emptyIfNull(posType) + "\"" +
                ",\"pos_value\":\"" + emptyIfNull(posValue) + "\"" +
                ",\"refer\":\"" + emptyIfNull(refer) + "\"" +
                ",\"listversion\":\"" + emptyIfNull(listVersion) + "\"" +
                ",\"sourcetype\":\"" + sourceType + "\"" +
                ",\"skid\":\"" + encodeSkid + "\"" +
                ",\"iaid\":\"" + encodeIaid + "\"" +
                ",\"region_id\":\"" + regionId + "\"" +
                ",\"zid\":\"" + zid + "\"" +
                '}';
    }
}
