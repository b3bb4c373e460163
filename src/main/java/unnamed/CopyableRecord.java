/*
 * Holds a name/value pair, both starting as empty strings; clone makes a shallow copy via
 * Object.clone and returns null if cloning throws.
 */
package unnamed;

public class CopyableRecord implements Cloneable {
    public String name;
    public String value;

    public CopyableRecord() {
        name = "";
        value = "";
    }

    @Override
    public Object clone() {
        CopyableRecord copyableRecord = null;
        try {
            copyableRecord = (CopyableRecord) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyableRecord;
    }
}
