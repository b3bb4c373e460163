package unnamed;

/**
 * Posted on the EventBus when a sale reminder for a deal has been set (500) or cancelled (501).
 */
public class SetOrCancelTipEvent {
    public String dealId;
    public String sourceId;
    /** 500 set, 501 cancelled. */
    public int type;
    public int resultCode;
    public boolean success;
}
