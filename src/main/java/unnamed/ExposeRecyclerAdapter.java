package unnamed;

/**
 * A list adapter that reports which items have been shown; resetExposeState forgets what was
 * reported, so items shown again are reported again.
 */
public interface ExposeRecyclerAdapter {
    void resetExposeState();
}
