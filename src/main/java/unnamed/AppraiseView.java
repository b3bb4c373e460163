package unnamed;

/**
 * Screen that sends a seller evaluation: busy state and whether the evaluation was accepted.
 */
public interface AppraiseView {
    void showLoading();

    void hideLoading();

    void showAppraiseResult(boolean success);
}
