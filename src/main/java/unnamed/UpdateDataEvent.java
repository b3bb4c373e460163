package unnamed;

/**
 * Posted on the EventBus when the app's update data changed; screens waiting on an update close.
 */
public class UpdateDataEvent {
}
