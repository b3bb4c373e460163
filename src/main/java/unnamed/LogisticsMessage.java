package unnamed;

/** A logistics notice (message group "logistics"): the shipped order's goods and its message. */
public class LogisticsMessage extends EvaluateinvitationMessage {

    public LogisticsMessage(JsonObjectWrapper obj) {
        super(obj);
    }

    public String getTime() {
        return time;
    }
}
