package unnamed;

/**
 * Flags of the flash-sale ("pin") tab badge: whether the badge and its GIF animation are on, and
 * whether this install is new (set by the first-run guide).
 */
public class PinConfig {

    private static PinConfig instance;

    public boolean enabled = false;

    public boolean gifEnabled = false;

    public boolean isNewUser = false;

    public static synchronized PinConfig getInstance() {
        if (instance == null) {
            instance = new PinConfig();
        }
        return instance;
    }
}
