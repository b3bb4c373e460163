/*
 * View-side contract that pairs a layout id and UI setup with its presenter P.
 */
package unnamed;

import android.view.View;

public interface PresenterView<P extends Presenter> {

    int getLayoutId();

    void initView();

    void mapUI(View view);


    P getPresenter();

}
