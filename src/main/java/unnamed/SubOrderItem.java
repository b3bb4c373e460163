package unnamed;

/**
 * One property of an ordered SKU, such as colour or size: its name and the chosen value.
 */
public class SubOrderItem {
    public String copyWriter;
    public String copyWriterRemark;

    /** A null source leaves both fields null. */
    public SubOrderItem(JsonObjectWrapper json) {
        if (json == null) {
            return;
        }
        try {
            if (json.has("copyWriter")) {
                copyWriter = json.optString("copyWriter");
            }
            if (json.has("copyWriterRemark")) {
                copyWriterRemark = json.optString("copyWriterRemark");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCopyWriter() {
        return copyWriter;
    }

    public String getCopyWriterRemark() {
        return copyWriterRemark;
    }

    @Override
    public String toString() {
        return "SubOrderItem{copyWriter='" + copyWriter + "', copyWriterRemark='" + copyWriterRemark + "'}";
    }
}
