package unnamed;

/** A data-face item filled from its JSON, with the load's context and the server time. */
public interface FaceComponent {
    void parse(LoadContext loadContext, ImMessageStatus status, String json, long serverTimeMillis);
}
