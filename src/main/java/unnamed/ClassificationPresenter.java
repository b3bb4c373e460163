package unnamed;

/**
 * The classification screen's presenter: shows the category list or the brand list in the screen's
 * container.
 */
public interface ClassificationPresenter {

    void init();

    void showPrimaryFragment();

    void showSecondaryFragment();
}
