/*
 * Presenter base that holds its view and leaves start and stop to subclasses.
 */
package unnamed;

public abstract class BasePresenter4<V extends BaseView> {

    public V view;

    public BasePresenter4(V view) {
        this.view = view;
    }

    public abstract void start();

    public abstract void stop();

}
