package unnamed;

public abstract class EventSender extends NullExpressionVisitor {

    public abstract void sendEvent(String category, String action);
}
