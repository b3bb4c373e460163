/*
 * Abstract handler base whose subclasses send a category-and-action event.
 */
package unnamed;

public abstract class EventSender extends BaseImHandler {

    public abstract void sendEvent(String category, String action);
}
