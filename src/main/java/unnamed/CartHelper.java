/*
 * Submits a cart edit on a background thread and delivers the parsed result or the error back on
 * the main thread. It also opens the cart page through a scheme URL built from selected items. One
 * shared instance is reached through getInstance, and its main-thread Handler is the only state
 * the two paths share.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

/**
 * CartHelper：购物车助手
 * 主要提供两个功能
 * 1.在后台线程提交购物车请求，结果回到主线程
 * 2.打开购物车页面
 */
public class CartHelper {

    /**
     * Bound to the main looper, so tasks posted from the worker in requestAsync run on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class SingletonHolder {
        public static final CartHelper INSTANCE = new CartHelper();

        public static CartHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CartHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Builds one cart item, wraps it in an edit request with the other four parts passed as null,
     * posts it and parses the reply, all inside Application.execute. Any exception in that chain
     * is printed and routed to CartErrorTask instead of CartSuccessTask, and loadingView is handed
     * to whichever task runs.
     */
    public void requestAsync(final LoadingView2 loadingView, final String productId, final String skuId, final int quantity, final String extra, final String promotionId) {
        Application.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final CartResult result = CartResult.parse(CartHelper2.postCartEdit(
                            CartHelper2.buildEditRequest(
                                    CartHelper2.buildCartItem(productId, skuId, quantity, extra, promotionId),
                                    null, null, null, null)));
                    mainHandler.post(new CartSuccessTask(result, loadingView));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new CartErrorTask(e, loadingView));
                }
            }
        });
    }

    public void openCart(Context context, List<ProductSkuInfo> selectItems) {
        String url = CartHelper2.buildSelectUrlFromItems(selectItems);
        LogUtil.d("CART", "invokeToCart: url：" + url);
        SchemeHelper.startFromAllScheme(context, url);
    }

}
