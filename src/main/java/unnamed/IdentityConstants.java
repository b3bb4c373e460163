package unnamed;

/** The identity screen's default age labels (label type 111, 无线年龄), in the order they are offered. */
public final class IdentityConstants {
    public static final String[] LABEL_NAMES = {"00后", "95后", "90后", "85后", "80后", "70后"};
    public static final int[] LABEL_IDS = {10077, 10076, 10075, 10074, 10073, 10072};

    private IdentityConstants() {
    }
}
