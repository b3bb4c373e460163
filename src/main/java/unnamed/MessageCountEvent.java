package unnamed;

/** Carries the message-centre count response (empty when the request failed). */
public class MessageCountEvent {
    private final String payload;

    public MessageCountEvent(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
