package unnamed;

/**
 * Told when a list switches between grid and list mode.
 */
public interface ModeChangeListener {
    void onModeChanged();
}
