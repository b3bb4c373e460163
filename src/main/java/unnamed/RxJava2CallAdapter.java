/*
 * Turns a Retrofit Call into an RxJava 2 type chosen by the adapter's flags. adapt builds a base
 * observable for async or sync execution and may wrap it. It then applies the scheduler and
 * converts the result to a Flowable, Completable, Maybe or Single. Otherwise it returns the
 * observable through the RxJavaPlugins assembly hook.
 */
package unnamed;


import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.CallAdapter;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

public final class RxJava2CallAdapter<R> implements CallAdapter<R, Object> {
    public final Type responseType;
    @Nullable public final Scheduler scheduler;
    public final boolean isAsync;
    public final boolean isResult;
    public final boolean isSingle;
    public final boolean isFlowable;
    public final boolean isCompletable;
    public final boolean isMaybe;
    public final boolean isMainThread;

    public RxJava2CallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync,
                       boolean isResult, boolean isSingle, boolean isFlowable, boolean isCompletable,
                       boolean isMaybe, boolean isMainThread) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isSingle = isSingle;
        this.isFlowable = isFlowable;
        this.isCompletable = isCompletable;
        this.isMaybe = isMaybe;
        this.isMainThread = isMainThread;
    }

    @Override public Type responseType() {
        return responseType;
    }

    @Override public Object adapt(Call<R> call) {
        Observable ff = isAsync
                ? new CallSubscriber<>(call)
                : new CallObservable<>(call);

        // isResult takes precedence: when both isResult and isSingle are set, only the
        // BodySubscriber wrapper is applied.
        if (isResult) {
            ff = new BodySubscriber<>(ff);
        } else if (isSingle) {
            ff = new SingleSubscriber<>(ff);
        }

        // subscribeOn is applied before any conversion, so every return type inherits the
        // scheduler.
        if (scheduler != null) {
            ff = ff.subscribeOn(scheduler);
        }

        // Flags are checked in order, and the first true one decides the return type. The Flowable
        // uses LATEST backpressure, which keeps only the newest item when downstream is slow.
        if (isFlowable) {
            return ff.toFlowable(BackpressureStrategy.LATEST);
        }
        if (isCompletable) {
            return ff.ignoreElements();
        }
        if (isMaybe) {
            return ff.singleElement();
        }
        // When isMainThread is set, singleOrError is used, which signals an error if the source
        // emits no item or more than one.
        if (isMainThread) {
            return ff.singleOrError();
        }
        return RxJavaPlugins.onAssembly(ff);
    }
}
