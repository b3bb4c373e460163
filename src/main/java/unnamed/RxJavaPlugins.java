package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;

/**
 * Subscribe hook of the {@link AbstractMaybe} sources: when a handler is set, it may wrap or
 * replace the observer each source is subscribed with.
 */
public final class RxJavaPlugins {

    @SuppressWarnings("rawtypes")
    static volatile BiFunction<? super MaybeSource, ? super MaybeObserver, ? extends MaybeObserver> onMaybeSubscribe;

    private RxJavaPlugins() {
    }

    /** Sets the handler, or removes it when null. */
    @SuppressWarnings("rawtypes")
    public static void setOnMaybeSubscribe(BiFunction<? super MaybeSource, ? super MaybeObserver, ? extends MaybeObserver> handler) {
        onMaybeSubscribe = handler;
    }

    /** The observer to subscribe with: the handler's result, or the observer itself without one. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> MaybeObserver<? super T> onSubscribe(MaybeSource<T> source, MaybeObserver<? super T> observer) {
        BiFunction<? super MaybeSource, ? super MaybeObserver, ? extends MaybeObserver> f = onMaybeSubscribe;
        if (f == null) {
            return observer;
        }
        try {
            return f.apply(source, observer);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }
}
