package unnamed;

/**
 * EventBus event posted when the SKU page hands its choice back to its opener.
 */
public class SkuStatusEvent {
}
