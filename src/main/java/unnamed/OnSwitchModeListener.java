package unnamed;

/**
 * A list page that can switch between grid and list mode.
 */
public interface OnSwitchModeListener {
    void switchMode();
}
