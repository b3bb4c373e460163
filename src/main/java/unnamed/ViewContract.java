package unnamed;

import android.view.View;

/**
 * The view side of an MVP screen: its layout, the presenter it creates once the layout is set,
 * the mapping of its views and the loading of its first data.
 *
 * @param <P> the presenter driving this view
 */
public interface ViewContract<P extends Presenter> {
    int getLayoutId();

    P createPresenter();

    void mapUI(View view);

    void initData();
}
