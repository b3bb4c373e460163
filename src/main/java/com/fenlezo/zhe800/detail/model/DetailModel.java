/*
 * Supplies the page context and builds the ServerApi service through Retrofit, with RxJava 2 call
 * adapters and Gson conversion, on an OkHttp client that adds request headers through
 * RequestHeaderInterceptor.
 */
package com.fenlezo.zhe800.detail.model;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.RequestHeaderInterceptor;
import unnamed.ServerApi;

/**
 * Dagger module of the native detail page: the page's context and the detail service client.
 */
public class DetailModel implements IDetailModel {
    public static final String BASE_URL = "https://mshop.m.shop.example/";

    public final Context context;

    public DetailModel(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public ServerApi provideServerApi(Context context) {
        // Each call builds a new OkHttp client and a new service; the 30 s connect limit and the
        // 60 s read and write limits apply to every request made through that service.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ServerApi.class);
    }
}
