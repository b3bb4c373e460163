package unnamed;

/** Posted on the EventBus when the lottery lists should reload. */
public class RefreshListEvent {
}
