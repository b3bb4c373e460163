package unnamed;

/**
 * Held by the video capture screen while its camera is set up.
 */
public class VideoCaptureHelper {
}
