package unnamed;

/**
 * EventBus event carrying one flag: red-packet rain on (true) or off (false).
 */
public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
