/*
 * A single group from a group-by observable, keyed by K. Every subscription and every event call
 * (onNext, onError, onComplete) is passed straight to one ObservableGroupBy$State, which buffers
 * the items and delivers them to the subscriber. create builds that state from the key, buffer
 * size, parent group-by observer and delay-error flag, then wraps it with the same key. The state
 * is final, so the group is bound to one state object for its whole life.
 */
package unnamed;

import io.reactivex.internal.operators.observable.ObservableGroupBy$GroupByObserver;
import io.reactivex.internal.operators.observable.ObservableGroupBy$State;

public final class GroupedSubject<K, T> extends GroupedObservable<K, T> {

    public final ObservableGroupBy$State<T, K> state;

    public static <T, K> GroupedSubject<K, T> create(K key, int bufferSize, ObservableGroupBy$GroupByObserver<?, K, T> parent, boolean delayError) {
        ObservableGroupBy$State<T, K> state = new ObservableGroupBy$State<T, K>(bufferSize, parent, key, delayError);
        return new GroupedSubject<K, T>(key, state);
    }

    public GroupedSubject(K key, ObservableGroupBy$State<T, K> state) {
        super(key);
        this.state = state;
    }

    @Override
    public void subscribeActual(ResponseObserver<? super T> observer) {
        state.subscribe(observer);
    }

    public void onNext(T t) {
        state.onNext(t);
    }

    public void onError(Throwable e) {
        state.onError(e);
    }

    public void onComplete() {
        state.onComplete();
    }
}
