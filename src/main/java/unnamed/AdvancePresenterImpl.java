package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Shows the loading state and has the view request the list; a loaded page goes to the view as it
 * came.
 */
public class AdvancePresenterImpl implements AdvancePresenter {
    public Activity activity;
    public AdvanceView view;

    public AdvancePresenterImpl(Activity activity, AdvanceView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void requestData(boolean loadMore) {
        if (!loadMore) {
            view.showLoadStatus();
        }
        view.loadData(loadMore);
    }

    @Override
    public void setListData(List result) {
        view.showOK(result);
    }
}
