package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the nine-yuan tags (na/nine_tags) and hands them to the page.
 */
public class LbNinePresenter extends EventBusBaseHolder {
    public Context context;
    public LbNineContract.NineView view;

    public LbNinePresenter(Context context, LbNineContract.NineView view) {
        this.context = context;
        this.view = view;
    }

    public void requestTags() {
        DisposableObserver<LBTagResp> ob = new DisposableObserver<LBTagResp>() {
            @Override
            public void onNext(LBTagResp resp) {
                // The response carries no status: a non-empty tag list is the success case.
                if (resp != null && resp.getTags() != null && !resp.getTags().isEmpty()) {
                    view.showContent();
                    view.showTags(resp.getTags());
                } else {
                    view.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The cached connectivity state decides between the network and the data error.
                if (NetworkMonitor.isConnectedCached()) {
                    view.showEmpty();
                } else {
                    view.showNetError();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        ApiClient2.getInstance().getTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob);
        disposables.add(ob);
    }
}
