package unnamed;

/**
 * Implemented by the home shell, so its tab fragments can tell that they are shown in it.
 */
public interface MainPageInfo {
    boolean isMain();
}
