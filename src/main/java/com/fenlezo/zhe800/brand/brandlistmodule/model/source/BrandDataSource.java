/*
 * Performs one blocking HTTP call per subscription and reports the outcome as a single-item
 * Observable. A non-empty body is emitted and then completed. An empty body or any failure becomes
 * one of the module's own exception types, so subscribers can tell an empty reply, a server error
 * and other failures apart.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model.source;

import android.text.TextUtils;

import com.fenlezo.zhe800.brand.exceptions.NoNetWorkException;
import com.fenlezo.zhe800.brand.exceptions.NullResponseException;
import com.fenlezo.zhe800.brand.exceptions.ServerErrorException;
import com.fenlezo.zhe800.framework.exception.InternalServerException;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class BrandDataSource implements DataSource<String , String> {
    @Override
    public Observable<String> getDatat( final String uri,  final HttpRequester requester,  final int type) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> disposableEmitter) {
                try {
                    String resultStr = "";
                    if (type == DataSource.NET_GET_METHOD_TYPE) {
                        // Any type other than the two constants leaves resultStr empty, which ends
                        // in NullResponseException.
                        resultStr = NetworkWorker.getInstance().getSync(uri);
                    } else if (type == DataSource.NET_POST_METHOD_TYPE) {
                        resultStr = NetworkWorker.getInstance().postSync(uri, requester);
                    }
                    if (!TextUtils.isEmpty(resultStr)) {
                        disposableEmitter.onNext(resultStr);
                        disposableEmitter.onComplete();
                    } else if (!disposableEmitter.isDisposed()) {
                        disposableEmitter.onError(new NullResponseException());
                    }
                } catch (Exception e) {
                    // Errors are signalled only while the subscriber is still attached.
                    if (!disposableEmitter.isDisposed()) {
                        // Only InternalServerException is treated as a server error; every other
                        // exception is reported as no network.
                        if (e instanceof InternalServerException) {
                            disposableEmitter.onError(new ServerErrorException());
                        } else {
                            disposableEmitter.onError(new NoNetWorkException());
                        }

                    }
                }
            }
        });
    }
}
