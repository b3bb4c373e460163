package unnamed;

/**
 * Posted on the EventBus when the home top guide's countdown has run out.
 */
public class CountdownEndEvent {
}
