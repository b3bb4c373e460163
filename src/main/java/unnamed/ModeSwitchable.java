package unnamed;

/** A deal-list page that can switch between its grid and list layouts. */
public interface ModeSwitchable {
    void switchMode();
}
