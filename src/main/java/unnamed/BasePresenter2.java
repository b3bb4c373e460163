/*
 * Holds one BrandDetailView reference for a presenter; attachView and detachView set and clear it,
 * and isViewAttached reports whether one is held.
 */
package unnamed;

public abstract class BasePresenter2 {
    public BrandDetailView view;

    public void setView(BrandDetailView view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void attachView(BrandDetailView detailView) {
        setView(detailView);
    }

    public void detachView() {
        clearView();
    }
}
