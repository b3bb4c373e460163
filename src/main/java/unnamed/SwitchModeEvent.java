package unnamed;

/** Posted on the EventBus when the user switches the search results between grid and list. */
public class SwitchModeEvent {
}
