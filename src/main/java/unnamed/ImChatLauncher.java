/*
 * Static helpers that open chat, service or web screens for an order. openWebPage encodes a URL as
 * UTF-8 and wraps it in an in-app web scheme. It then starts that scheme with title extras and
 * request code 1015. openImWebChat builds such a URL from an order's chat channel and id.
 * openOrderService and openSellerChat pass order, product and seller details to IMUtils, and both
 * cast context to Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.im.Contact;
import com.fenlezo.zhe800.framework.im.IMDeal;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.im.ProductInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ImChatLauncher {
    public static void openWebPage(Context context, String title, String url) {
        // Encoding errors and any exception from starting the scheme are caught and printed, so
        // the caller never sees a failed launch.
        try {
            Intent intent = new Intent();
            intent.putExtra("webview_title", title);
            intent.putExtra("isFromImServiceSmartH5", true);
            SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/c/web?url=" + URLEncoder.encode(url, "UTF-8"), intent, 1015);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openImWebChat(Context context, OrderDetail order, String imUrl) {
        // The parameters are appended with '&', so they join a query string already present in
        // imUrl.
        String url = new StringBuilder(imUrl).append("&im_channel=").append(order.getImChannelInfo().getImChannel()).append("&orderid=").append(order.getOrderId()).toString();
        openWebPage(context, "", url);
    }

    public static void openOrderService(Context context, OrderDetail order, int serviceId) {
        OrderInfo orderInfo = new OrderInfo(order.getOrderId());
        List<ProductInfo> products = new ArrayList<>();
        // Builds one ProductInfo per order product, in list order. Every entry must be a
        // ProductListItem, or the cast throws ClassCastException.
        for (int i = 0; i < order.getProductList().size(); i++) {
            ProductDetail productDetail = ((ProductListItem) order.getProductList().get(i)).getProductInfo();
            ProductInfo productInfo = new ProductInfo(productDetail.getTitle(), productDetail.getImageUrl(), productDetail.getPrice());
            products.add(productInfo);
        }
        // The numeric service id is passed as its decimal string, so 42 becomes "42".
        String serviceCode = String.valueOf(serviceId);
        IMUtils.invokeService((Activity) context, serviceCode, orderInfo, "Order", "Order", "shopapp://m.shop.example/mid/order_detail", order.getImChannelInfo().getImChannel());
    }

    /**
     * 订单商品的店铺，跳转im聊天
     */
    public static void openSellerChat(Context context, OrderDetail order) {
        // Every deal field and the contact's deal id come from the last product in the list, so a
        // multi-product order opens chat about its final item. An empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        IMDeal imDeal = new IMDeal();
        imDeal.id = ((ProductListItem) order.getProductList().get(order.getProductList().size() - 1)).getProductInfo().getDealId();
        imDeal.image_url_si1 = ((ProductListItem) order.getProductList().get(order.getProductList().size() - 1)).getProductInfo().getImageUrl();
        imDeal.shortTitle = ((ProductListItem) order.getProductList().get(order.getProductList().size() - 1)).getProductInfo().getTitle();
        imDeal.fprice = ((ProductListItem) order.getProductList().get(order.getProductList().size() - 1)).getProductInfo().getPrice();
        // The detail link is built from the deal id read just above.
        imDeal.wap_url = "https://m.shop.example/m/detail/" + imDeal.id;
        // The seller id fills both the first and the third Contact arguments.
        Contact contact = new Contact(order.getSellerInfo().getSellerId(), null, order.getSellerInfo().getSellerId(), order.getSellerInfo().getSellerName());
        contact.chatFor = 2;
        contact.setDealid(((ProductListItem) order.getProductList().get(order.getProductList().size() - 1)).getProductInfo().getDealId());
        contact.setChatForObj(imDeal);
        IMUtils.invokeSeller((Activity) context, contact, imDeal, order.getImChannelInfo().getImChannel());
    }
}
