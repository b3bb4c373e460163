/*
 * Presenter base that holds its view contract, rejecting a null view at construction; start does
 * nothing unless overridden.
 */
package unnamed;

public abstract class BasePresenter<V extends ViewContract> implements Presenter {
    public V view;

    public BasePresenter(V view) {
        this.view = view;
        if (getView() == null) {
            throw new IllegalArgumentException("View cannot be null");
        }
    }

    public V getView() {
        return view;
    }

    @Override
    public void start() {
        // do nothing
    }
}
