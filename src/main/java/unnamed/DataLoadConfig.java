package unnamed;

/**
 * The data load a wrapped face page declares for its base to run; the seller rating screen
 * declares none (it returns null), so nothing reads its members.
 */
public class DataLoadConfig {
}
