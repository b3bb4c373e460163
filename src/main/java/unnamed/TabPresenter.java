package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.pintuan.model.PintuanCategory;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The group-buy tabs' presenter: the first tab is the home, then one tab per category
 * (CouponApi.fetchCategories); the float image comes from CouponApi.fetchSuspension and is
 * fetched again once it is older than five minutes.
 */
public class TabPresenter {
    /** The first tab's title: the home's picks. */
    public static final String HOME_TITLE = "精选";
    public static final long FLOAT_MAX_AGE = 5 * 60 * 1000L;

    public interface Callback {
        void refreshData();

        void hideLoading();

        void updateSuspension(SuspensionMain item);

        void showMenuDialog();

        void openScheme(String scheme);
    }

    private final Callback callback;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<PintuanCategory> categories = new ArrayList<>();
    private List<String> titles;
    private Activity activity;
    private SuspensionMain floatData;
    private long floatTime;

    public TabPresenter(Callback callback) {
        this.callback = callback;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Loads the categories; the tabs are built from them (the home's alone when none came). */
    public void init() {
        DisposableObserver<PintuanCategory.Resp> observer = new DisposableObserver<PintuanCategory.Resp>() {
            @Override
            public void onNext(PintuanCategory.Resp resp) {
                showTabs(resp != null && resp.isSuccess() ? resp.objects : null);
            }

            @Override
            public void onError(Throwable e) {
                showTabs(null);
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    private void showTabs(List<PintuanCategory> loaded) {
        categories.clear();
        titles = new ArrayList<>();
        categories.add(null);
        titles.add(HOME_TITLE);
        if (loaded != null) {
            for (PintuanCategory category : loaded) {
                categories.add(category);
                titles.add(category.getName());
            }
        }
        callback.hideLoading();
        callback.refreshData();
    }

    /** The page is laid out: its float image is fetched. */
    public void onViewReady() {
        showFloat(true);
    }

    /** A page's list came to rest: the float image shows again. */
    public void refresh() {
        if (floatData != null) {
            callback.updateSuspension(floatData);
        }
    }

    /** The category of a tab (none for the home's tab or past the last). */
    public PintuanCategory getCategory(int position) {
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getMenuItems() {
        return Collections.emptyList();
    }

    /** The tabs are built (a resumed page may fetch its float image again). */
    public boolean shouldRefresh() {
        return titles != null;
    }

    /** The float image is older than FLOAT_MAX_AGE. */
    public boolean needsRefresh() {
        return System.currentTimeMillis() - floatTime > FLOAT_MAX_AGE;
    }

    public void resetFloat() {
        floatData = null;
    }

    public SuspensionMain getFloatData() {
        return floatData;
    }

    public void showFloat(final boolean first) {
        DisposableObserver<SuspensionMain> observer = new DisposableObserver<SuspensionMain>() {
            @Override
            public void onNext(SuspensionMain main) {
                floatData = main != null && main.isSuccess() ? main : null;
                floatTime = System.currentTimeMillis();
                callback.updateSuspension(floatData);
            }

            @Override
            public void onError(Throwable e) {
                callback.updateSuspension(null);
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().fetchSuspension("pintuan", first ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    public void release(Activity activity) {
        disposables.dispose();
        this.activity = null;
    }
}
