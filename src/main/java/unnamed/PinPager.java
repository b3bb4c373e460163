package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The paging the group-buy lists share: load(n) asks request(n) for page n. A good answer makes n
 * the page, page 1 replaces the rows and later pages append (each product numbered by its row),
 * then done(n, answer, first new row) tells the list; a failed one calls done(n, null, 0).
 */
public abstract class PinPager<T> {
    public int page;
    public boolean hasNext;
    public final ArrayList<T> rows = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Page n's request; the list marks itself busy here. */
    abstract Observable<ProductGroupMain> request(int page);

    abstract void done(int requested, ProductGroupMain main, int start);

    /** The row a group adds: the group itself; null adds none. */
    @SuppressWarnings("unchecked")
    T row(ProductGroup group) {
        return (T) group;
    }

    public boolean hasData() {
        return !rows.isEmpty();
    }

    public boolean hasMore() {
        return hasNext;
    }

    public boolean canLoadMore() {
        return hasNext && !rows.isEmpty();
    }

    public boolean isFirstPage() {
        return page <= 1;
    }

    int total(ProductGroupMain main) {
        return main.getTotal() == null ? rows.size() : main.getTotal();
    }

    public final void load(final int requested) {
        DisposableObserver<ProductGroupMain> observer = new DisposableObserver<ProductGroupMain>() {
            @Override
            public void onNext(ProductGroupMain main) {
                if (main == null || !main.isSuccess()) {
                    onError(new IllegalStateException(main == null ? "empty answer" : main.getMessage()));
                    return;
                }
                page = requested;
                if (requested == 1) {
                    rows.clear();
                }
                int start = rows.size();
                if (main.getObjects() != null) {
                    for (ProductGroup group : main.getObjects()) {
                        if (group.getProduct() != null) {
                            group.getProduct().setPosition_num(rows.size());
                        }
                        T row = row(group);
                        if (row != null) {
                            rows.add(row);
                        }
                    }
                }
                hasNext = main.isHas_next();
                done(requested, main, start);
            }

            @Override
            public void onError(Throwable e) {
                done(requested, null, 0);
            }

            @Override
            public void onComplete() {
            }
        };
        request(requested).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    public Deal toDeal(Product product) {
        return NetworkUtils.productToDeal(product);
    }

    /** A list's scroll listener, given the list it watches. */
    public static class Scroller extends RecyclerView.OnScrollListener {
        public RecyclerView recyclerView;

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }
}
