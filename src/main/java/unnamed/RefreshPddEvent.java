package unnamed;

/** EventBus event: the PDD result list should reload (the user's PDD state changed). */
public class RefreshPddEvent {
}
