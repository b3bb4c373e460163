package unnamed;

/**
 * A presenter handed to its view through the view's setPresenter.
 */
public interface BasePresenter3 {
}
