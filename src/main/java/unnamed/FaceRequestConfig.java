package unnamed;

/**
 * The data request a face page declares for its base to run; the IM rating screen declares none
 * (it returns null), so nothing reads its members.
 */
public class FaceRequestConfig {
}
