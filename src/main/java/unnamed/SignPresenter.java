package unnamed;

/**
 * Presenter of the sign page, handed to its header view.
 */
public interface SignPresenter {
}
