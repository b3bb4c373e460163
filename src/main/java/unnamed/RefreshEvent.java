package unnamed;

/** EventBus event: the home lists should reload. */
public class RefreshEvent {
}
