package unnamed;

/**
 * Tracking data handed along with a loaded result; the add button passes an empty one.
 */
public class TrackingInfo {
}
