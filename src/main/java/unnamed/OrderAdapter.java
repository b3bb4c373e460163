/*
 * Binds each order entry of an order list response to an im_msg_order row: the creation date, the
 * order state and the product count. The title, price and image are taken from the first product
 * only. Rows are reused, so each product-dependent view is set in both branches.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.fenlezo.zhe800.im.model.resp.OrderListResp;

import java.util.List;

public class OrderAdapter extends BaseItemAdapter<OrderListResp.DataBean, BaseViewHolder2> {
    public OrderAdapter(List<OrderListResp.DataBean> msgDataBeans) {
        super(ImLayoutIds.im_msg_order, msgDataBeans);
    }

    @Override
    public void convert(BaseViewHolder2 helper, OrderListResp.DataBean item) {
        Context context = helper.getRootView().getContext();

        helper.setText2(ImViewIds.tv_order_date, context.getString(ImStringIds.im_order_date, item.getCreateTime()));
        helper.setText2(ImViewIds.tv_order_status, item.getOrderState());
        // getOrderProducts is read here and below without a null check, so it must return a list.
        helper.setText2(ImViewIds.tv_order_goods, context.getString(ImStringIds.im_order_goods, item.getOrderProducts().size()));

        // With no products, the title, price and image are cleared on this row.
        if (item.getOrderProducts().size() > 0) {
            OrderListResp.DataBean.OrderProductsBean productsBean = item.getOrderProducts().get(0);

            helper.setText2(ImViewIds.tv_order_title, productsBean.getProductName());

            String price = mContext.getString(ImStringIds.im_unit_rmb, productsBean.getProductPrice());
            SpannableString spannableString = new SpannableString(price);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
            // Sets the first character of the formatted price to 10; the true argument makes that
            // size in dip units, not pixels.
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText2(ImViewIds.tv_order_price, spannableString);

            ImageView img = (ImageView) helper.getView(ImViewIds.iv_order_img);
            // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
            ImageLoadHelper.setImageWithScaleType(img, productsBean.getProductImageUrl(), ImageView.ScaleType.FIT_XY);
        } else {
            helper.setText2(ImViewIds.tv_order_title, "");
            helper.setText2(ImViewIds.tv_order_price, "");
            ((ImageView) helper.getView(ImViewIds.iv_order_img)).setImageDrawable(null);
        }
    }
}
