/*
 * Keeps one shared, mutable set of click-position fields in the single INSTANCE, which any caller
 * can read or overwrite without synchronization.
 */
package unnamed;


public class TrackingState {
    public static final TrackingState INSTANCE = new TrackingState();

    /**
     * Every field starts non-null.
     */
    public String modelItemIndex = "";
    public String posType = "";
    public String modelIndex = "";
    public String staticKey = "";
    public String iaid = "";
    public String skid = "";
    public String posValue = "";
    public String modelName = "";
    public String sourceType = "";

    public static TrackingState getInstance() {
        return INSTANCE;
    }
}
