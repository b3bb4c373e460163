package unnamed;

/** Posted on the EventBus when a baby was added, so that the baby manager loads the list again. */
public class BabyRefreshEvent {
}
