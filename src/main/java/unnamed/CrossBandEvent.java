package unnamed;

/**
 * EventBus event: the red-packet countdown band finished, the headers refresh their red-packet
 * banner.
 */
public class CrossBandEvent {
}
