package unnamed;

/**
 * What the app reports about one push: the channel that delivered it ("gt", "xg", "xm", "hw"),
 * the device's token on that channel, the ids of the message, and its arrival state.
 */
public class PushInfo {

    public final String channel;

    public String token;

    public String messageId;

    public String pushId;

    public String taskId;

    public String clientId;

    public int status;

    public boolean click;

    public int count;

    public PushInfo(String channel) {
        this.channel = channel;
    }
}
