/*
 * Template for Maybe-style sources: subscribe checks the observer, lets the RxJavaPlugins
 * subscribe hook replace it, then hands the result to the subclass's subscribeActual. A failure
 * from subscribeActual leaves subscribe as a NullPointerException, either the original one or a
 * wrapper carrying the cause.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Base class for sources that deliver their result to a {@link MaybeObserver}.
 *
 * @param <T> the value type.
 */
public abstract class AbstractMaybe<T> implements MaybeSource<T> {

    /**
     * Subclasses deliver their result here to the observer returned by the plugin hook, which need
     * not be the one the caller passed.
     */
    public abstract void subscribeActual(MaybeObserver<? super T> observer);

    @SuppressWarnings("unchecked")
    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");

        MaybeObserver<? super T> observerMayBeWrapped = RxJavaPlugins.onSubscribe(this, observer);

        // The hook's result is checked again because a hook may return null.
        ObjectHelper.requireNonNull(observerMayBeWrapped, "The RxJavaPlugins.onSubscribe hook returned a null MaybeObserver. Please check the handler provided to RxJavaPlugins.setOnMaybeSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");

        try {
            subscribeActual(observerMayBeWrapped);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            // Fatal errors, as judged by throwIfFatal, are rethrown unchanged instead of being
            // wrapped.
            Exceptions.throwIfFatal(ex);
            // any other failure is rethrown wrapped in a NullPointerException
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(ex);
            throw npe;
        }
    }

}
