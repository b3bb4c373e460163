package unnamed;

/**
 * EventBus event: the red-packet rain is over, close its views.
 */
public class FinishViewEvent {
}
