/*
 * Contract for sources that turn an input and a request type into an Observable result; the two
 * constants select GET or POST.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model.source;

import com.fenlezo.zhe800.framework.net.HttpRequester;

import io.reactivex.Observable;

public interface DataSource <T , B>{
    int NET_GET_METHOD_TYPE = 100;
    int NET_POST_METHOD_TYPE = 101;

    Observable<B> getDatat(T input , HttpRequester requester , int type);
}
