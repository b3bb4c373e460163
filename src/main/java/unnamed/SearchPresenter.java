/*
 * Fetches the suggested search word on an io thread and passes it to the view's setSearchHint on
 * the main thread. The subscription is kept so destroy can cancel it and let go of the view.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.pintuan.model.DefaultSearchKeyMain;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The group-buy search page's presenter: start asks for the suggested search word and gives it to
 * the page as the box's hint (an empty word: the page's own hint).
 */
public class SearchPresenter {
    public Context context;
    public PopupInterface view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SearchPresenter(Context context, PopupInterface view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        DisposableObserver<DefaultSearchKeyMain> observer = new DisposableObserver<DefaultSearchKeyMain>() {
            @Override
            public void onNext(DefaultSearchKeyMain main) {
                if (view != null) {
                    // A null or unsuccessful answer gives an empty hint, the same as an error.
                    view.setSearchHint(main == null || !main.isSuccess() ? "" : main.getDefaultKey());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.setSearchHint("");
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().fetchDefaultSearchKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // Added so destroy disposes it; a disposed observer gets no onNext. If start runs after
        // destroy, the disposed composite disposes this observer at once.
        disposables.add(observer);
    }

    public void destroy() {
        disposables.dispose();
        // The null checks in the callbacks cover the view being cleared here.
        view = null;
    }

    public interface PopupInterface {
        void setSearchHint(String hint);
    }
}
