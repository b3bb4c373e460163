/*
 * A Retrofit interface in which each method is one GET on the detail gateway, returning an RxJava
 * Observable that emits the parsed model. The product's zid is sent as productId. Only product,
 * promotion, pricebanner and operation also send paid, and operation alone adds userId.
 */
package unnamed;

import com.fenlezo.zhe800.detail.bean.okhttp.brand.Brand;
import com.fenlezo.zhe800.detail.bean.okhttp.comment.Comment;
import com.fenlezo.zhe800.detail.bean.okhttp.graph.Graph;
import com.fenlezo.zhe800.detail.bean.okhttp.inspection.Inspection;
import com.fenlezo.zhe800.detail.bean.okhttp.operation.Operation;
import com.fenlezo.zhe800.detail.bean.okhttp.pricebanner.Pricebanner;
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product;
import com.fenlezo.zhe800.detail.bean.okhttp.promise.Promise;
import com.fenlezo.zhe800.detail.bean.okhttp.promition.Promotion;
import com.fenlezo.zhe800.detail.bean.okhttp.shop.Shop;
import com.fenlezo.zhe800.detail.bean.okhttp.status.Status;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The native detail page's batch calls on the detail service: each answer is one object keyed by
 * the sub-API paths it bundles (see the models' @SerializedName keys).
 */
public interface ServerApi {
    /**
     * paid is passed through as a query parameter; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("gateway/app/detail/product")
    Observable<Product> getProduct(@Query("productId") String zid, @Query("paid") String paid);

    @GET("gateway/app/detail/status")
    Observable<Status> getStatus(@Query("productId") String zid);

    @GET("gateway/app/detail/shop")
    Observable<Shop> getShop(@Query("productId") String zid);

    @GET("gateway/app/detail/brand")
    Observable<Brand> getBrand(@Query("productId") String zid);

    @GET("gateway/app/detail/promotion")
    Observable<Promotion> getPromotion(@Query("productId") String zid, @Query("paid") String paid);

    @GET("gateway/app/detail/comment")
    Observable<Comment> getComment(@Query("productId") String zid);

    @GET("gateway/app/detail/pricebanner")
    Observable<Pricebanner> getPricebanner(@Query("productId") String zid, @Query("paid") String paid);

    /**
     * The only call tied to a user, sending userId alongside productId and paid.
     */
    @GET("gateway/app/detail/operation")
    Observable<Operation> getOperation(@Query("productId") String zid, @Query("userId") String userId, @Query("paid") String paid);

    @GET("gateway/app/detail/promise")
    Observable<Promise> getPromise(@Query("productId") String zid);

    @GET("gateway/app/detail/inspection")
    Observable<Inspection> getInspection(@Query("productId") String zid);

    @GET("gateway/app/detail/graph")
    Observable<Graph> getGraph(@Query("productId") String zid);
}
