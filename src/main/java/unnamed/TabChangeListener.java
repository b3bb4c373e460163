package unnamed;

/** Told when a search result list asks the result screen to switch to another platform tab. */
public interface TabChangeListener {
    void changeTab(int tabType);
}
