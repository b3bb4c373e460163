package unnamed;

/**
 * Posted on the EventBus when a sell-tip reminder is set (500) or cancelled (501). The flag is set
 * for a deal reminder and clear for a brand one; readers act only on deal reminders.
 */
public class RemindEvent {
    public final int type;
    public final int status;
    public final String id;
    public final String dealId;
    public final boolean success;
    public final boolean valid;

    public RemindEvent(int type, String id, boolean isDeal) {
        this.type = type;
        this.status = type;
        this.id = id;
        this.dealId = id;
        this.success = isDeal;
        this.valid = isDeal;
    }
}
