/*
 * Builds the brand screen's network requests and turns their replies into model objects. Each
 * public method appends query parameters to a fixed endpoint, asks BrandDataSource for the
 * response text with a GET, and maps that text through a parser. Requests and parsing run on the
 * RxJava IO scheduler, and results are delivered on the scheduler from
 * AndroidSchedulers.mainThread(). Nothing is sent until an Observable is subscribed, and each
 * subscription sends its own request.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model.source;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.BrandDataParser;
import unnamed.CommonUtils2;
import io.reactivex.ObservableEmitter;
import unnamed.JsonArrayWrapper;
import io.reactivex.functions.Function;
import unnamed.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.RequestParams4;
import unnamed.AndroidSchedulers;

public class BrandDataRepository {
   public static final String brand_list_url = "http://m.api.deals.example/list/today/v2";
   public static final String jinxuan_list_url = "http://m.api.deals.example/list/wellchosen/v2";
   public static final String brand_tab_url = "http://m.api.deals.example/homepromotion/today/tab/v1";
   public static final String brand_template_url = "http://th5.m.deals.example/gateway/mapi/brand/template";
   public static final String brand_level_one_tabs_url = "http://m.api.deals.example/tags/v4";
   public final BrandDataSource mDataSource;

    public BrandDataRepository() {
        mDataSource = new BrandDataSource();
    }

    /**
     * Uses the well-chosen list endpoint when isJingxuan is true and the today list otherwise;
     * both get the same query string from params4.
     */
    public Observable<BrandTaskInfo> getBrandsInfoFromServer(RequestParams4 params4 , boolean isJingxuan){
        if (mDataSource == null) {
            return Observable.create(new ObservableOnSubscribe<BrandTaskInfo>() {
                @Override
                public void subscribe(ObservableEmitter<BrandTaskInfo> disposableEmitter) throws Exception {
                    disposableEmitter.onError(new Throwable());
                }
            });
        }
        String uri;
        if(isJingxuan){
            uri = jinxuan_list_url;
            uri = NetworkUtils.appendQueryParams(params4.toQueryString(), uri);
        }else {
            uri = brand_list_url;
            uri = NetworkUtils.appendQueryParams(params4.toQueryString(), uri);
        }

        HttpRequester requester = new HttpRequester();
        // BrandDataSource reads the requester only for POST, so the fresh instance passed with a
        // GET carries nothing into the call.
        return mDataSource.getDatat(uri, requester,
            DataSource.NET_GET_METHOD_TYPE).map(new Function<String, BrandTaskInfo>() {
                @Override
                public BrandTaskInfo apply(String s) throws Exception {
                    return BrandDataParser.parseBrandTask(s);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TabInfo> getBrandTabsInfoFromServer(RequestParams4 params4 , boolean isJingxuan){

        if (mDataSource == null) {
            return Observable.create(new ObservableOnSubscribe<TabInfo>() {
                @Override
                public void subscribe(ObservableEmitter<TabInfo> disposableEmitter) throws Exception {
                    disposableEmitter.onError(new Throwable());
                }
            });
        }
        String uri;
        uri = brand_tab_url;
        uri = NetworkUtils.appendQueryParams(params4.toQueryString(), uri);
        HttpRequester requester = new HttpRequester();
        return mDataSource.getDatat(uri, requester,
            DataSource.NET_GET_METHOD_TYPE).map(new Function<String, TabInfo>() {
            @Override
            public TabInfo apply(String s) throws Exception {
                return BrandDataParser.parseTabInfo(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //获取品牌一级标签
    public Observable<List<Category>> getBrandLevelOneTabsFromServer(){
        String uri;
        RequestParams4 params4 = new RequestParams4();
        // Tracking parameters are added first, then flag=brand_new, and the combined query string
        // is appended to the level-one tags endpoint.
        CommonUtils2.applyTrackingParams(params4);
        params4.put("flag","brand_new");
        uri = brand_level_one_tabs_url;
        uri = NetworkUtils.appendQueryParams(params4.toQueryString(), uri);
        HttpRequester requester = new HttpRequester();
        return mDataSource.getDatat(uri, requester,
            DataSource.NET_GET_METHOD_TYPE).map(new Function<String, List<Category>>(){
            @Override
            public List<Category> apply(String response) throws Exception{
                // Parsing runs inside map, so it happens on the IO thread rather than the main
                // one.
                return parseTagsResult(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //解析标签数据
    private List<Category> parseTagsResult(String response) {
        JsonArrayWrapper jsonArrayWrapper;
        // The list is created before the try, so items parsed before a failure are kept.
        List<Category> categoryList = new ArrayList<>();
        try{
            jsonArrayWrapper = new JsonArrayWrapper(response);
            if(jsonArrayWrapper.length() > 0){
                int n = jsonArrayWrapper.length();
                for(int i = 0; i < n; i++){
                    // Each array element supplies category_name and url_name; the middle
                    // constructor argument is always empty here.
                    Category category =new Category(jsonArrayWrapper.getObjectOrEmpty(i)
                        .optString("category_name"),"",jsonArrayWrapper.getObjectOrEmpty(i)
                        .optString("url_name"));
                    categoryList.add(category);
                }
            }
        }catch(Exception e){
            // A malformed response is logged and swallowed, so the Observable still emits a list
            // instead of an error.
            e.printStackTrace();
        }
        //默认添加第一项为推荐
        categoryList.add(0,new Category("推荐", "", ""));
        // The recommended entry is inserted at index 0 after parsing, so the list is never empty.
        // A reply with two tags yields three categories, and a failed parse yields only that entry
        // plus any tags read before the failure.
        return categoryList;
    }
}
