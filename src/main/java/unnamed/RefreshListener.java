package unnamed;

/** Told when the data it stands for is to be loaded again (see RefreshManager). */
public interface RefreshListener {

    default void onRefresh() {
    }
}
